package cn.taldanor.dt.componentservice.db;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.fendano.dt.comm.region.RegionData;
import cn.fendano.dt.utils.service.InitCommonDataService;
import cn.taldanor.dt.componentservice.db.entity.NationEntity;

import static org.junit.Assert.assertEquals;

/** The start-up service loads the nations into the database once and the provinces into memory. */
@RunWith(RobolectricTestRunner.class)
public class NationLoadTest {

    public static class Service extends InitCommonDataService {
        void load() {
            onHandleIntent(null);
        }
    }

    @Test
    public void nationsAreStoredOnceWhateverTheStarts() {
        DbManager.init(RuntimeEnvironment.getApplication());
        Service service = Robolectric.buildService(Service.class).create().get();
        service.load();
        service.load();

        assertEquals(56, DaoFactory.getNationDao().count());
        NationEntity first = DaoFactory.getNationDao().load(1L);
        assertEquals("汉族", first.getName());
        assertEquals(34, RegionData.getInstance().provinces.size());
        assertEquals("东城区", RegionData.getInstance().areas.get(0).get(0).get(0).getName());
    }
}
