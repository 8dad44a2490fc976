/*
 * One default-configured Gson shared by all callers through getInstance.
 */
package com.zaltatia.libs.baselib.util;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson 实例
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
