/*
 * Lets Room persist CFPushNotificationSettings as one JSON string column and restore it on read.
 * The field names Gson writes here are the ones it later expects when it reads.
 */
package com.teltetec.android.database.typeConverters;

import androidx.room.TypeConverter;

import com.teltetec.android.retrofit.response.CFPushNotificationSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CFNotificationTypeConverter {
    @TypeConverter
    public static CFPushNotificationSettings stringToObject(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<CFPushNotificationSettings>() {
        }.getType();
        // Fields missing from the stored JSON keep whatever default Gson gives them when it builds
        // the object.
        CFPushNotificationSettings obj = gson.fromJson(json, type);
        return obj;
    }

    @TypeConverter
    public static String objectToString(CFPushNotificationSettings string) {
        Gson gson = new Gson();
        String json = gson.toJson(string, new TypeToken<CFPushNotificationSettings>() {
        }
                .getType());
        return json;
    }
}
