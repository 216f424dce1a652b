/*
 * Room type converters that store a Date as its epoch-millisecond Long and turn it back, passing
 * null through in both directions.
 */
package com.teltetec.android.database;

import androidx.room.TypeConverter;

import java.util.Date;

public class CFDateTypeConverter {
    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toLong(Date date) {
        return date == null ? null : date.getTime();
    }

}
