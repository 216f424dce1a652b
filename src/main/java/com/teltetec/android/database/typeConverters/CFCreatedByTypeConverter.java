/*
 * Lets Room keep a CFCreatedOrUpdatedBy in a single text column by writing it as JSON and parsing
 * it back on read. The two methods must stay inverse to each other.
 */
package com.teltetec.android.database.typeConverters;

import androidx.room.TypeConverter;

import com.teltetec.android.retrofit.response.CFCreatedOrUpdatedBy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CFCreatedByTypeConverter {
    @TypeConverter
    public static CFCreatedOrUpdatedBy stringToObject(String json) {
        Gson gson = new Gson();
        // The anonymous subclass captures the target type at compile time; for a plain class it is
        // equivalent to CFCreatedOrUpdatedBy.class.
        Type type = new TypeToken<CFCreatedOrUpdatedBy>() {
        }.getType();
        CFCreatedOrUpdatedBy obj = gson.fromJson(json, type);
        return obj;
    }

    @TypeConverter
    public static String objectToString(CFCreatedOrUpdatedBy string) {
        Gson gson = new Gson();
        String json = gson.toJson(string, new TypeToken<CFCreatedOrUpdatedBy>() {
        }
                .getType());
        return json;
    }
}
