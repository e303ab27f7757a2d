/*
 * Uploads one local photo. The file at the model's photoUrl is read whole and turned into a string
 * by EncodeUtils.encodeBytes. The string is then placed with fixed fields in a parameter map that
 * becomes a request body. The type argument picks the API endpoint, and the caller's subscriber
 * receives the response on the Android main thread.
 */
package cn.taldanor.dt.componentservice.widget.img.upload;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.comm.entity.UpImageEntity;
import cn.taldanor.dt.basicres.comm.http.CommApiFactory;
import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;
import com.daldaro.common.retrofithttputil.EncodeUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ImageUploader {

    public static void uploadPhoto(final PhotoWallModel photo,
                                   final HttpSubscriber<BaseResponse<UpImageEntity>> subscriber, final int type) {
        // The file is read on a new plain thread so the caller is not blocked by disk I/O; the
        // request itself is then subscribed on the Rx io scheduler.
        new Thread(new Runnable() {
            @Override
            public void run() {

                String photoUrl = photo.getPhotoUrl();
                String s = readFileBase64(new File(photoUrl));
                HashMap<String, Object> map = RequestParams.buildParams();
                // The extension is always sent as "jpg" whatever the file holds; uploadType goes
                // as the integer 1 while attType goes as the string "1".
                map.put("extName", "jpg");
                map.put("fileContent", s);
                map.put("uploadType", 1);
                map.put("attType", "1");

                // Type 1 posts to uploadPicture and type 2 to upScheduleImage. Any other value
                // still reads and encodes the file, but sends nothing, and the subscriber is never
                // called.
                switch (type) {
                    case 1:
                        CommApiFactory.getApi().uploadPicture(RequestUtils.mapToRequestBody(map))
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(subscriber);

                        break;

                    case 2:
                        CommApiFactory.getApi().upScheduleImage(RequestUtils.mapToRequestBody(map))
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(subscriber);
                        break;

                    default:
                        break;
                }

            }
        }).start();

    }


    /**
     * Function: 读取文件并转换为字符串
     *
     * @param file 需要转换的文件
     */
    public static String readFileBase64(File file) {
        //1. 读取文件转换为字节数组
        InputStream is = null;
        byte[] data = null;
        // With a null file no stream is opened and data stays null. If opening or reading throws
        // an IOException, the error is only printed and whatever data holds is encoded.
        if (file != null) {
            try {
                is = new FileInputStream(file);
                data = new byte[is.available()];
                is.read(data);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the stream again when it was opened, which also covers
                // the path where read threw before the first close.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The returned string is whatever EncodeUtils.encodeBytes makes of data, including the
        // null case above.
        return EncodeUtils.encodeBytes(data);
    }
}
