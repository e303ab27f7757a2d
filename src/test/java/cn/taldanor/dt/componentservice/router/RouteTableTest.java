package cn.taldanor.dt.componentservice.router;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** ARouter.getInstance().build(path) opens the screen with that @Route path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until BaseApplication compiles
public class RouteTableTest {

    @Test
    public void pathOpensItsScreen() {
        RouteTable.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ARouter.getInstance().build("/main/GuideActivity").withString("from", "test").navigation(activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.fendano.dt.modules.GuideActivity", started.getComponent().getClassName());
        assertEquals("test", started.getStringExtra("from"));
    }
}
