/*
 * One shared Gson instance that turns objects into JSON text for request bodies and JSON trees
 * from answers into typed objects.
 */
package com.quatavan.android.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * JSON 工具
 */
public class YWJson {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(JsonElement json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
