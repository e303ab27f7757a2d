/*
 * Declares the interfaces for publishing a case: the presenter takes a request map, and the view
 * receives either the created case's key or an error message.
 */
package cn.taldanor.cases.business.publish;

import cn.taldanor.dt.basicres.base.mvp.BasePresenter;
import cn.taldanor.dt.basicres.base.mvp.BaseView;

import java.util.Map;

public class PublishCaseContract {

    public interface View extends BaseView {
        void succeed(String casePK);

        void failed(String message);
    }

    public interface Presenter extends BasePresenter<View> {
        void createCase(Map<String, Object> request);

    }
}
