/*
 * Sends create, update and delete requests for the entries of a user's background, plus one lookup
 * of education map data, and passes each raw response text to a BaseCallBack supplied by the
 * caller. Every public method follows one pipeline. The caller's Map becomes a request body, or
 * encoded query parameters for the lookup. The call is subscribed on a new thread and observed on
 * the Android main thread. The resulting Subscription is added to the collection returned by
 * getSubscriptions(). The class keeps no fields of its own; the API service and that subscription
 * collection, both from BaseModel, are the only objects the methods share.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import com.daldaro.basefeature.common.base.BaseModel;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import okhttp3.ResponseBody;
import rx.functions.Action0;

/**
 * Requests that create, update and delete the entries of a user's background
 * (works, education, honors, patents, funds, social posts, occupations).
 * Every request reports its raw response body to the given callback.
 **/
public class SelectSurgeryModel extends BaseModel {

    /**
     * The contract that every request method reports through. Each call captures one instance in
     * its own anonymous subscriber, and the callbacks carry no request identifier. A caller that
     * runs several requests at once can pass a separate instance per call to tell the results
     * apart.
     */
    public interface BaseCallBack{
        /**
         * Called from doOnSubscribe, which sits below subscribeOn in the chain. It therefore runs
         * on the thread that invoked the request method, before the work moves to the new thread.
         * In getEducationMapList it is never called if encoding the parameters throws.
         */
        void onStart();
        /**
         * Receives the whole response body, decoded to a String by ResponseBody.string(), on the
         * Android main thread. An empty body arrives as an empty string, and parsing the JSON is
         * left to the implementer.
         */
        void onSuccess(String pJson);
        /**
         * Every request in this class passes the constant 1 here, whatever Throwable caused the
         * failure. The value therefore never tells one kind of error from another; the Throwable
         * itself only reaches HttpSubscriber.onError.
         */
        void onFailure(int code);
    }
    /**
     * Sends the map as a PUT body to the v3 opus update path and returns as soon as the chain is
     * subscribed, so the outcome arrives later through the callback. The method neither copies nor
     * checks the map before handing it to RequestUtils.mapToRequestBody. Because the Map is raw,
     * the compiler checks nothing about its key or value types. The callback is final so that the
     * anonymous Action0 and subscriber can capture it.
     */
    public void updateOpus(Map map, final BaseCallBack callback) {
        // The Subscription returned by subscribe() is added to getSubscriptions(), tying this
        // request to the collection BaseModel exposes. subscribeOn(newThread) starts a new thread
        // for each call. observeOn(mainThread) moves onNext and onError onto the Android main
        // thread, the only thread allowed to update views.
        getSubscriptions().add(getApiService().httpPut("customer/opus/v3/update", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // doOnSubscribe fires when subscribe() below is reached, ahead of the network
                    // call, so onStart comes before every other callback for this request.
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    // Because observeOn is placed before subscribe, this runs on the main thread
                    // for the body the service emits.
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    // Not an override of HttpSubscriber; it is a helper method of this anonymous
                    // subscriber and is reachable only from onNext.
                    public void handleResponse(ResponseBody pValue) {
                        try {
                            // string() reads the entire body into memory and can be consumed only
                            // once. Here the read happens on the main thread, because the body is
                            // pulled inside onNext after observeOn.
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            // An IOException while reading only prints the stack trace, and
                            // neither onSuccess nor onFailure runs. A caller that reacted to
                            // onStart gets no closing callback for this request.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        // The base HttpSubscriber handling runs before the caller is told. If it
                        // throws, onFailure(1) is not reached.
                        super.onError(pThrowable);
                        // The Throwable is dropped at this point, and only the constant code
                        // reaches the caller.
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * Creates an opus entry by POSTing the map to the v3 create path. It uses the same pipeline
     * and callback order as updateOpus and differs only in verb and path. Like the update it uses
     * the v3 segment, while the opus delete stays on v2.
     */
    public void createOpus(Map map, final BaseCallBack callback) {
        // mapToRequestBody runs here on the caller's thread, because method arguments are
        // evaluated before httpPost builds the observable. Only the subscription and network work
        // move to the new thread.
        getSubscriptions().add(getApiService().httpPost("customer/opus/v3/create", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            // When the server answers with an empty body, resString is empty and
                            // still goes to onSuccess. An empty string is therefore not a failure
                            // signal and must be handled by the callback.
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * Deletes an opus entry with a POST that carries the map as its body, not with an HTTP DELETE,
     * on the v2 path. Whatever identifies the entry to remove must already be in the map, because
     * nothing here adds or checks it.
     */
    public void deleteOpus(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPost("customer/opus/v2/delete", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        // A failed delete reports the same code 1 as a failed create or update, so
                        // a shared callback must remember which operation it belongs to.
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * PUTs the map to the v3 continuing-education update path. The steps match updateOpus, so
     * onStart, then onSuccess with the body text or onFailure(1), reach the callback in the same
     * order.
     */
    public void updateContinuingEducation(Map map, final BaseCallBack callback) {
        // Each call starts a separate thread and an independent request. For example, three quick
        // calls give three threads and three PUTs, and nothing here merges them or cancels the
        // earlier ones.
        getSubscriptions().add(getApiService().httpPut("customer/continuingEducation/v3/update", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * POSTs the map to the v3 continuing-education create path. It mirrors createOpus except for
     * the path.
     */
    public void createContinuingEducation(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPost("customer/continuingEducation/v3/create", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // onStart runs synchronously inside subscribe(), so by the time this
                        // method returns the caller has already been told the request started.
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * POSTs the map to the v2 continuing-education delete path. As with opus, the delete path
     * carries a lower version segment than the v3 create and update paths of the same entry type.
     */
    public void deleteContinuingEducation(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPost("customer/continuingEducation/v2/delete", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }


    /**
     * POSTs the map to the v2 education delete path. All three education paths use v2, unlike
     * continuing education, whose create and update use v3.
     */
    public void deleteEducation(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPost("customer/education/v2/delete", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            // The text is handed over unparsed, so a server reply that reports a
                            // logical error in its JSON still arrives through onSuccess, not
                            // onFailure.
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * POSTs the map to the v2 education create path. The body, threading and callback order are
     * the same as in the other create methods.
     */
    public void createEducation(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPost("customer/education/v2/create", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * PUTs the map to the v2 education update path. Across this class only the update methods use
     * httpPut; every create and delete uses httpPost.
     */
    public void updateEducation(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPut("customer/education/v2/update", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        // Errors from the stream arrive here on the main thread because of the
                        // earlier observeOn, so the callback may update views from onFailure too.
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * POSTs the map to the v2 honor delete path. The entry to remove is identified only by what
     * the caller put in the map.
     */
    public void deleteHonor(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPost("customer/honor/v2/delete", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * POSTs the map to the v2 honor create path. It shares the pipeline of the other create
     * methods.
     */
    public void createHonor(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPost("customer/honor/v2/create", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * PUTs the map to the v2 honor update path. Together with deleteHonor and createHonor it
     * covers the honor entries the same way the education methods cover education.
     */
    public void updateHonor(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPut("customer/honor/v2/update", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }


    /**
     * POSTs the map to the v2 patent delete path. Like the other deletes it sends a body instead
     * of using an HTTP DELETE.
     */
    public void deletePatent(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPost("customer/patent/v2/delete", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * POSTs the map to the v2 patent create path. Failure is reported only as onFailure(1).
     */
    public void createPatent(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPost("customer/patent/v2/create", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * PUTs the map to the v2 patent update path. Its callback order matches updatePatent's
     * siblings.
     */
    public void updatePatent(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPut("customer/patent/v2/update", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * POSTs the map to the v2 fund delete path. As in the other methods, an IOException while
     * reading the reply leaves the callback with only onStart.
     */
    public void deleteFund(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPost("customer/fund/v2/delete", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * POSTs the map to the v2 fund create path. The map is handed over unchecked.
     */
    public void createFund(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPost("customer/fund/v2/create", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }


    /**
     * PUTs the map to the v2 fund update path. It completes the fund trio with the same threading
     * as the rest of the class.
     */
    public void updateFund(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPut("customer/fund/v2/update", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * PUTs the map to the v2 social update path. The reply text goes to onSuccess on the main
     * thread.
     */
    public void updateSocial(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPut("customer/social/v2/update", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * POSTs the map to the v2 social create path. It follows the same pipeline as createFund.
     */
    public void createSocial(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPost("customer/social/v2/create", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }


    /**
     * POSTs the map to the v2 social delete path. The Subscription joins the same
     * getSubscriptions() collection as every other request here.
     */
    public void deleteSocial(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPost("customer/social/v2/delete", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * POSTs the map to the v2 occupation delete path. The key that names the entry must come from
     * the caller's map.
     */
    public void deleteOccupation(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPost("customer/occupation/v2/delete", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * POSTs the map to the v2 occupation create path. It behaves like the other create methods.
     */
    public void createOccupation(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPost("customer/occupation/v2/create", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }


    /**
     * PUTs the map to the v2 occupation update path. This is the last of the per-type create,
     * update and delete methods, all built on one pipeline.
     */
    public void updateOccupation(Map map, final BaseCallBack callback) {
        getSubscriptions().add(getApiService().httpPut("customer/occupation/v2/update", RequestUtils.mapToRequestBody(map))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        handleResponse(value);
                    }

                    public void handleResponse(ResponseBody pValue) {
                        try {
                            String resString = pValue.string();
                            callback.onSuccess(resString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable pThrowable) {
                        super.onError(pThrowable);
                        callback.onFailure(1);
                    }
                }));
    }

    /**
     * Reads education map data with a GET on the comm/data path instead of the customer paths. The
     * map is encoded into query parameters by RequestUtils.encodeMapParams, not turned into a
     * body. The result comes back as raw text through the same callback order as the write
     * methods.
     */
    public void getEducationMapList(Map map, final BaseCallBack callback) {
        // The whole chain sits inside this try because encodeMapParams declares the checked
        // UnsupportedEncodingException. If it is thrown, httpGet and subscribe are never reached,
        // so no request is sent and no callback runs, not even onStart.
        try {
            // encodeMapParams is evaluated before httpGet is called, so the encoding happens on
            // the caller's thread and can throw before any subscription exists.
            getSubscriptions().add(getApiService().httpGet("comm/data/education/v2/getMapList", RequestUtils.encodeMapParams(map))
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            callback.onStart();
                        }
                    })
                    .subscribe(new HttpSubscriber<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody value) {
                            handleResponse(value);
                        }

                        public void handleResponse(ResponseBody pValue) {
                            try {
                                String resString = pValue.string();
                                // The lookup result also arrives unparsed. Reading it consumes the
                                // body once, as in the write methods.
                                callback.onSuccess(resString);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable pThrowable) {
                            super.onError(pThrowable);
                            // A failed lookup gives the same code 1 as a failed write, so the
                            // callback must know it belongs to this lookup.
                            callback.onFailure(1);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // The encoding failure is only printed. The caller gets no callback and cannot tell
            // this case from a request that is still pending.
            e.printStackTrace();
        }
    }
}
