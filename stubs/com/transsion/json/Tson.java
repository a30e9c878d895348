/*
 * Stand-in for Tson, the JSON front of the Transsion SDKs' json library, which no registry serves.
 * It hands on to Gson: objects to JSON by their fields, and JSON back into a class.
 */
package com.transsion.json;

import com.google.gson.Gson;

public class Tson {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
