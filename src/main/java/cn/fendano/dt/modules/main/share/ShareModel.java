/*
 * Two static calls to the share service. loadShareData requests the share configuration for a
 * reference id and copies each channel's title, description, image and link into the caller's
 * shareParams map under per-channel keys, then reports that map through the callback.
 * saveShareRecord reads several of those keys, together with a channel code, to post a record of a
 * share. Both run their request on the IO scheduler and deliver results on the Android main
 * thread.
 */
package cn.fendano.dt.modules.main.share;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.fendano.dt.comm.FendanoApiClient;
import cn.fendano.dt.modules.entity.ShareEntity;
import cn.fendano.dt.utils.EscapedTextUtils;

import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

public class ShareModel {
  /**
   * 获取分享配置并填充分享参数
   */
  public static void loadShareData(final String refId, final HashMap<String, Object> shareParams, final HttpCallback<HashMap<String, Object>> callback) {
    try {
      HashMap<String, Object> params = RequestParams.buildParams();
      params.put("refId", refId);
      // These four values are fixed for every request; only refId varies.
      params.put("sceneType", "3");
      params.put("resourceType", "1");
      params.put("isValid", "1");
      params.put("logoUseFlag", "3");
      // encodeMapParams can throw UnsupportedEncodingException, which lands in the catch below.
      FendanoApiClient
          .getApi()
          .getShareData(RequestUtils.encodeMapParams(params))
          .subscribeOn(rx.schedulers.Schedulers.io())
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new HttpSubscriber<BaseResponse<ShareEntity>>() {
            @Override
            public void onNext(BaseResponse<ShareEntity> entityBaseResponse) {
              handleShareResponse(entityBaseResponse);
            }

            private void handleShareResponse(BaseResponse<ShareEntity> response) {
              // A false status reaches the caller as onStatusFalse, the same as a server failure
              // in onFailure.
              if (response.isResponseStatus()) {
                List<ShareEntity.DataListBean> dataList = response.getResponseData().getDataList();
                if (!CollectionUtil.isEmpty(dataList)) {
                  // Only the first data item is read; any further items are ignored.
                  List<ShareEntity.DataListBean.ShareChannelBean> shareChannelList = dataList.get(0).getShareChannel();
                  if (!CollectionUtil.isEmpty(shareChannelList)) {
                    for (ShareEntity.DataListBean.ShareChannelBean bean : shareChannelList) {
                      // photoPath and refUrl are shared by all channels and overwritten on each
                      // pass, so the last channel in the list sets them; for example WechatFriend
                      // followed by Email leaves Email's image and link.
                      shareParams.put("photoPath", bean.getShareImageUrl());
                      shareParams.put("refUrl", bean.getShareUrl());
                      // Each known channel name writes its own title and description keys; Sina
                      // and SMS carry a description only.
                      switch (bean.getShareChannel()) {
                        case "WechatFriend":
                          shareParams.put("wxTitleString", bean.getShareTitle());
                          shareParams.put("wxContentString", bean.getShareDesc());
                          break;
                        case "WechatTimeline":
                          shareParams.put("wxCircleTitleString", bean.getShareTitle());
                          shareParams.put("wxCircleContentString", bean.getShareDesc());
                          break;
                        case "QZone":
                          shareParams.put("qqZoneTitleString", bean.getShareTitle());
                          shareParams.put("qqZoneContentString", bean.getShareDesc());
                          break;
                        case "QQFriend":
                          shareParams.put("qqTitleString", bean.getShareTitle());
                          shareParams.put("qqContentString", bean.getShareDesc());
                          break;
                        case "Sina":
                          shareParams.put("sinaContentString", bean.getShareDesc());
                          break;
                        case "SMS":
                          shareParams.put("messageContentString", bean.getShareDesc());
                          break;
                        case "Email":
                          shareParams.put("emailTitle", bean.getShareTitle());
                          shareParams.put("emailContent", bean.getShareDesc());
                          break;
                        // Unknown channel names still set photoPath and refUrl above but add no
                        // text.
                        default:
                          break;
                      }
                    }
                  }
                }
                // Success is reported even when the list or its channels are empty, with
                // shareParams left as it was.
                callback.onSuccess(shareParams);
              } else {
                callback.onStatusFalse();
              }
            }

            @Override
            protected void onFailure(BaseResponse response) {
              // Server refusals and a false status both end in onStatusFalse, so the caller
              // handles them the same way.
              super.onFailure(response);
              callback.onStatusFalse();
            }

            @Override
            public void onError(Throwable e) {
              super.onError(e);
              // Transport errors pass through as onError with the original throwable.
              callback.onError(e);
            }

            @Override
            public void onCompleted() {
              super.onCompleted();
              callback.onCompleted();
            }

          });
    } catch (UnsupportedEncodingException e) {
      // If encoding fails, no request is sent and the callback gets no call at all.
      e.printStackTrace();
    }
  }

  /**
   * 保存分享用户操作
   */
  public static void saveShareRecord(HashMap<String, Object> shareParams) {
    HashMap<String, Object> params = RequestParams.buildParams();
    UserControl userControl = new UserControl();
    params.put("customerId", userControl.getUserId());
    // sceneType and resourceType are read raw from shareParams, so the caller must have put them
    // there; loadShareData puts them only in its request.
    params.put("shareScene", shareParams.get("sceneType"));
    params.put("shareType", shareParams.get("resourceType"));
    String shareChannel = EscapedTextUtils.getValue(shareParams, "shareChannel");
    // The channel code picks which content key is sent: for example "4" sends wxContentString and
    // "5" wxCircleContentString, while any other code sends no shareContent.
    switch (shareChannel) {
      case "1":
        params.put("shareContent", EscapedTextUtils.getValue(shareParams, "qqZoneContentString"));
        break;
      case "2":
        params.put("shareContent", EscapedTextUtils.getValue(shareParams, "qqContentString"));
        break;
      case "3":
        params.put("shareContent", EscapedTextUtils.getValue(shareParams, "sinaContentString"));
        break;
      case "4":
        params.put("shareContent", EscapedTextUtils.getValue(shareParams, "wxContentString"));
        break;
      case "5":
        params.put("shareContent", EscapedTextUtils.getValue(shareParams, "wxCircleContentString"));
        break;
      case "6":
        params.put("shareContent", EscapedTextUtils.getValue(shareParams, "messageContentString"));
        break;
      case "7":
        params.put("shareContent", EscapedTextUtils.getValue(shareParams, "emailContent"));
        break;
      default:
        break;
    }
    params.put("resourceId", EscapedTextUtils.getValue(shareParams, "resourceId"));
    // resourceType goes out twice, as shareType above and as resourceType here.
    params.put("resourceType", EscapedTextUtils.getValue(shareParams, "resourceType"));
    params.put("shareChannel", shareChannel);
    // resourceUrl is the refUrl that loadShareData left from the last channel it read.
    params.put("resourceUrl", EscapedTextUtils.getValue(shareParams, "refUrl"));

    // Unlike loadShareData, the parameters go as a request body rather than encoded map params.
    FendanoApiClient.getApi()
        .createShareRecord(RequestUtils.mapToRequestBody(params))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new HttpSubscriber<BaseResponse<Object>>() {
          // The result only goes to the log; there is no callback, so a caller cannot tell whether
          // the record was saved.
          @Override
          public void onNext(BaseResponse<Object> objectBaseResponse) {
            logResponse(objectBaseResponse);
          }

          private void logResponse(BaseResponse<Object> response) {
            LogUtils.info("ShareModel", "创建分享日志=" + response.toString());
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            LogUtils.error("ShareModel", "创建分享日志失败=" + e.toString());
          }

        });
  }
}
