package com.lzy.okgo;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 替代品（stubs/）：OkGo 的 GET/POST 请求。POST 以表单发送参数，GET 把参数加在地址上；
 * 本请求的参数覆盖同名的全局参数。
 */
public class BaseRequest {
    private final String method;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;

    BaseRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    //缓存见 OkGo.setCacheMode
    public BaseRequest cacheKey(String cacheKey) {
        return this;
    }

    public BaseRequest cacheMode(CacheMode cacheMode) {
        return this;
    }

    public BaseRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        Map<String, String> all = new LinkedHashMap<>(okGo.commonParams.urlParamsMap);
        all.putAll(params);
        Request.Builder request = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : okGo.commonHeaders.headersMap.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if ("POST".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : all.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            request.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : all.entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            request.url(query.build());
        }
        // Unlike OkGo, no onBefore or onAfter callback is made around the request.
        okGo.builder.build().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, call, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    deliver(callback, call, response, callback.convertSuccess(response), null);
                } catch (Exception e) {
                    deliver(callback, call, response, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    //在主线程回调
    private <T> void deliver(final AbsCallback<T> callback, final Call call, final Response response,
                             final T data, final Exception e) {
        OkGo.getInstance().delivery.post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    callback.onSuccess(data, call, response);
                } else {
                    callback.onError(call, response, e);
                }
            }
        });
    }
}
