/*
 * Builds Retrofit service proxies that share one OkHttp client (15 s connect, 20 s read timeout),
 * parse JSON with Gson and return RxJava 2 types. Each create call builds a new Retrofit for the
 * given base URL, so services for different hosts share one client and its connection pool.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes Retrofit services on one shared OkHttp client, with Gson and RxJava 2.
 */
public class RetrofitFactory {

    private static final RetrofitFactory INSTANCE = new RetrofitFactory();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /** Callbacks of enqueued calls run on the main thread, as Retrofit does on Android. */
    private final Executor mainThread = new Executor() {
        // Bound to the main looper, so posted commands run on the UI thread whatever thread calls
        // execute.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static RetrofitFactory getInstance() {
        return INSTANCE;
    }

    /**
     * baseUrl must be a valid URL ending in a slash, or Retrofit's builder rejects it.
     */
    public <T> T create(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(mainThread)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
