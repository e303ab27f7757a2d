/*
 * Component lifecycle hook that registers a CaseServiceImpl with the shared Router under the
 * CaseService class name on create, and removes it under the same key on stop.
 */
package cn.taldanor.cases.applike;

import cn.taldanor.cases.service.CaseServiceImpl;
import cn.taldanor.dt.componentservice.service.CaseService;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;

public class CaseAppLike implements IApplicationLike {

    private Router router = Router.getInstance();

    @Override
    public void onCreate() {

        router.addService(CaseService.class.getName(), new CaseServiceImpl());
    }

    @Override
    public void onStop() {
        router.removeService(CaseService.class.getName());
    }
}
