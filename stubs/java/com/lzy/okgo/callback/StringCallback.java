package com.lzy.okgo.callback;

import okhttp3.Response;

/** 替代品（stubs/）：把响应体读成字符串 */
public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
