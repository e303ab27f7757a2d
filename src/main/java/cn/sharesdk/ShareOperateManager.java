/*
 * Shares one set of caller-supplied strings to QZone, QQ, WeChat, WeChat Moments, Sina Weibo, SMS
 * or email through ShareSDK. The constructor reads the strings out of a map once, through
 * setParams. Each share method builds a new ShareParams into the shared sp field, gets the
 * platform and registers this object as its action listener. SDK results go either to a listener
 * the caller set or, when none is set, through UIHandler back into handleMessage, which picks
 * toast text by result kind. Two static helpers check whether a path exists and copy an asset to a
 * file.
 */
package cn.sharesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance holds the share strings, the optional listeners and the custom toast texts; any
 * share method may be called on it, any number of times.
 */
public class ShareOperateManager implements Handler.Callback, PlatformActionListener{
    private Context context;
    /**
     * Read only by the constructor's call to setParams, so changes made to this map later never
     * reach the share methods.
     */
    private HashMap umSocialMap;
    private static final String TAG = "ShareOperateManager";
    /**
     * Keys looked up in the constructor's map, each feeding the field of matching purpose.
     */
    public final static String PHOTO_URL="photoPath";//图片地址
    public final static String H5_PAGE_URL="refUrl";//h5 地址
    public final static String SINACONTENT="sinaContentString";//微博分享内容
    public final static String MESSAGECONTENT="messageContentString";//短信分享内容
    public final static String QQCONTENT="qqContentString";//qq好友分享内容
    public final static String WXCONTENT="wxContentString";//微信分享内容
    public final static String QQZONECONTENT="qqZoneContentString";//qq空间分享内容
    public final static String WXCIRCLECONTENT="wxCircleContentString";//微信朋友圈分享内容
    public final static String EMAILCONTENT="emailContent";//邮箱分享内容
    public final static String QQTITLE="qqTitleString";//qq好友标题
    public final static String WXTITLE="wxTitleString";//微信分享标题
    public final static String QQZONETITLE="qqZoneTitleString";//qq空间分享标题
    public final static String WXCIRCLETITLE="wxCircleTitleString";//微信朋友圈分享标题
    public final static String EMAILTITLE="emailTitle";//邮箱分享标题
    /**
     * The map's refUrl value, or the constructor's h5PageUrl when that value is missing or empty.
     */
    private String customer_h5_page_url;
    /**
     * Replaced by each share method before it calls share, so it only holds the params of the
     * latest call.
     */
    private Platform.ShareParams sp;
    private String photoPath;
    private String sinaContentString;
    private String qqContentString;
    private String wxContentString;
    private String qqZoneContentString;
    private String wxCircleContentString;
    private String messageContentString;
    private String emailContent;
    private String qqTitleString;
    private String wxTitleString;
    private String qqZoneTitleString;
    private String wxCircleTitleString;
    private String emailTitle;
    /**
     * Stays true unless the four-argument constructor passes false; when false, handleMessage
     * shows nothing.
     */
    private boolean showToast=true;
    public ShareOperateManager(Context context, HashMap umSocialMap,String h5PageUrl) {
        // Keeps the application context; handleMessage uses it for string lookups and toasts, and
        // shareSinaWeibo uses it for the client check.
        this.context=context.getApplicationContext();
        this.umSocialMap=umSocialMap;
        // setParams must run before the fallback below, because it overwrites customer_h5_page_url
        // with the map value; with refUrl mapped to "" the field ends up holding h5PageUrl.
        setParams(umSocialMap);
        if(TextUtils.isEmpty(customer_h5_page_url)){
            customer_h5_page_url=h5PageUrl;
        }
    }
    public ShareOperateManager(Context context, HashMap umSocialMap,String h5PageUrl,boolean showToast) {
        this.context=context.getApplicationContext();
        this.umSocialMap=umSocialMap;
        this.showToast=showToast;
        setParams(umSocialMap);
        if(TextUtils.isEmpty(customer_h5_page_url)){
            customer_h5_page_url=h5PageUrl;
        }
    }
    /**
     * Missing or null entries arrive as "" through getMapString, so no field is left null.
     */
    private void setParams(HashMap map) {
        photoPath=getMapString(map,PHOTO_URL);
        customer_h5_page_url=getMapString(map,H5_PAGE_URL);
        sinaContentString=getMapString(map,SINACONTENT);
        messageContentString=getMapString(map,MESSAGECONTENT);
        wxTitleString=getMapString(map,WXTITLE);
        qqTitleString=getMapString(map,QQTITLE);
        wxContentString=getMapString(map,WXCONTENT);
        qqContentString=getMapString(map,QQCONTENT);
        wxCircleTitleString=getMapString(map,WXCIRCLETITLE);
        qqZoneTitleString=getMapString(map,QQZONETITLE);
        wxCircleContentString=getMapString(map,WXCIRCLECONTENT);
        qqZoneContentString=getMapString(map,QQZONECONTENT);
        emailTitle=getMapString(map,EMAILTITLE);
        emailContent=getMapString(map,EMAILCONTENT);
        // The nine WeChat, Moments, QQ, QZone and Sina strings fall back to a single space when
        // empty. The photo path, page URL, SMS text and email title and body can stay "".
        if(TextUtils.isEmpty(wxContentString)){
            wxContentString=" ";
        }
        if(TextUtils.isEmpty(wxTitleString)){
            wxTitleString=" ";
        }
        if(TextUtils.isEmpty(qqContentString)){
            qqContentString=" ";
        }
        if(TextUtils.isEmpty(qqTitleString)){
            qqTitleString=" ";
        }
        if(TextUtils.isEmpty(wxCircleContentString)){
            wxCircleContentString=" ";
        }
        if(TextUtils.isEmpty(wxCircleTitleString)){
            wxCircleTitleString=" ";
        }
        if(TextUtils.isEmpty(qqZoneContentString)){
            qqZoneContentString=" ";
        }
        if(TextUtils.isEmpty(qqZoneTitleString)){
            qqZoneTitleString=" ";
        }
        if (TextUtils.isEmpty(sinaContentString)){
            sinaContentString=" ";
        }
    }
    /**
     * When set, successful results go to this listener on the SDK's callback thread and no toast
     * is shown; the same holds for the error and cancel listeners below.
     */
    private ShareSuccessListener shareSuccessListener;

