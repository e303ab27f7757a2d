package cn.fendano.dt.wxapi;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信登录分享的回调
 * **/
public class WXEntryActivity  extends WechatHandlerActivity {
}
