/*
 * Keeps headers in insertion order; this put stores null keys or values, which OkGo's put skips.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** 替代品（stubs/）：OkGo 的请求头 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
