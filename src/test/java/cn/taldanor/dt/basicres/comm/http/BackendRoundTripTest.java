package cn.taldanor.dt.basicres.comm.http;

import cn.taldanor.dt.basiclib.comm.http.HttpConfig;
import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.basicres.comm.entity.LoginUserEntity;
import cn.taldanor.dt.basicres.comm.entity.UpImageEntity;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.aspectlibrary.http.ApiService;
import com.daldaro.common.retrofithttputil.body.ProgressRequestBody;
import com.daldaro.common.retrofithttputil.retrofit.BaseRetrofit;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import cn.fendano.dt.AppTest;

/**
 * The app's Retrofit clients against the replacement backend on a free 127.0.0.1 port: answers
 * come back parsed into the app's entities, and the envelope's error paths reach the subscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRoundTripTest extends AppTest {
    @Test
    public void uploadIsStoredAndItsAddressParsed() throws Exception {
        byte[] picture = {1, 2, 3, 4};
        Map<String, Object> map = new HashMap<>();
        map.put("extName", "png");
        map.put("fileContent", Base64.getEncoder().encodeToString(picture));
        BaseResponse<UpImageEntity> response = CommApiFactory.getApi()
                .uploadPicture(RequestUtils.mapToRequestBody(map)).toBlocking().first();

        assertTrue(response.isResponseStatus());
        assertTrue(Long.parseLong(response.getResponsePk()) > 0);
        String url = response.getResponseData().getAttPath();
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(picture, served);
    }

    @Test
    public void aProgressBodyThatTheLoggingInterceptorWroteFirstStillReachesTheServer() throws Exception {
        byte[] picture = {5, 6, 7};
        Map<String, Object> map = new HashMap<>();
        map.put("extName", "png");
        map.put("fileContent", Base64.getEncoder().encodeToString(picture));
        CommApi api = BaseRetrofit.builder(System.getProperty("appconfig.baseUrl"))
                .client(new OkHttpClient.Builder().addInterceptor(new HttpConfig("http", true)).build()).build().create(CommApi.class);
        BaseResponse<UpImageEntity> response = api.uploadPicture(
                new ProgressRequestBody(new Gson().toJson(map).getBytes("UTF-8"), (current, total, done) -> { })).toBlocking().first();

        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(response.getResponseData().getAttPath()).build()).execute().body().bytes();
        assertArrayEquals(picture, served);
    }

    @Test
    public void registeredAccountComesBackAsLoginUserEntity() throws Exception {
        String body = "{\"mobile\":\"13800000007\",\"passwd\":\"secret\",\"isNew\":\"1\"}";
        String created = new OkHttpClient().newCall(new Request.Builder()
                .url(AppConfig.getCustomerApiUrl() + "customer/unite/create")
                .post(RequestBody.create(BaseRetrofit.MEDIA_TYPE_JSON, body)).build()).execute().body().string();
        String customerId = new Gson().fromJson(created, BaseResponseObject.class).getResponsePk().toString();

        HashMap<String, Object> params = new HashMap<>();
        params.put("customerId", customerId);
        BaseResponse<LoginUserEntity> response = CommApiFactory.getApi()
                .getUserAuthInfo(RequestUtils.encodeMapParams(params)).toBlocking().first();

        LoginUserEntity.DataListBean user = response.getResponseData().getDataList().get(0);
        assertEquals(customerId, user.getUniteMap().getCustomerId());
        assertEquals("13800000007", user.getUniteMap().getMobile());
    }

    @Test
    public void pageBeyondTheListIsEmptyWithCodeFail() throws Exception {
        ApiService api = BaseRetrofit.builder(AppConfig.getAndroidApiUrl()).build().create(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("isValid", "1");
        params.put("pageIndex", "1");
        params.put("pageSize", "2");
        BaseResponse<Object> first = api.get("tocure/comm/data/illness/v1/getMapList", RequestUtils.encodeMapParams(params)).toBlocking().first();
        params.put("pageIndex", "9");
        BaseResponse<Object> beyond = api.get("tocure/comm/data/illness/v1/getMapList", RequestUtils.encodeMapParams(params)).toBlocking().first();

        assertEquals("", first.getResponseCode());
        assertEquals(2, ((List) ((Map) first.getResponseData()).get("dataList")).size());
        assertTrue(beyond.isResponseStatus());
        assertEquals("fail", beyond.getResponseCode());
        assertTrue(((List) ((Map) beyond.getResponseData()).get("dataList")).isEmpty());
    }

    @Test
    public void refusedRequestGoesToOnFailureWithTheEnvelope() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("extName", "png");
        map.put("fileContent", "not base64 !");
        Recorder recorder = new Recorder();
        CommApiFactory.getApi().uploadPicture(RequestUtils.mapToRequestBody(map)).subscribe(recorder);

        assertEquals("onFailure", recorder.events.get(0));
        assertFalse(recorder.failure.isResponseStatus());
    }

    @Test
    public void unreachableServerGoesToOnError() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        CommApi api = BaseRetrofit.builder("http://127.0.0.1:" + closedPort + "/services/")
                .client(new OkHttpClient()).build().create(CommApi.class);
        Recorder recorder = new Recorder();
        api.upScheduleImage(RequestUtils.mapToRequestBody(new HashMap())).subscribe(recorder);

        assertEquals("[onError]", recorder.events.toString());
    }

    /** Records which of the subscriber's hooks ran. */
    private static class Recorder extends HttpSubscriber<BaseResponse<UpImageEntity>> {
        final List<String> events = new CopyOnWriteArrayList<>();
        BaseResponse failure;

        @Override
        public void onNext(BaseResponse<UpImageEntity> response) {
            events.add("onNext");
        }

        @Override
        protected void onError() {
            events.add("onError");
        }

        @Override
        protected void onFailure(BaseResponse response) {
            failure = response;
            events.add("onFailure");
        }
    }
}
