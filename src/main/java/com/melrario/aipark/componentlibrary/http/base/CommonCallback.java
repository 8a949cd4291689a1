package com.melrario.aipark.componentlibrary.http.base;

import android.text.TextUtils;

import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark_core.util.AIparkLogUtil;
import com.melrario.aipark_core.util.AIparkNetUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onSuccess for an answer with the success code; onFail(call, errorCode, errorMsg) otherwise, with
 * errorCode -1 when there is no network or the call could not reach the server.
 */
public abstract class CommonCallback<T extends CommonResponse<?>> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, T response);

    /**
     * Shows the message; callers that call super keep that.
     */
    public void onFail(Call<T> call, int errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShortToast(BaseApp.getApplication(), errorMsg);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body == null) {
            onFail(call, response.code(), "服务器异常，请稍后重试");
        } else if (body.code == CommonResponse.CODE_SUCCESS) {
            onSuccess(call, body);
        } else {
            onFail(call, body.code, body.message);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        AIparkLogUtil.e("request failed: " + t);
        if (call.isCanceled()) {
            return;
        }
        onFail(call, -1, AIparkNetUtil.isNetworkConnection(BaseApp.getApplication()) ? "网络连接失败，请稍后重试" : "网络未连接，请检查网络");
    }
}
