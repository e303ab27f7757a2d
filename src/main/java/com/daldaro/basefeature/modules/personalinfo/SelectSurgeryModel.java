/*
 * Issues the HTTP requests behind a selection screen and reports each result through one of the
 * nested callback interfaces. Each public request method builds a GET or POST through
 * getApiService(), runs it on a new thread and delivers results on the Android main thread, adding
 * the chain to BaseModel's getSubscriptions() collection. Every subscriber reads the ResponseBody
 * once as a string. The typed methods parse that string with Gson into a BaseResponse of an entity
 * and pass its list on, while getHospitalList, getPatentList and getRawResponse hand the raw text
 * to SelectHospitalListCallback. uploadPhoto first compresses and Base64-encodes an image on the
 * caller's thread, then posts it.
 */
package com.daldaro.basefeature.modules.personalinfo;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.common.base.BaseModel;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.entity.CustomerInfoEntity;
import com.daldaro.basefeature.modules.entity.DiseaseEntity;
import com.daldaro.basefeature.modules.entity.SurgeryLeftEntity;
import com.daldaro.basefeature.modules.entity.SurgeryTwoEntity;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.c.FileBase64Utils;
import com.daldaro.commlibrary.h.LogUtils;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.compresshelper.CompressHelper;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.functions.Action0;

/**
 * 科室页对应M层
 */

public class SelectSurgeryModel extends BaseModel {

    /**
     * 获取科室数据
     */
    public void getMajorList(Map<String, Object> params, final GetMajorListCallback callback) {

        // encodeMapParams can throw UnsupportedEncodingException; if it does, the catch below only
        // logs it, so the chain is never built and the callback gets neither onStart nor a result.
        try {
            // The request runs on a fresh thread from Schedulers.newThread() and is observed on
            // the Android main thread, so every callback method below may touch the UI.
            getSubscriptions().add(getApiService()
                    .httpGet("comm/data/specialty/v1/getMapSearchList", RequestUtils.encodeMapParams(params), "AuthBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Fires when the chain is subscribed, before any response arrives, so
                            // the caller can show progress.
                            callback.onStart();
                        }
                    })
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object body) {
                            // HttpSubscriber hands the body over as Object; it is cast to OkHttp's
                            // ResponseBody, which is what the API service emits for these calls.
                            handleResponse((ResponseBody) body);
                        }

