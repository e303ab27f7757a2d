/*
 * Base presenter that pairs a model with a view held only through a weak reference. attachView
 * stores the view, getView returns it only while it is still reachable, and detachView drops the
 * reference and cancels every subscription in the model, so detachView belongs in the screen's
 * destroy path.
 */
package com.daldaro.basefeature.common.base;

import com.daldaro.basefeature.common.utils.CommonUtils;

import java.lang.ref.WeakReference;

/**
 * 描述：业务层
 *
 */
public abstract class BasePresenter2<Model extends BaseModel, View extends MVPBaseView> {

    protected final Model model;

    /** 以弱引用持有视图，便于内存回收 */
    private WeakReference<View> viewRef;

    protected BasePresenter2(Model model) {
        this.model = CommonUtils.requireNonNull(model, "model == null");
    }

    /**
     * 绑定视图model
     *
     * @param view 视图View，这里用泛型
     */
    public void attachView(View view) {
        CommonUtils.requireNonNull(view, "view == null");
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * 获取绑定的视图View
     * @return 绑定的视图，未绑定时为null
     */
    public View getView() {
        // Returns null once the view has been collected as well as before attaching.
        return isViewAttached() ? viewRef.get() : null;
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * 解除视图与model绑定，在Destroy方法都去调用它
     */
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        model.unsubscribeAll();
    }
}
