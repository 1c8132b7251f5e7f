package com.lzy.okgo.cache;

/** 替代品（stubs/）：OkGo 的缓存模式，只有本应用用到的两种 */
public enum CacheMode {
    DEFAULT, NO_CACHE
}
