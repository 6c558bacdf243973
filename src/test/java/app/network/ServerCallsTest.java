/*
 * Starts a local AppServer before each test and sets AppConfig.baseUrl to its address. It then
 * builds the API service through the same NetworkModule chain the app uses: OkHttp builder,
 * client, Retrofit builder, Retrofit and service, wrapped in ApiServiceImpl. The tests check the
 * decoded config and update responses, and the default timeouts of the module's client. Each test
 * stops the server afterwards.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alredex.noiseremover.data.network.model.AppUpdateResponse;
import com.alredex.noiseremover.data.network.model.ConfigResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.AppConfig;
import app.di.NetworkModule;
import app.server.AppServer;

/** Server calls travel through NetworkModule's OkHttp client and Retrofit to the stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    private AppServer server;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        server = new AppServer();
        // The address from start() becomes baseUrl before any part of the network chain is built.
        AppConfig.baseUrl = server.start();
        NetworkModule module = new NetworkModule();
        // The client is built from the OkHttp builder first, then passed with the Retrofit builder
        // into provideRetrofit, and the service comes from that Retrofit.
        api = new ApiServiceImpl(module.provideApiService(module.provideRetrofit(
                module.provideRetrofitBuilder(), module.createOkHttpClient(module.provideOkHttpBuilder()))));
    }

    @After
    public void tearDown() {
        // Stops the server so the next test starts its own.
        server.stop();
    }

    @Test
    public void configFetchBringsTheServerSettings() {
        // blockingFirst waits for the first response the Observable emits.
        ConfigResponse config = api.getConfig().blockingFirst();
        assertEquals(0, config.getCode());
        assertFalse(config.data.canUseAd);
        // A positive time shows the server filled in its current time.
        assertTrue(config.data.curServerTime > 0);
    }

    @Test
    public void requestsWithoutOverridesKeepTheClientTimeouts() throws Exception {
        int[] seen = new int[3];
        // An interceptor added to a copy of the module's client records the timeouts the chain
        // reports for the call.
        OkHttpClient client = new NetworkModule().createOkHttpClient(new OkHttpClient.Builder())
                .newBuilder().addInterceptor(chain -> {
                    seen[0] = chain.connectTimeoutMillis();
                    seen[1] = chain.readTimeoutMillis();
                    seen[2] = chain.writeTimeoutMillis();
                    return chain.proceed(chain.request());
                }).build();
        // close() releases the response body once the call has run.
        client.newCall(new Request.Builder().url(AppConfig.baseUrl).build()).execute().close();
        // Expected values are in milliseconds: 10 s to connect, 20 s to read and 20 s to write,
        // since the request sets no per-call override.
        assertArrayEquals(new int[]{10000, 20000, 20000}, seen);
    }

    @Test
    public void updateCheckOffersTheNewerVersion() {
        // The app (versionName 1.0) sends its version header; the server's data holds 1.1.
        AppUpdateResponse update = api.getAppUpdate().blockingFirst();
        assertEquals(0, update.getCode());
        // hasUpdate is an int flag, not a boolean.
        assertEquals(1, update.data.hasUpdate);
        assertEquals("1.1", update.data.updateVersion);
    }
}
