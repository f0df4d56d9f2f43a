package net.bralaro.goldprice.m000.network;

import android.content.Context;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.m000.data.ConstURL;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttpClient that every Retrofit client of the app uses (shared connection pool and
 * threads).
 */
public class MyOkHttpClient {

    private static MyOkHttpClient myOkHttpClient;
    private OkHttpClient okHttpClient;

    /**
     * Synchronized so that two threads making the first call cannot build two instances, and with
     * them two clients.
     */
    public static synchronized MyOkHttpClient getMyOkHttpClient() {
        if (myOkHttpClient == null) {
            myOkHttpClient = new MyOkHttpClient();
        }
        return myOkHttpClient;
    }

    /**
     * Builds the client on the first call and returns the same client afterwards. Requests to a
     * host under ".example" (the trade, account, login and AI servers written in the code) go to
     * ConstURL.getExampleDomain, with their path and query unchanged; the setting is read from the
     * running application at each request.
     */
    public synchronized OkHttpClient init(Context context) {
        if (okHttpClient == null) {
            // Timeouts are 15 s to connect and 20 s per read or write.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            HttpUrl url = request.url();
                            // Matches "trade.example" and "a.b.example", but not a host named only
                            // "example".
                            if (url.host().endsWith(".example")) {
                                // The domain is read per request, so a changed setting needs no
                                // new client.
                                HttpUrl server = HttpUrl.get(ConstURL.getExampleDomain(MyApplication.getInstances()));
                                request = request.newBuilder()
                                        .url(url.newBuilder()
                                                .scheme(server.scheme())
                                                .host(server.host())
                                                .port(server.port())
                                                .build())
                                        .build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }
}
