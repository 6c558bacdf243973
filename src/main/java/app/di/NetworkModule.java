/*
 * Builds the HTTP stack. provideOkHttpBuilder and provideRetrofitBuilder supply fresh builders.
 * createOkHttpClient then configures the OkHttp builder with a disk cache, interceptors, timeouts
 * and a direct-connection proxy selector. provideRetrofit feeds the built client and
 * AppConfig.baseUrl into createRetrofit, and provideApiService turns the result into a RetrofitApi
 * implementation. The module has no fields, so every call builds new objects; built clients share
 * state only through the cache directory.
 */
package app.di;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import app.config.AppConfig;
import retrofit2.Retrofit;
import app.helper.AppVersion;
import util.DeviceInfo;
import app.helper.NetworkUtils;
import app.network.CachePaths;
import app.network.RetrofitApi;
import interceptor.RequestInterceptor;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NetworkModule {

    /**
     * Mutates and builds the builder it is given. Responses are decoded with Gson, and service
     * methods may return RxJava 2 types, because those are the two factories registered. Retrofit
     * rejects a base URL it cannot parse.
     */
    public final Retrofit createRetrofit(Retrofit.Builder retrofitBuilder, OkHttpClient httpClient, String baseUrl) {
        return retrofitBuilder
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
    }


    public OkHttpClient createOkHttpClient(OkHttpClient.Builder builder) {
        File cacheFile = new File(CachePaths.netCacheDir);

        // 50 × 1024 × 1024 = 52,428,800 bytes; OkHttp evicts entries once the cache grows past
        // this.
        int cacheSize = 50 * 1024 * 1024; // 50 MiB
        okhttp3.Cache cache = new okhttp3.Cache(cacheFile, cacheSize);

        // This is registered as a network interceptor below. It therefore rewrites the response
        // before the cache stores it, so its Cache-Control decides how the stored copy is reused.
        Interceptor offlineCacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();

                // 如果网络无连接，强制从缓存中获取
                if (!NetworkUtils.isNetworkAvailable()) {
                    request = request
                            .newBuilder()
                            .cacheControl(okhttp3.CacheControl.FORCE_CACHE)
                            .build();
                }

                Response response = chain.proceed(request);

                if (NetworkUtils.isNetworkAvailable()) {
                    // max-age=0 makes the stored copy stale at once, so while online a later
                    // request revalidates or refetches instead of reusing it.
                    int maxAge = 0;
                    // 有网络时, 不缓存, 最大保存时长为0
                    response = response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    // 无网络时，设置超时为4周
                    int maxStale = 60 * 60 * 24 * 28;
                    response = response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma")
                            .build();
                }

                return response;

            }
        };

        // header() replaces any User-Agent or Cache-Control the caller set, so callers cannot
        // override those two. addHeader appends, so a caller that already set one of the other
        // names sends it twice.
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // The builder's header calls set the User-Agent and Cache-Control headers,
                // while the addHeader calls add the device and version headers.
                Request request = chain.request().newBuilder()
                        .header("User-Agent", String.format("audiomix/%s (Linux; Android %s)", AppConfig.VERSION_NAME, DeviceInfo.getOsVersion()))
                        .header("Cache-Control", "max-age=640000")
                        .addHeader("phoneModel", DeviceInfo.getBrand() + " " + DeviceInfo.getModel())
                        .addHeader("platform", "Android " + DeviceInfo.getOsVersion())
                        .addHeader("versionName", AppVersion.getVersionName())
                        .build();

                return chain.proceed(request);
            }
        };

        // Per-request timeouts can be overridden through these headers; they are stripped before sending
        Interceptor timeout = new Interceptor() {

            public String connectTimeoutName = "CONNECT_TIMEOUT";
            public String readTimeoutName = "READ_TIMEOUT";
            public String writeTimeoutName = "WRITE_TIMEOUT";

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Chain timeouts in whole seconds by integer division: the 10,000 ms connect
                // default becomes 10, and 1,500 ms would become 1.
                int connectTimeout = chain.connectTimeoutMillis() / 1000;
                int readTimeout = chain.readTimeoutMillis() / 1000;
                int writeTimeout = chain.writeTimeoutMillis() / 1000;

                Request request = chain.request();

                String connectNew = request.header(connectTimeoutName);
                String readNew = request.header(readTimeoutName);
                String writeNew = request.header(writeTimeoutName);

                // An absent or empty header keeps the chain value. Otherwise the text is parsed as
                // seconds, e.g. READ_TIMEOUT: 60 gives a 60 s read timeout. Non-integer text makes
                // parseInt throw NumberFormatException out of intercept.
                int newConnectTimeout = !TextUtils.isEmpty(connectNew) ?
                        Integer.parseInt(connectNew) : connectTimeout;
                int newReadTimeout = !TextUtils.isEmpty(readNew) ?
                        Integer.parseInt(readNew) : readTimeout;
                int newWriteTimeout = !TextUtils.isEmpty(writeNew) ?
                        Integer.parseInt(writeNew) : writeTimeout;

                // The override headers are removed so they are not passed to later interceptors or
                // sent with the request.
                Request.Builder finalRequest = request.newBuilder();
                finalRequest.removeHeader(connectTimeoutName);
                finalRequest.removeHeader(readTimeoutName);
                finalRequest.removeHeader(writeTimeoutName);

                return chain
                        .withConnectTimeout(newConnectTimeout, TimeUnit.SECONDS)
                        .withReadTimeout(newReadTimeout, TimeUnit.SECONDS)
                        .withWriteTimeout(newWriteTimeout, TimeUnit.SECONDS)
                        .proceed(finalRequest.build());
            }
        };

        okhttp3.logging.HttpLoggingInterceptor httpLoggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);

        // Application interceptors run in the order added. Logging therefore sees the request
        // before RequestInterceptor, the header interceptor and the timeout interceptor change it.
        // BASIC logs only request and response lines.
        builder.addInterceptor(httpLoggingInterceptor);
        builder.addInterceptor(new RequestInterceptor());
        builder.addInterceptor(headerInterceptor);
        builder.addInterceptor(timeout);

        builder.addNetworkInterceptor(offlineCacheInterceptor);

        builder.cache(cache);

        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);

        // Returns NO_PROXY for every URI, so connections go direct whatever the device proxy
        // settings are. connectFailed does nothing with the failure.
        builder.proxySelector(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {

            }
        });

        return builder.build();
    }

    public Retrofit provideRetrofit(Retrofit.Builder retrofitBuilder, OkHttpClient httpClient) {
        // Every RetrofitApi call resolves against the base URL setting (https://app.example by default).
        return createRetrofit(retrofitBuilder, httpClient, AppConfig.baseUrl);
    }

    /**
     * Retrofit builds an implementation of the RetrofitApi interface at runtime; its calls go
     * through the client and base URL passed to createRetrofit.
     */
    public RetrofitApi provideApiService(Retrofit retrofit) {
        return retrofit.create(RetrofitApi.class);
    }

    public OkHttpClient.Builder provideOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    public Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

}
