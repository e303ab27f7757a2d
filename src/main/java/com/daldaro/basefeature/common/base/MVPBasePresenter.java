package com.daldaro.basefeature.common.base;

/**
 * Presenter base of the login contract: the same shape as {@link BasePresenter2}.
 */
public abstract class MVPBasePresenter<M extends BaseModel, V extends MVPBaseView> extends BasePresenter2<M, V> {

    protected MVPBasePresenter(M model) {
        super(model);
    }
}
