/*
 * Fetches the current user's useful expressions from the consultation API and feeds them into a
 * UsefulExpressionsDialog, and it also posts new expressions. show() starts a fetch and opens the
 * dialog at once, so the dialog stays in loading until the response switches it to the list, empty
 * or error view. Both the dialog's retry view and an OK result for request code 11 trigger the
 * same reload. Only the constructor that takes an OnReceiveData builds a dialog. The one-argument
 * form leaves it null, which fits using only createExpression.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.consultation.business.entity.UsefulExpressionsEntity;
import cn.taldanor.dt.consultation.business.http.ConsultationApiClient;

import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class UsefulExpressionsHelper {


    private Activity activity;

    private UsefulExpressionsDialog dialog = null;

    /**
     * The last list received from the server; each successful load replaces it rather than merging
     * into it.
     */
    private List<UsefulExpressionsEntity.DataListBean> expressions = new ArrayList<>();

    public UsefulExpressionsHelper(Activity activity) {
        this.activity = activity;
    }

    public UsefulExpressionsHelper(Activity activity, UsefulExpressionsDialog.OnReceiveData onReceiveData) {
        this.activity = activity;
        createDialog(onReceiveData);
    }

    private void createDialog(UsefulExpressionsDialog.OnReceiveData onReceiveData) {
        dialog = new UsefulExpressionsDialog(activity, onReceiveData);
        // The dialog calls this listener from its retry view, so tapping retry fetches the list
        // again.
        dialog.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadExpressions();
            }
        });
    }

    private void loadExpressions() {
        // Asks for page 1 with a page size of 1000, so up to 1000 entries with isValid 1 come back
        // in a single page, ordered by sortType "2". No later pages are requested.
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("customerId", new UserControl().getUserId());
        params.put("sortType", "2");
        params.put("pageSize", 1000);
        params.put("pageIndex", 1);
        params.put("isValid", 1);

        // Only exceptions thrown while building or subscribing to the request are caught here;
        // network failures arrive in onError.
        try {

            // The request runs on the io scheduler and results are delivered on the main thread,
            // where the callbacks update the dialog's views. doOnSubscribe switches the dialog to
            // loading each time a request starts, so a retry clears the error view.
            ConsultationApiClient.getApi()
                    .getUsefulExpre(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            dialog.showLoading();
                        }
                    })
                    .subscribe(new HttpSubscriber<BaseResponse<UsefulExpressionsEntity>>() {
                        @Override
                        public void onNext(BaseResponse<UsefulExpressionsEntity> usefulExpressionsEntityBaseResponse) {
                            // The response code is read only when the status is successful. A code
                            // other than the two handled here shows the error view.
                            if (usefulExpressionsEntityBaseResponse.isResponseStatus()) {
                                switch (usefulExpressionsEntityBaseResponse.getResponseCode()) {
                                    case "fail": dialog.showEmpty(); break;
                                    case "":
                                        expressions = usefulExpressionsEntityBaseResponse.getResponseData().getDataList();
                                        dialog.setExpressions(usefulExpressionsEntityBaseResponse.getResponseData().getDataList()); break;
                                    default: dialog.showError(); break;
                                }

                            } else {
                                // A failed status is logged and shows the error view.
                                LogUtils.debug("UsefulExpressHelper", "接口异常");
                                dialog.showError();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base HttpSubscriber handles the error first, then the message is
                            // logged and the retry view is shown.
                            super.onError(e);
                            LogUtils.debug("UsefulExpressHelper", "------>" + e.getMessage());
                            dialog.showError();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        // The fetch starts before the dialog opens. Since the dialog was built in loading, the
        // loading view shows until the response arrives.
        loadExpressions();
        dialog.showDialog();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("UsefulExpressHelper", "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // A reload happens only for an OK result while a dialog exists. Cancelled results and
        // other request codes leave the list as it is.
        if (resultCode == Activity.RESULT_OK && dialog != null) {
            switch (requestCode) {
                case 11:
                    loadExpressions();
            }
        }
    }

    /**
     * Posts one new expression, marked valid, for the current user as a request body. The raw
     * response or error reaches the callback on the main thread. The response status is not
     * checked here, so the callback must check it.
     */
    public void createExpression(String contnet, final HttpCallback<BaseResponse> callback) {
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("customerId", new UserControl().getUserId());
        params.put("replyContent", contnet);
        params.put("isValid", 1);

        try {

            ConsultationApiClient.getApi().createUsefulExpre(RequestUtils
                    .mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            callback.onSuccess(baseResponse);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onError(e);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
