/*
 * Lacks OkGo's onBefore, onAfter and progress hooks.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Response;

/** 替代品（stubs/）：OkGo 的回调，convertSuccess 在后台线程，其余在主线程 */
public abstract class AbsCallback<T> {
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
        Log.w("OkGo", "request failed: " + call.request().url(), e);
    }
}
