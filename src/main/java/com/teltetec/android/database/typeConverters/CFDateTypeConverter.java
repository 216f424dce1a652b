/*
 * Lets Room store a Date as its epoch-millisecond Long and turn it back, mapping null to null in
 * both directions; e.g. 1500 becomes a Date 1.5 s after the epoch.
 */
package com.teltetec.android.database.typeConverters;

import androidx.room.TypeConverter;

import java.util.Date;

public class CFDateTypeConverter {
    @TypeConverter
    public static Date toDate(Long timestamp){
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toLong(Date date){
        return date == null? null : date.getTime();
    }
}
