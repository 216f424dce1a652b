/*
 * Holds two pairs of Room converters. One pair stores CFEntityData as JSON text and the other
 * stores CFMessageContent; each pair reads back what its partner wrote. Room picks a pair by the
 * Java type of the entity field, so the method names do not decide which one runs.
 */
package com.teltetec.android.database.typeConverters;

import androidx.room.TypeConverter;

import com.teltetec.android.retrofit.response.CFEntityData;
import com.teltetec.android.retrofit.response.CFMessageContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CFConverter {

    @TypeConverter
    public static CFEntityData getItemAsList(String value) {
        Type type = new TypeToken<CFEntityData>() {
        }.getType();
        // Returns one CFEntityData parsed from the text; Gson returns null when the column value
        // is null.
        return new Gson().fromJson(value, type);
    }

    @TypeConverter
    public static String getItemAsString(CFEntityData list) {
        // Uses the runtime class of the argument rather than a type token, so an instance of a
        // subclass would also write that subclass's extra fields.
        return new Gson().toJson(list);
    }

    @TypeConverter
    public static CFMessageContent stringToObject(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<CFMessageContent>() {}.getType();
        CFMessageContent obj = gson.fromJson(json, type);
        return obj;
    }

    @TypeConverter
    public static String objectToString(CFMessageContent string) {
        Gson gson = new Gson();
        String json = gson.toJson(string, new TypeToken<CFMessageContent>() {}
                .getType());
        return json;
    }

}
