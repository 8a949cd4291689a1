/*
 * Builds the HttpHelper client once, on the first getInstance call, using double-checked locking
 * on a volatile field. The interceptor reads the token on every request rather than when the
 * client is built, so a change of stored token applies to the next call without rebuilding
 * anything.
 */
package com.melrario.aipark.componentlibrary.http.base;

import android.os.Handler;
import android.os.Looper;

import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.config.AppConfig;
import com.melrario.aipark.componentlibrary.manager.UserManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on AppConfig.HTTP_BASE_URL with Gson. The stored user token goes with every call; callbacks
 * run on the main thread, since they touch views.
 */
public class RetrofitHttpRequestManager {
    private static volatile RetrofitHttpRequestManager instance;

    public final HttpHelper mHttpHelper;

    private RetrofitHttpRequestManager() {
        // Retrofit rejects a base URL without a trailing slash, so one is added; a base ending in
        // /api becomes /api/, and relative paths then append after it.
        String baseUrl = AppConfig.HTTP_BASE_URL.endsWith("/") ? AppConfig.HTTP_BASE_URL : AppConfig.HTTP_BASE_URL + "/";
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder builder = chain.request().newBuilder();
            String token = UserManager.getToken(BaseApp.getApplication());
            // With no stored token, the header is left out rather than sent empty.
            if (token != null) {
                builder.header("token", token);
            }
            return chain.proceed(builder.build());
        }).build();
        // Handler.post serves as the Executor, so each callback Runnable is queued on the main
        // looper.
        mHttpHelper = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create()).build().create(HttpHelper.class);
    }

    public static RetrofitHttpRequestManager getInstance() {
        // The volatile field ensures the locked second check sees a fully built instance.
        if (instance == null) {
            synchronized (RetrofitHttpRequestManager.class) {
                if (instance == null) {
                    instance = new RetrofitHttpRequestManager();
                }
            }
        }
        return instance;
    }
}
