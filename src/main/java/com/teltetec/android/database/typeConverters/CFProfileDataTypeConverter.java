/*
 * Converts a CFProfile to JSON text for storage in a Room column and parses that text back into a
 * new CFProfile when a row is loaded. Both directions use the same declared type, so they stay
 * symmetric.
 */
package com.teltetec.android.database.typeConverters;

import androidx.room.TypeConverter;

import com.teltetec.android.retrofit.response.CFProfile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CFProfileDataTypeConverter {
    @TypeConverter
    public static CFProfile stringToObject(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<CFProfile>() {
        }.getType();
        CFProfile obj = gson.fromJson(json, type);
        return obj;
    }

    @TypeConverter
    public static String objectToString(CFProfile string) {
        Gson gson = new Gson();
        String json = gson.toJson(string, new TypeToken<CFProfile>() {
        }
                .getType());
        return json;
    }
}
