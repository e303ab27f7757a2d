package cn.taldanor.dt.componentservice.router;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** ARouter.getInstance().build(path) opens the screen with that @Route path. */
@RunWith(RobolectricTestRunner.class)
public class RouteTableTest {

    @Test
    public void pathOpensItsScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ARouter.getInstance().build("/main/GuideActivity").withString("from", "test").navigation(activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.fendano.dt.modules.GuideActivity", started.getComponent().getClassName());
        assertEquals("test", started.getStringExtra("from"));
    }
}
