/*
 * Registers a MyselfServiceImpl with the shared Router when the component is created, keyed by
 * MyselfService's class name, and removes the entry under that same key when it stops.
 */
package cn.taldanor.dt.myself.applike;

import cn.taldanor.dt.componentservice.service.MyselfService;
import cn.taldanor.dt.myself.service.MyselfServiceImpl;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;

public class MyselfAppLike implements IApplicationLike {
    private Router router = Router.getInstance();

    @Override
    public void onCreate() {
        router.addService(MyselfService.class.getName(), new MyselfServiceImpl());
    }

    @Override
    public void onStop() {
        router.removeService(MyselfService.class.getName());
    }
}