    public void setShareSuccessListener(ShareSuccessListener shareSuccessListener){
        this.shareSuccessListener=shareSuccessListener;
    }
    /**
     * These replace the default success, failure and cancel resource strings in handleMessage, but
     * only when non-empty; a null or "" leaves the default.
     */
    private String shareSuccessText;
    private String shareErrorText;
    private String shareCancelText;

    public void setShareSuccessText(String text){
        this.shareSuccessText=text;
    }


    public void setShareErrorText(String text){
        this.shareErrorText=text;
    }



    public void setShareCancelText(String text){
        this.shareCancelText=text;
    }


    public void setShareErrorListener(ShareErrorListener shareErrorListener) {
        this.shareErrorListener = shareErrorListener;
    }

    public void setShareCancelListener(ShareCancelListener shareCancelListener) {
        this.shareCancelListener = shareCancelListener;
    }

    private ShareErrorListener shareErrorListener;
    private ShareCancelListener shareCancelListener;


    /**
     * The title link, page URL and site URL all receive the same page address, and the site name
     * is set to "".
     */
    public void shareQQZone(){
        sp=null;
        sp = new QZone.ShareParams();
        sp.setTitle(qqZoneTitleString);
        sp.setTitleUrl(customer_h5_page_url); // 标题的超链接
        sp.setText(qqZoneContentString);
        sp.setUrl(customer_h5_page_url);
        sp.setImageUrl(photoPath); // 网络图片的url
        sp.setSite("");
        sp.setSiteUrl(customer_h5_page_url);
        final Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this); // 设置分享事件回调
        // The outcome is reported through onComplete, onError or onCancel on this object.
        qzone.share(sp);
    }
    public void shareQQ(){
        sp=null;
        sp = new QQ.ShareParams();
        sp.setTitle(qqTitleString);
        sp.setTitleUrl(customer_h5_page_url); // 标题的超链接
        sp.setText(qqContentString);
        sp.setUrl(customer_h5_page_url);
        sp.setImageUrl(photoPath); // 网络图片的url
        final Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this); // 设置分享事件回调
        qq.share(sp);
    }

    /**
     * Same fields as shareWeixin, but with the Moments title and text and the Moments platform.
     */
    public void shareWxCircle(){
        sp=null;
        sp = new WechatMoments.ShareParams();
        sp.setShareType(4); // 网页分享
        sp.setTitle(wxCircleTitleString);
        sp.setText(wxCircleContentString);
        sp.setUrl(customer_h5_page_url);
        sp.setImageUrl(photoPath); // 网络图片的url
        Platform wxCircle = ShareSDK.getPlatform(WechatMoments.NAME);
        wxCircle.setPlatformActionListener(this); // 设置分享事件回调
        wxCircle.share(sp);
    }
    public void shareWeixin(){
        sp=null;
        sp = new Wechat.ShareParams();
        sp.setShareType(4); // 网页分享
        sp.setTitle(wxTitleString);
        sp.setText(wxContentString);
        sp.setUrl(customer_h5_page_url);
        sp.setImageUrl(photoPath); // 网络图片的url
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.setPlatformActionListener(this); // 设置分享事件回调
        wx.share(sp);
    }
    public void shareSinaWeibo(){
        sp=null;
        sp = new SinaWeibo.ShareParams();
        sp.setText(sinaContentString);
        // The image is attached only when the Weibo client is valid on the device; otherwise only
        // the text is shared.
        if(ShareSDK.getPlatform(context,SinaWeibo.NAME).isClientValid()){
            sp.setImageUrl(photoPath);
        }
        final Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(this);
        weibo.share(sp);
    }
    public void shareSMS(){
        sp=null;
        sp = new ShortMessage.ShareParams();
        // A fixed title is used here; the map has no key for the SMS title.
        sp.setTitle("短信分享");
        sp.setText(messageContentString);
        Platform sms = ShareSDK.getPlatform(ShortMessage.NAME);
        sms.setPlatformActionListener(this);
        sms.share(sp);
    }
    public void shareEmail(){
        sp=null;
        sp = new Email.ShareParams();
        sp.setTitle(emailTitle);
        sp.setText(emailContent);
        Platform email = ShareSDK.getPlatform(Email.NAME);
        email.setPlatformActionListener(this);
        email.share(sp);
    }
    /**
     * Returns "" for a null map, an empty or null key, or a missing or null value; any other value
     * goes through toString, so a map entry of Integer 5 gives "5".
     */
    public static String getMapString(Map map,String key) {
        if(map == null || TextUtils.isEmpty(key)){
            return "";
        }
        return map.get(key) != null ? map.get(key).toString() : "";
    }
    public interface  ShareSuccessListener{
        void shareSuccess(Platform platform, int i, HashMap<String, Object> hashMap);
    }

    public interface ShareErrorListener {
        void shareError(Platform platform, int i, Throwable throwable);
    }

    public interface ShareCancelListener {
        void shareCancel(Platform platform, int i);
    }
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // A set listener receives the raw callback data instead; otherwise arg1 = 1 marks success
        // for handleMessage, arg2 carries the action code and obj the platform.
        if(shareSuccessListener!=null){
            shareSuccessListener.shareSuccess(platform,i,hashMap);
        }else{
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = i;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The stack trace is printed whether or not a listener is set. On the toast path obj is
        // the throwable, not the platform, because handleMessage case 2 inspects its class.
        throwable.printStackTrace();
        if(shareErrorListener!=null){
            shareErrorListener.shareError(platform,i,throwable);
        }else {
            Message msg = new Message();
            msg.arg1 = 2;
            msg.arg2 = i;
            msg.obj = throwable;
            UIHandler.sendMessage(msg, this);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if(shareCancelListener!=null){
            shareCancelListener.shareCancel(platform,i);
        }else {
            // arg1 = 3 marks cancellation for handleMessage; obj is the platform, as on success.
            Message msg = new Message();
            msg.arg1 = 3;
            msg.arg2 = i;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // This action name survives as toast text only if arg1 is not 1, 2 or 3, and every message
        // this class sends uses one of those three values.
        String text=actionToString(msg.arg2);
        switch (msg.arg1) {
            case 1: {
                // 成功
                Platform plat=(Platform)msg.obj;
                text = context.getString(R.string.ssdk_oks_share_completed);
                if(!TextUtils.isEmpty(shareSuccessText)){
                    text=shareSuccessText;
                }
            } break;
            case 2: {
                // 失败
                if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
                    text=context.getString(R.string.ssdk_wechat_client_inavailable);
                } else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
                    text=context.getString(R.string.ssdk_wechat_client_inavailable);
                } else if("QQClientNotExistException".equals(msg.obj.getClass().getSimpleName())){
                    text=context.getString(R.string.ssdk_qq_client_inavailable);
                }else if("QQClientTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())){
                    text=context.getString(R.string.ssdk_qq_client_inavailable);
                }else{
                    // Any other throwable gets the generic failure text, or shareErrorText when
                    // that is non-empty.
                    text=context.getString(R.string.ssdk_oks_share_failed);
                    if(!TextUtils.isEmpty(shareErrorText)){
                        text=shareErrorText;
                    }
                }
            } break;
            case 3: {
                // 取消
                Platform plat=(Platform)msg.obj;
                text=context.getString(R.string.ssdk_oks_share_canceled);
                if(!TextUtils.isEmpty(shareCancelText)){
                    text=shareCancelText;
                }
            } break;
        }
        // With showToast false the computed text is discarded.
        if(showToast)
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        return false;
    }
    /**
     * Codes 1, 2 and 5 to 9 have names; 3, 4 and every other value return "UNKNOWN". For example,
     * 9 gives "ACTION_SHARE".
     */
    public static String actionToString(int action) {
        switch (action) {
            case 1:
                return "ACTION_AUTHORIZING";
            case 2:
                return "ACTION_GETTING_FRIEND_LIST";
            case 6:
                return "ACTION_FOLLOWING_USER";
            case 5:
                return "ACTION_SENDING_DIRECT_MESSAGE";
            case 7:
                return "ACTION_TIMELINE";
            case 8:
                return "ACTION_USER_INFOR";
            case 9:
                return "ACTION_SHARE";
            default:
                return "UNKNOWN";
        }
    }
    /**
     * 判断文件是否存在
     * @param strFile
     * @return boolean
     */
    public static boolean fileIsExists(String strFile)
    {
        // Returns true for any existing path, directory or file. A null path makes the File
        // constructor throw NullPointerException, which is caught and gives false.
        try
        {
            File f=new File(strFile);
            if(!f.exists())
            {
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }


    /**
     * 复制assets到本地
     *
     */
    public static boolean copyAssets(Context mContext,String assetName,String name) {
        // Copies the asset named assetName to the file path name in 1024-byte chunks, replacing
        // any existing file there. Returns true only after every chunk is written and flushed.
        InputStream     myInput = null;
        FileOutputStream myOutput = null;
        boolean isSufSave = false;
        try {
            myInput = mContext.getAssets().open(assetName);
            File file = new File(name);
            myOutput = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            while (true) {
                // read returns -1 at end of stream; a shorter count is written as is, so a
                // 2500-byte asset is written as 1024, 1024 and 452 bytes.
                length = myInput.read(buffer);
                if (length == -1) {
                    break;
                }
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            // Set only after the loop and the flush succeed. Any exception before this point
            // leaves it false; a failure while closing does not change it.
            isSufSave = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (myInput != null)
                    myInput.close();
                if (myOutput != null)
                    myOutput.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return isSufSave;
    }

}
