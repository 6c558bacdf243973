package app.di;

import android.text.TextUtils;

import h8.b0_2;
import h8.d0_2;
import h8.f0_2;
import h8.y_2;
import config.AppConfig;
import k9.t_2;
import app.helper.AppVersion;
import util.DeviceInfo;
import app.helper.NetworkUtils;
import api.AppPaths;
import api.RetrofitService;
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

/**
 * Network bindings. The HTTP client built here carries the cache, the interceptors and the
 * timeouts, and the Retrofit instance is built on top of it.
 */
public class NetworkModule {

    public final t_2 createRetrofit(t_2.b_2 retrofitBuilder, b0_2 httpClient, String baseUrl) {
        return retrofitBuilder
                .d(baseUrl)
                .g(httpClient)
                .a(l9.g_2.d())
                .b(m9.a_2.f())
                .e();
    }


    public b0_2 createOkHttpClient(b0_2.a_2 builder) {
        File cacheFile = new File(AppPaths.CACHE_DIR);

        // 50 * 1024 * 1024 = 52,428,800 bytes.
        int cacheSize = 50 * 1024 * 1024; // 50 MiB
        h8.c_2 cache = new h8.c_2(cacheFile, cacheSize);

        y_2 offlineCacheInterceptor = new y_2() {
            @Override
            public f0_2 intercept(y_2.a_2 chain) throws IOException {
                d0_2 request = chain.S();

                // 如果网络无连接，强制从缓存中获取
                if (!NetworkUtils.isNetworkAvailable()) {
                    request = request
                            .i()
                            .c(h8.d_2.o)
                            .b();
                }

                f0_2 response = chain.c(request);

                // Network availability is checked a second time, after the call, so the response
                // headers match the connection state at the time the response arrives.
                if (NetworkUtils.isNetworkAvailable()) {
                    int maxAge = 0;
                    // 有网络时, 不缓存, 最大保存时长为0
                    response = response.a0()
                            .j("Cache-Control", "public, max-age=" + maxAge)
                            .r("Pragma")
                            .c();
                } else {
                    // 无网络时，设置超时为4周
                    int maxStale = 60 * 60 * 24 * 28;
                    response = response.a0()
                            .j("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .r("Pragma")
                            .c();
                }

                return response;

            }
        };

        y_2 headerInterceptor = new y_2() {
            @Override
            public f0_2 intercept(y_2.a_2 chain) throws IOException {
                // The builder's d calls set the User-Agent style and Cache-Control headers, while
                // the a calls add the device and version headers.
                d0_2 request = chain.S().i()
                        .d("UserInfo-Agent", String.format("audiomix/%s (Linux; Android %s)", AppConfig.VERSION_NAME, DeviceInfo.getOsVersion()))
                        .d("Cache-Control", "max-age=640000")
                        .a("phoneModel", DeviceInfo.getBrand() + " " + DeviceInfo.getModel())
                        .a("platform", "Android " + DeviceInfo.getOsVersion())
                        .a("versionName", AppVersion.getVersionName())
                        .b();

                return chain.c(request);
            }
        };

        // Per-request timeouts can be overridden through these headers; they are stripped before sending
        y_2 timeout = new y_2() {

            public String connectTimeoutName = "CONNECT_TIMEOUT";
            public String readTimeoutName = "READ_TIMEOUT";
            public String writeTimeoutName = "WRITE_TIMEOUT";

            @Override
            public f0_2 intercept(y_2.a_2 chain) throws IOException {
                int connectTimeout = chain.h();
                int readTimeout = chain.b();
                int writeTimeout = chain.d();

                d0_2 request = chain.S();

                String connectNew = request.d(connectTimeoutName);
                String readNew = request.d(readTimeoutName);
                String writeNew = request.d(writeTimeoutName);

                // Each header override is read as whole seconds. A value that is not a number
                // makes Integer.parseInt throw, which fails the request.
                int newConnectTimeout = !TextUtils.isEmpty(connectNew) ?
                        Integer.parseInt(connectNew) : connectTimeout;
                int newReadTimeout = !TextUtils.isEmpty(readNew) ?
                        Integer.parseInt(readNew) : readTimeout;
                int newWriteTimeout = !TextUtils.isEmpty(writeNew) ?
                        Integer.parseInt(writeNew) : writeTimeout;

                // The override headers are removed so they are never sent to the server.
                d0_2.a_2 finalRequest = request.i();
                finalRequest.h(connectTimeoutName);
                finalRequest.h(readTimeoutName);
                finalRequest.h(writeTimeoutName);

                // Timeouts set through the chain apply only to this call, and each one falls back
                // to the client default when its header is absent.
                return chain
                        .e(newConnectTimeout, TimeUnit.SECONDS)
                        .g(newReadTimeout, TimeUnit.SECONDS)
                        .a(newWriteTimeout, TimeUnit.SECONDS)
                        .c(finalRequest.b());
            }
        };

        v8.a_2 httpLoggingInterceptor = new v8.a_2();
        httpLoggingInterceptor.c(v8.a_2.a_3.BASIC);

        // Application interceptors run in the order they are added. Logging comes first, so it
        // sees the request before the headers are added and the timeout headers are stripped.
        builder.a(httpLoggingInterceptor);
        builder.a(new RequestInterceptor());
        builder.a(headerInterceptor);
        builder.a(timeout);

        // Registered as a network interceptor, so it can rewrite the cache headers before the
        // response is stored in the cache.
        builder.b(offlineCacheInterceptor);

        builder.d(cache);

        // Default timeouts are 10 seconds to connect and 20 seconds each for the two others, and
        // the timeout interceptor can override them per request.
        builder.e(10, TimeUnit.SECONDS);
        builder.L(20, TimeUnit.SECONDS);
        builder.N(20, TimeUnit.SECONDS);
        builder.M(true);

        // Every URI is sent without a proxy, so system proxy settings are ignored. Failures are
        // not reported anywhere.
        builder.K(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {

            }
        });

        return builder.c();
    }

    public t_2 provideRetrofit(t_2.b_2 retrofitBuilder, b0_2 httpClient) {
        // Every RetrofitService call resolves against this fixed base URL.
        return createRetrofit(retrofitBuilder, httpClient, "https://app.example");
    }

    public RetrofitService provideApiService(t_2 retrofit) {
        return retrofit.b(RetrofitService.class);
    }

    public b0_2.a_2 provideOkHttpBuilder() {
        return new b0_2.a_2();
    }

    public t_2.b_2 provideRetrofitBuilder() {
        return new t_2.b_2();
    }

}
