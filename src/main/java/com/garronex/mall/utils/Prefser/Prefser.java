package com.garronex.mall.utils.Prefser;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Objects kept in SharedPreferences as Gson JSON, one key each.
 */
public class Prefser {
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public Prefser(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    /** The object stored under key, or defaultValue when there is none or it can't be read. */
    public <T> T get(String key, Class<T> classOfT, T defaultValue) {
        String json = preferences.getString(key, null);
        if (json == null) return defaultValue;
        try {
            T value = gson.fromJson(json, classOfT);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
