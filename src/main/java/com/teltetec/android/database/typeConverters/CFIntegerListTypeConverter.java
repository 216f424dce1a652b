/*
 * Room calls these two static methods to turn an integer list into one text column and back. Each
 * call builds its own Gson, so nothing is shared between calls.
 */
package com.teltetec.android.database.typeConverters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores List<Integer> (tag ids, user ids) as a JSON array such as [1,2].
 */
public class CFIntegerListTypeConverter {
    @TypeConverter
    public static List<Integer> stringToObject(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type List<Integer>, which erasure
        // would drop from List.class. Gson returns null for a null column.
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        List<Integer> obj = gson.fromJson(json, type);
        return obj;
    }

    @TypeConverter
    public static String objectToString(List<Integer> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list, new TypeToken<List<Integer>>() {
        }
                .getType());
        return json;
    }
}
