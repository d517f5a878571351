package com.quatavan.android.utils;

import com.google.gson.Gson;

/**
 * JSON 工具
 */
public class YWJson {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
