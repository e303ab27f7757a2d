// Stand-in for ShareSDK's error that no WeChat client is installed (callers tell it by its class name).
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
