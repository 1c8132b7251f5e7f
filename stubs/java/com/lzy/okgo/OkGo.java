package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 替代品（stubs/）：OkGo 网络库在这里的任何仓库都取不到，这里只有本应用调用到的成员。
 * 请求真实地交给 OkHttp 3.14.9：全局请求头、参数、超时、重连次数和持久化 Cookie 作用于每个请求，
 * 回调在主线程执行。
 */
public class OkGo {
    private static final OkGo instance = new OkGo();
    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    final HttpHeaders commonHeaders = new HttpHeaders();
    final HttpParams commonParams = new HttpParams();
    Application context;
    Handler delivery;
    private Logger logger;
    private Level logLevel;
    private int retryCount;

    private OkGo() {
        //超时重连：最差的情况会请求 retryCount + 1 次
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                for (int i = 0; ; i++) {
                    try {
                        return chain.proceed(chain.request());
                    } catch (IOException e) {
                        if (logger != null) {
                            logger.log(logLevel, chain.request().url() + " failed (" + i + "): " + e);
                        }
                        if (i >= retryCount) {
                            throw e;
                        }
                    }
                }
            }
        });
    }

    public static void init(Application app) {
        instance.context = app;
        instance.delivery = new Handler(Looper.getMainLooper());
    }

    public static OkGo getInstance() {
        return instance;
    }

    public static BaseRequest post(String url) {
        return new BaseRequest("POST", url);
    }

    public static BaseRequest get(String url) {
        return new BaseRequest("GET", url);
    }

    /**
     * isLogException is ignored, and only failed attempts are logged here, where OkGo logs each
     * request and response.
     */
    public OkGo debug(String tag, Level level, boolean isLogException) {
        logger = Logger.getLogger(tag);
        logLevel = level;
        return this;
    }

    public OkGo setConnectTimeout(long millis) {
        builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkGo setReadTimeOut(long millis) {
        builder.readTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkGo setWriteTimeOut(long millis) {
        builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    //本应用只用 NO_CACHE 和 DEFAULT（按 HTTP 协议缓存）；OkHttp 不缓存 POST，也没有缓存目录，两者在此相同
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /**
     * cacheTime is ignored here; in OkGo it sets how long a cached response stays valid.
     */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkGo setCookieStore(PersistentCookieStore cookieStore) {
        builder.cookieJar(cookieStore);
        return this;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.headersMap.putAll(headers.headersMap);
        return this;
    }

    public OkGo addCommonParams(HttpParams params) {
        commonParams.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }

    public Application getContext() {
        return context;
    }
}
