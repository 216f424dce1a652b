/*
 * Stores a Gson JsonObject tree as its JSON text and parses it back. This lets Room keep a
 * free-form object in one column without a fixed model class.
 */
package com.teltetec.android.database.typeConverters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CFJsonObjectTypeConverter {
    @TypeConverter
    public static JsonObject stringToObject(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<JsonObject>() {
        }.getType();
        JsonObject obj = gson.fromJson(json, type);
        return obj;
    }

    @TypeConverter
    public static String objectToString(JsonObject string) {
        Gson gson = new Gson();
        // Passing the JsonObject type makes Gson write the tree's members as they are, with no
        // reflection over model fields.
        String json = gson.toJson(string, new TypeToken<JsonObject>() {
        }
                .getType());
        return json;
    }
}
