package cn.fendano.dt.base;

import com.luojilab.component.componentlib.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.taldanor.dt.componentservice.db.DbManager;
import cn.taldanor.dt.componentservice.service.AccountService;
import cn.taldanor.dt.componentservice.service.CaseService;
import cn.taldanor.dt.componentservice.service.ConsultationService;
import cn.taldanor.dt.componentservice.service.MyselfService;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The manifest's Application runs BaseApplicationLike.onCreate to its end: each part's service is registered. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startRegistersEveryPartsService() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertNotNull(DbManager.getDaoSession());   // the main-process steps ran
        for (Class<?> service : new Class<?>[]{ConsultationService.class, AccountService.class,
                CaseService.class, MyselfService.class}) {
            assertNotNull(service.getSimpleName(), Router.getInstance().getService(service.getName()));
        }
    }
}
