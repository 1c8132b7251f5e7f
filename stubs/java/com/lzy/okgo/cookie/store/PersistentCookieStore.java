package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 替代品（stubs/）：把 Cookie 持久化在 SharedPreferences 里，键为 域名|路径|名称，
 * 过期的 Cookie 不再发送，服务器让它过期时删除。
 */
public class PersistentCookieStore implements CookieJar {

    private SharedPreferences prefs() {
        return OkGo.getInstance().getContext().getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Cookie cookie : cookies) {
            String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(key);
            } else {
                editor.putString(key, cookie.toString());
            }
        }
        editor.apply();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            String domain = entry.getKey().substring(0, entry.getKey().indexOf('|'));
            Cookie cookie = Cookie.parse(new HttpUrl.Builder().scheme("http").host(domain).build(),
                    (String) entry.getValue());
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
