/*
 * Converts a CFAssigned to JSON text for a Room column and back again. Room uses the pair whenever
 * an entity field has this type.
 */
package com.teltetec.android.database.typeConverters;

import androidx.room.TypeConverter;

import com.teltetec.android.retrofit.response.CFAssigned;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CFFilterAssignedTypeConverter {
    @TypeConverter
    public static CFAssigned stringToObject(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<CFAssigned>() {
        }.getType();
        // A null column value comes back as null, because Gson returns null for null input.
        CFAssigned obj = gson.fromJson(json, type);
        return obj;
    }

    @TypeConverter
    public static String objectToString(CFAssigned string) {
        Gson gson = new Gson();
        String json = gson.toJson(string, new TypeToken<CFAssigned>() {
        }
                .getType());
        return json;
    }
}
