/*
 * Sends each event with no result for the caller. analysis does nothing while the statistics URL
 * is empty; otherwise it serialises the bean with Gson and posts it asynchronously on an OkHttp
 * client made on first use. A failed send is only logged.
 */
package com.melrario.aipark.componentlibrary.bigdata;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.config.AppConfig;
import com.melrario.aipark_core.util.AIparkLogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts each statistics event as JSON to the statistics URL, when one is set.
 */
public class StatisticsAgent {
    private static StatisticsAgent instance;
    private OkHttpClient client;

    /**
     * Creates the single instance lazily; synchronized so two threads cannot each build one.
     */
    public static synchronized StatisticsAgent getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsAgent();
        }
        return instance;
    }

    public void analysis(AgentBean bean) {
        if (TextUtils.isEmpty(AppConfig.HTTP_STATISTICS_URL)) {
            return;
        }
        // The client is built on the first send, not in getInstance, so nothing is created while
        // no URL is set.
        if (client == null) {
            client = new OkHttpClient();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(bean));
        client.newCall(new Request.Builder().url(AppConfig.HTTP_STATISTICS_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AIparkLogUtil.e("statistics not sent: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response returns its connection to OkHttp even though the body is
                // never read.
                response.close();
            }
        });
    }
}
