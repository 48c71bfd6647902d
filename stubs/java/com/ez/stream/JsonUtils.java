// Stand-in for the camera SDK's JSON helper (com.ez.stream.JsonUtils), which the app also uses as
// its general JSON mapper: hands on to Gson.
package com.ez.stream;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
