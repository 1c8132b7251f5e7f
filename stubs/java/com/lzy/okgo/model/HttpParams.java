/*
 * Holds one string value per URL parameter name, whereas OkGo's urlParamsMap keeps a list of
 * values per name.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** 替代品（stubs/）：OkGo 的请求参数 */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
}
