/*
 * Lets Room store a List of String as one JSON array string and rebuild the list on read.
 */
package com.teltetec.android.database.typeConverters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CFStringListTypeConverter {
    @TypeConverter
    public static List<String> stringToObject(String json) {
        Gson gson = new Gson();
        // The type token keeps the String element type that erasure removes from List; e.g. text
        // holding the two strings "a" and "b" is read back as a two-element list.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> obj = gson.fromJson(json, type);
        return obj;
    }

    @TypeConverter
    public static String objectToString(List<String> string) {
        Gson gson = new Gson();
        String json = gson.toJson(string, new TypeToken<List<String>>() {
        }
                .getType());
        return json;
    }
}
