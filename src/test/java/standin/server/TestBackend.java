package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The replacement backend for one test class, on the same 127.0.0.1 port for the whole test run:
 * the app's start reads the base URL once (the Application, Retrofit clients held in statics), so
 * every class's fresh server answers at the address those clients already hold.
 */
public final class TestBackend {

    private static final String PORT = "standin.test.port";
    private static BackendServer server;

    private TestBackend() {
    }

    /** Starts a fresh server with the reference data and returns its base URL (ends with "/"). */
    public static String start() throws Exception {
        server = new BackendServer();
        server.start(Integer.getInteger(PORT, 0), "stubs/standin/server/reference-data.json");
        System.setProperty(PORT, String.valueOf(server.port()));
        // the IM cloud's store, where the server registers its doctors' IM accounts
        System.setProperty("nim.store", java.nio.file.Files.createTempDirectory("nim-store").toString());
        String baseUrl = "http://127.0.0.1:" + server.port() + "/services/";
        System.setProperty("appconfig.baseUrl", baseUrl);
        return baseUrl;
    }

    public static void stop() {
        server.stop();
    }

    /** POSTs the JSON to the running server, as another client would, and returns the envelope. */
    public static JsonObject post(String path, String json) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("appconfig.baseUrl") + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build())
                .execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject();
    }
}
