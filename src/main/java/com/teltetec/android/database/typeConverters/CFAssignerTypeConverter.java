/*
 * Room calls these two static methods to keep a CFChatMessageAssignedTo in one text column as JSON
 * and to rebuild it when a row is read. The pair must stay inverse, so that an object written and
 * read back keeps the same field values.
 */
package com.teltetec.android.database.typeConverters;

import androidx.room.TypeConverter;

import com.teltetec.android.retrofit.response.CFChatMessageAssignedTo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CFAssignerTypeConverter {
    @TypeConverter
    public static CFChatMessageAssignedTo stringToObject(String json) {
        Gson gson = new Gson();
        // For this non-generic class the anonymous TypeToken yields the same type as
        // CFChatMessageAssignedTo.class.
        Type type = new TypeToken<CFChatMessageAssignedTo>() {}.getType();
        CFChatMessageAssignedTo obj = gson.fromJson(json, type);
        return obj;
    }

    @TypeConverter
    public static String objectToString(CFChatMessageAssignedTo string) {
        Gson gson = new Gson();
        String json = gson.toJson(string, new TypeToken<CFChatMessageAssignedTo>() {}
                .getType());
        return json;
    }
}
