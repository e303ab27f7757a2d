/*
 * Contract for presenters: attachView gives the presenter its view and detachView releases it.
 */
package cn.taldanor.dt.basicres.base.mvp;

/**
 * Presenter 基类接口定义
 *
 */

public interface BasePresenter<V extends BaseView> {

    void attachView(V  view);//绑定view

    void detachView();

}
