package standin.server;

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
        String baseUrl = "http://127.0.0.1:" + server.port() + "/services/";
        System.setProperty("appconfig.baseUrl", baseUrl);
        return baseUrl;
    }

    public static void stop() {
        server.stop();
    }
}