                        public void handleResponse(ResponseBody body) {
                            try {
                                // string() reads the whole body, and an OkHttp body can be
                                // consumed only once; an IOException here is only logged and no
                                // callback fires.
                                String data = body.string();
                                // The anonymous TypeToken subclass keeps the generic
                                // BaseResponse<SurgeryLeftEntity> type at runtime so Gson can fill
                                // the nested data list.
                                BaseResponse<SurgeryLeftEntity> response = new GsonBuilder().create().fromJson(data, new TypeToken<BaseResponse<SurgeryLeftEntity>>() {


                                }.getType());
                                // When the status is false this method reports failType 0.
                                // getSurgeryList and getDiseaseList report a failure in the same
                                // case.
                                if (response.isResponseStatus()) {
                                    // 数据处理
                                    switch (response.getResponseCode()) {
                                        // Only this case forwards data, taking the list from
                                        // getResponseData().getDataList().
                                        case "":
                                            callback.onSuccess(response.getResponseData().getDataList());
                                            break;
                                        // A true status that carries the code 'fail' still counts
                                        // as a server-reported failure, type 0.
                                        case "fail":
                                            callback.onFailure(0);
                                            break;
                                        // Any other response code ends the request with no further
                                        // callback after onStart.
                                        default:
                                            break;
                                    }
                                } else {
                                    callback.onFailure(0);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Transport and stream errors reach onError; failType 1 separates them
                            // from the server-reported failures that use 0.
                            callback.onFailure(1);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取科室下的手术数据
     */
    public void getSurgeryList(String urlType, Map<String, Object> params, final GetSurgeryListCallback callback) {
        // The endpoint path comes from the caller in urlType, while the key string stays
        // 'AuthBaseUrl'. Parsing and failType codes match getMajorList, with the list typed as
        // SurgeryTwoEntity.DataListBean.
        try {
            getSubscriptions().add(getApiService()
                    .httpGet(urlType, RequestUtils.encodeMapParams(params), "AuthBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            callback.onStart();
                        }
                    })
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object body) {
                            handleResponse((ResponseBody) body);
                        }


                        public void handleResponse(ResponseBody body) {
                            try {
                                String data = body.string();
                                // Same TypeToken technique as getMajorList, here for
                                // BaseResponse<SurgeryTwoEntity>.
                                BaseResponse<SurgeryTwoEntity> response = new GsonBuilder().create().fromJson(data, new TypeToken<BaseResponse<SurgeryTwoEntity>>() {
                                }.getType());

                                if (response.isResponseStatus()) {
                                    //数据处理
                                    switch (response.getResponseCode()) {
                                        case "":
                                            callback.onSuccess(response.getResponseData().getDataList());
                                            break;
                                        case "fail":
                                            callback.onFailure(0);
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    callback.onFailure(0);
                                }


                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Network errors use failType 1, as in getMajorList.
                            callback.onFailure(1);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * urlType only chooses the key string passed as httpGet's third argument, and susbcribeUrl is
     * the path requested. Example: urlType 'SelectYidingAddress' sends the request with
     * 'AuthBaseUrl'; any other value, including a different spelling, uses 'AllinBaseUrl'. A null
     * urlType throws NullPointerException at the switch.
     */
    public void getHospitalList(String urlType, String susbcribeUrl, Map<String, Object> params, final SelectHospitalListCallback callback) {
        String path;
        switch (urlType) {
            case "SelectYidingAddress":
                path = "AuthBaseUrl";
                break;
            default:
                path = "AllinBaseUrl";
                break;
        }

        try {
            getSubscriptions().add(getApiService()
                    .httpGet(susbcribeUrl, RequestUtils.encodeMapParams(params), path)
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            callback.onStart();
                        }
                    })
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object body) {
                            handleResponse((ResponseBody) body);
                        }

                        public void handleResponse(ResponseBody body) {
                            try {
                                String data = body.string();
                                // No parsing happens here: the raw JSON text goes to onSuccess and
                                // the caller interprets it.
                                callback.onSuccess(data);

                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failed read is reported through onFailure, the same as a
                                // transport error.
                                callback.onFailure();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onFailure();
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩并上传照片
     */
    public void uploadPhoto(Context context, ImageMedia media, final UploadPhotoCallBack callBack) {
        // A null media is rejected with failType 3 before any compression or network work, and
        // onStart is not called in that case.
        if(media == null){
            callBack.onFailure(3);
        }else{
            // Compression runs synchronously on the calling thread through CompressHelper,
            // limiting the image to 1200 by 1200 at quality 80; getCompressedPath below then gives
            // the resulting file.
            media.compress(new CompressHelper.Builder(context)
                            .setMaxWidth(1200.0f)
                            .setMaxHeight(1200.0f)
                            .setQuality(80)
                            .build(),
                    0x0000000000040000);
            // realPath is captured by the subscriber below and is also the success value when the
            // server returns no logoUrl.
            String realPath = media.getCompressedPath();
            // Example: a compressed path ending in 'img_1.jpg' gives extName 'jpg'.
            String extName = getFileExtension(realPath);
            LogUtils.info("--------------", realPath);
            // If the file cannot be opened, the exception is logged and base64 stays null, so
            // fileContent is sent as null.
            String base64 = null;
            try {
                base64 = FileBase64Utils.encodeToBase64(realPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Decoding with inJustDecodeBounds reads only the image header and allocates no
            // bitmap; the dimensions become logoHeight and logoWidth.
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            // 只解码尺寸, 图片的实际宽高保存在 op.outWidth 和 op.outHeight 中
            BitmapFactory.decodeFile(realPath, op);

            // Starts from the common parameters built by RequestParams and adds the upload fields;
            // refId is the current user's id from AbstractUserControl.
            Map<String, Object> requestBodyParams = RequestParams.buildCommonParams();
            //组装参数
            requestBodyParams.put("refId", new AbstractUserControl().getUserId());
            requestBodyParams.put("extName", extName);
            requestBodyParams.put("fileContent", base64);
            requestBodyParams.put("logoHeight", op.outHeight);
            requestBodyParams.put("logoWidth", op.outWidth);
            // logoType, logoSpec and isValid are fixed strings sent with every upload.
            requestBodyParams.put("logoType", "4");
            requestBodyParams.put("logoSpec", "0");
            requestBodyParams.put("isValid", "1");
            // The POST body comes from mapToRequestBody and is sent with the
            // 'AllinPictureApiBaseUrl' key; unlike the GET methods, no encoding exception has to
            // be caught here.
            getSubscriptions().add(getApiService().
                    httpPost("comm/data/logo/url/v1/create", RequestUtils.mapToRequestBody(requestBodyParams), "AllinPictureApiBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            callBack.onStart();
                        }
                    })
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(final Object body) {
                            handleResponse((ResponseBody) body);
                        }

                        public void handleResponse(ResponseBody body) {
                            try {
                                String response = body.string();
                                LogUtils.info("-------------", response);
                                // parseResponse turns the text into a BaseResponseObject whose
                                // responseData is read as a map.
                                BaseResponseObject baseResponseObject = RequestParams.parseResponse(response);
                                if (baseResponseObject.getResponseStatus()) {
                                    // A true status still counts as success when responseData or
                                    // its logoUrl entry is missing; the local compressed path is
                                    // then returned instead of a server URL. Example: a reply
                                    // without logoUrl gives onSuccess(realPath).
                                    if (baseResponseObject.getResponseData() != null && baseResponseObject.getResponseData().get("logoUrl") != null) {
                                        callBack.onSuccess((String) baseResponseObject.getResponseData().get("logoUrl"));
                                    } else {
                                        callBack.onSuccess(realPath);
                                    }
                                } else {
                                    callBack.onFailure(0);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            e.printStackTrace();
                            // Transport errors use failType 0 here, not the 1 used by the list
                            // requests.
                            callBack.onFailure(0);
                        }
                    }));
        }
    }

    /**
     * 文件扩展名
     */
    public static String getFileExtension(String fileName) {
        // When MapUtils.isEmpty reports the name as empty, the method returns at once without
        // searching for a dot.
        if (MapUtils.isEmpty(fileName)) {
            return "";
        }
        // lastIndexOf returns -1 when there is no dot, so substring(0) yields the whole name:
        // 'photo' gives 'photo', while 'a/b.c.png' gives 'png' because only the last dot counts.
        int point = fileName.lastIndexOf('.');
        return fileName.substring(point + 1);
    }

    /**
     * Uses the two-argument httpGet overload, so no key string is passed; the raw body text goes
     * to onSuccess as in getHospitalList, but a failed body read is only logged, without
     * onFailure.
     */
    public void getPatentList(Map<String, Object> map, final SelectHospitalListCallback callback) {
        try {
            getSubscriptions().add(getApiService().
                    httpGet("customer/patent/v3/getMapList", RequestUtils.encodeMapParams(map))
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            callback.onStart();
                        }
                    })
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object body) {
                            handleResponse((ResponseBody) body);
                        }

                        public void handleResponse(ResponseBody body) {
                            try {
                                String data = body.string();
                                callback.onSuccess(data);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onFailure();
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the query with the 'AllinCustomerApiBaseUrl' key and, unlike the list methods, checks
     * only the status flag, not the response code.
     */
    public void getCustomerInfo(Map<String, Object> map, final GetCustoerInfoCallBack callBack){
        try {
            getSubscriptions().add(getApiService().
                    httpGet("customer/auth/v1/getCustomerAuth", RequestUtils.encodeMapParams(map),"AllinCustomerApiBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            callBack.onStart();
                        }
                    })
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object body) {
                            handleResponse((ResponseBody) body);
                        }

                        public void handleResponse(ResponseBody body) {
                            try {
                                String data = body.string();
                                BaseResponse<CustomerInfoEntity> response = new GsonBuilder().create().fromJson(data, new TypeToken<BaseResponse<CustomerInfoEntity>>() {
                                }.getType());
                                // A true status passes getData_list() straight through, and the
                                // callback types it as a single CustomerInfoEntity.DataListBean; a
                                // false status reports failType 0 and onError reports 1.
                                if (response.isResponseStatus()) {
                                    //数据处理
                                    callBack.onSuccess(response.getResponseData().getData_list());
                                } else {
                                    callBack.onFailure(0);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callBack.onFailure(1);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * This chain has no doOnSubscribe, so GetDiseaseListCallback.onStart is not invoked from here,
     * unlike every other request in this class.
     */
    public void getDiseaseList(Map<String, Object> stringObjectMap, final GetDiseaseListCallback callback) {
        String url = "comm/data/illness/v1/getMapList";
        try {
            getSubscriptions().add(getApiService().httpGet(url, RequestUtils.encodeMapParams(stringObjectMap), "AuthBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object body) {
                            handleResponse((ResponseBody) body);
                        }

                        public void handleResponse(ResponseBody body) {
                            try {
                                String data = body.string();
                                // Parsed the same way as the other typed lists, into
                                // BaseResponse<DiseaseEntity>, whose list is read with
                                // getData_list().
                                BaseResponse<DiseaseEntity> response = new GsonBuilder().create().fromJson(data, new TypeToken<BaseResponse<DiseaseEntity>>() {
                                }.getType());
                                if (response.isResponseStatus()) {
                                    //数据处理
                                    switch (response.getResponseCode()) {
                                        case "":
                                            callback.onSuccess(response.getResponseData().getData_list());
                                            break;
                                        case "fail":
                                            callback.onFailure(0);
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    // A false status reports failType 1 here, while getMajorList
                                    // and getSurgeryList report 0 in the same case; 1 is also what
                                    // onError sends.
                                    callback.onFailure(1);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onFailure(1);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the given map as the request body with the 'AllinCustomerApiBaseUrl' key. Only the
     * parsed status matters and no data comes back, so BaseCallBack.onSuccess takes no arguments.
     */
    public void updateBaseInfo(Map<String, Object> params, final BaseCallBack callBack) {

        getSubscriptions().add(getApiService()
                .httpPost("customer/auth/v1/updateBaseinfo", RequestUtils.mapToRequestBody(params), "AllinCustomerApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callBack.onStart();
                    }
                })
                .subscribe(new HttpSubscriber() {
                    @Override
                    public void onNext(Object body) {
                        handleResponse((ResponseBody) body);
                    }

                    public void handleResponse(ResponseBody body) {
                        try {
                            String data = body.string();
                            // RequestParams.parseResponse is used here instead of Gson with a
                            // TypeToken because only the status flag is read.
                            BaseResponseObject baseResponseObject = RequestParams.parseResponse(data);
                            if (baseResponseObject.getResponseStatus()) {
                                callBack.onSuccess();
                            } else {
                                callBack.onFailure(0);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(0);
                    }
                }));
    }

    /**
     * 获取需要原始返回的接口，不做处理,直接返回responseBody的string形式
     */
    public void getRawResponse(String parentUrl, Map params, final SelectHospitalListCallback callback) {
        // Same flow as getPatentList, but the path comes from the caller in parentUrl and the raw
        // Map is passed to encodeMapParams unchanged.
        try {
            getSubscriptions().add(getApiService().httpGet(parentUrl, RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            callback.onStart();
                        }
                    })
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object body) {
                            handleResponse((ResponseBody) body);
                        }


                        public void handleResponse(ResponseBody body) {
                            try {
                                String data = body.string();
                                callback.onSuccess(data);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onFailure();
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * For getMajorList, failType 0 means the server answered with a false status or the code
     * 'fail', and 1 means onError fired.
     */
    public interface GetMajorListCallback {

        void onStart();

        void onSuccess(ArrayList<SurgeryLeftEntity.DataListBean> data);

        void onFailure(int failType);
    }

    /**
     * Used by getSurgeryList, with the same failType meaning as GetMajorListCallback.
     */
    public interface GetSurgeryListCallback {

        void onStart();

        void onSuccess(ArrayList<SurgeryTwoEntity.DataListBean> data);

        void onFailure(int failType);
    }

    /**
     * Shared by getHospitalList, getPatentList and getRawResponse; onSuccess receives the unparsed
     * response body text, and onFailure carries no type.
     */
    public interface SelectHospitalListCallback {
        void onStart();

        void onSuccess(String data);

        void onFailure();
    }

    /**
     * In getDiseaseList, 0 comes only from the code 'fail', and 1 comes from a false status or
     * from onError.
     */
    public interface GetDiseaseListCallback {

        void onStart();

        void onSuccess(ArrayList<DiseaseEntity.DataListBean> data);

        void onFailure(int failType);
    }

    /**
     * Used by updateBaseInfo, which reports failType 0 for both a false status and a transport
     * error.
     */
    public interface BaseCallBack {
        void onStart();

        void onFailure(int failType);

        void onSuccess();
    }

    /**
     * onSuccess gets either the server's logoUrl or the local compressed file path; failType 3
     * means no media was given, and 0 covers server-status and transport failures.
     */
    public interface UploadPhotoCallBack {
        void onStart();

        void onFailure(int failType);

        void onSuccess(String data);
    }

    /**
     * Filled by getCustomerInfo with a single data entry rather than a list.
     */
    public interface GetCustoerInfoCallBack {
        void onStart();

        void onFailure(int failType);

        void onSuccess(CustomerInfoEntity.DataListBean data);
    }
}
