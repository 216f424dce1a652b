/*
 * Formats and compares dates for the app's screens and timers with SimpleDateFormat and Calendar.
 * Every formatter except the shared dateValueAsStringFormat is built inside the call that uses it,
 * and most are fixed to Locale.ENGLISH. Zones are the device default unless a method sets one.
 * getCurrentDateForAppVersioning writes a DATE_FORMAT_GENERAL string, and isFrequencyReached
 * parses two such strings back to count whole hours. Relative labels come from the private
 * getRelativeTimeFromNow through its two public wrappers, and isRaterAvailableForMonth keeps its
 * start time in the app's preferences.
 */
package com.teltetec.android.helper;

import android.text.TextUtils;
import android.util.Log;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFLog;
import com.teltetec.android.utils.CFUtilities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CFDateHelper {
    /**
     * Also used to parse last-shown dates read from preferences; if this pattern changes, strings
     * stored under the old one fail to parse, and isFrequencyReached returns false for them.
     */
    public static final String DATE_FORMAT_GENERAL = "yyyy-MM-dd HH:mm:ss";
    public static final String SNOOZE_DATE = "yyyy-MM-dd";
    public static final String SNOOZE_TIME = "HH:mm:ss Z";
    public static final String DATE_FORMAT_HEADER = "dd-MM-yyyy HH:mm:ss";
    private static final String TAG = "RTDateHelper";
    private static final String GMT = "GMT";
    private static final String DATE_WITHOUT_TIME = "dd/MM/yyyy";
    private static final String DATE_FORMAT_NORMAL = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    private static final String DATE_FORMAT_UTC = "MMMM dd yyyy, h:mm:ss a";
    private static final String DATE_DAY_MONTH = "MMMM dd";
    private static final String DATE_MONTH_DAY_YEAR = "MMM dd, yyyy";
    private static final String DATE_MONTH_DAY = "MMM dd";
    private static final String DATE_FORMAT_MEETING_SCHEDULE = "EEEE, MMMM dd, yyyy ";
    /**
     * The quoted parts put a space and "GMT" before the RFC 822 offset, such as +0530, and a space
     * after it.
     */
    private static final String DATE_FORMAT_GST = "' GMT 'Z' '";
    private static final String TIME_FORMAT_MEETING_SCHEDULE = "hh:mm a ";
    /**
     * One instance is used by every call to getDateValueAsString, with the device's default locale
     * and zone.
     */
    private static final SimpleDateFormat dateValueAsStringFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * 1000 * 60 * 60 = 3,600,000 ms.
     */
    private static final int HOUR_IN_MILLI_SECONDS = 1000 * 60 * 60;

    public static String getCurrentDateForAppVersioning() {

        final SimpleDateFormat sdf;

        // Locale.ENGLISH keeps the digits ASCII, so isFrequencyReached can parse the string back
        // with the same pattern.
        sdf = new SimpleDateFormat(DATE_FORMAT_GENERAL, Locale.ENGLISH);

        // form the date
        final String dte = sdf.format(new Date());
        return dte;
    }


    /**
     * Whole hours come from integer division, so 23 h 59 m gives 23 and returns false, while
     * exactly 24 h returns true. An unparsable date on either side is logged and also returns
     * false.
     */
    public static boolean isFrequencyReached(String stringDateOfCurrent, String stringDateOfLastShown) {

        // if it was never shown
        if (TextUtils.isEmpty(stringDateOfLastShown)) {
            return true;
        }

        try {
            final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_GENERAL, Locale.ENGLISH);
            final Date dateLastShown = sdf.parse(stringDateOfLastShown);
            final Date dateNow = sdf.parse(stringDateOfCurrent);
            long diff = dateNow.getTime() - dateLastShown.getTime();
            // Truncates toward zero; a last-shown date later than now gives a negative count and
            // never reaches 24.
            long diffHours = diff / (HOUR_IN_MILLI_SECONDS);
            CFLog.d(TAG, "is24HoursCompleted: diffHours : " + diffHours);

            // 24 hour completed
            if (diffHours >= 24) {
                return true;
            }
        } catch (Exception e) {
            CFLog.e(TAG, "is24HoursCompleted: " + e.getMessage(), e);
        }

        // if 24 hours not completed
        return false;
    }


    //returns current date for current timezone
    public static Date getCurrentDate(String stringDate) {
        // Formatting now and parsing it back drops the milliseconds, so the result is the current
        // time cut to the second.
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
        String dateString = format.format(new Date());
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Picks the coarsest fitting unit: "Just now" under 60 s, "Nm ago" under 60 min, "Nh ago"
     * under 24 h, "Nd ago" under 7 days. From 7 days on it gives whole weeks while the date is
     * within the last month, "MMM dd" within the last year and "MMM dd, yyyy" beyond that.
     * Example: 10 days gives 10 / 7 = "1w ago". A future date has negative seconds and shows "Just
     * now"; a null date is caught and yields "".
     */
    private static String getRelativeTimeFromNow(final Date date, boolean fromMessageScreen) {
        String times = "";
        try {
            long timeInMillis = date.getTime();
            long curTimeInMillis = System.currentTimeMillis();
            long lapsedTimeInMillis = curTimeInMillis - timeInMillis;

            long lapsedTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(lapsedTimeInMillis);
            long lapsedTimeInMinutes = TimeUnit.MILLISECONDS.toMinutes(lapsedTimeInMillis);
            long lapsedTimeInHour = TimeUnit.MILLISECONDS.toHours(lapsedTimeInMillis);
            long lapsedTimeInDay = TimeUnit.MILLISECONDS.toDays(lapsedTimeInMillis);

            if (lapsedTimeInSeconds < 60) {
                times = "Just now";
            } else if (lapsedTimeInMinutes < 60) {
                times = lapsedTimeInMinutes + "m ago";
            } else if (lapsedTimeInHour < 24) {
                times = lapsedTimeInHour + "h ago";
            } else if (lapsedTimeInDay >= 7) {
                final Calendar calendarInstanceMonth = Calendar.getInstance();
                calendarInstanceMonth.add(Calendar.MONTH, -1);
                Date dateFrom = calendarInstanceMonth.getTime();
                // Only dates older than one calendar month switch to an absolute date.
                if (dateFrom.after(date)) {
                    final Calendar calendarInstanceYear = Calendar.getInstance();
                    calendarInstanceYear.add(Calendar.YEAR, -1);
                    Date dateYearFrom = calendarInstanceYear.getTime();
                    if (dateYearFrom.after(date)) {
                        times = new SimpleDateFormat(DATE_MONTH_DAY_YEAR, Locale.ENGLISH).format(date);
                    } else {
                        times = new SimpleDateFormat(DATE_MONTH_DAY, Locale.ENGLISH).format(date);
                    }
                } else {
                    times = lapsedTimeInDay / 7 + "w ago";
                }
            } else if (lapsedTimeInDay < 7) {
                times = lapsedTimeInDay + "d ago";
            }
            // Message screens show "5m" instead of "5m ago"; absolute dates contain no " ago" and
            // stay unchanged.
            if (fromMessageScreen) {
                times = times.replace(" ago", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }

    public static String getDateValueAsString() {
        return dateValueAsStringFormat.format(new Date());
    }


    // To get the date from time stamp
    public static String getDateFromTimestamp(long timestamp) {
        // Input is Unix seconds; the text is rendered in the device's default zone.
        Date date = new Date(timestamp * 1000L); // multiplied by 1000L so will convert it to get mile seconds
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_GENERAL, Locale.ENGLISH);
        return simpleDateFormat.format(date);
    }

    /**
     * Builds "<EEEE, MMMM dd, yyyy >@<start>- <end>#<zone>", where the end is the start plus
     * meetingDuration minutes and every part is in timeZone. An unknown zone ID formats in GMT; a
     * null argument is caught and gives "".
     */
    public static String getMeetingSchedulerDate(Integer timestamp, String timeZone, Integer meetingDuration) {
        try {
            // The long literal makes the product long, so large second counts do not overflow int.
            long temmp = timestamp * 1000L;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_MEETING_SCHEDULE, Locale.ENGLISH);
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat(TIME_FORMAT_MEETING_SCHEDULE, Locale.ENGLISH);
            SimpleDateFormat gmtFormat = new SimpleDateFormat(DATE_FORMAT_GST, Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
            simpleTimeFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
            gmtFormat.setTimeZone(TimeZone.getTimeZone(timeZone));

            Date datetime = new Date(temmp);
            String finalDateString = simpleDateFormat.format(datetime)
                    + "@"
                    + simpleTimeFormat.format(datetime)
                    + "- "
                    + simpleTimeFormat.format(addMinutesToDate(meetingDuration, datetime))
                    + "#" + gmtFormat.format(datetime).replaceAll("Z", "+00:00");

            Log.d(TAG, "getMeetingSchedulerDate: " + finalDateString);

            return finalDateString;
        } catch (Exception e) {
            CFLog.e("date exeception", e.toString());
            return "";
        }
    }

    /**
     * minutes is widened to long before multiplying; for example, 30 adds 1,800,000 ms.
     */
    private static Date addMinutesToDate(int minutes, Date beforeTime) {
        final long ONE_MINUTE_IN_MILLIS = 60000;//millisecs

        long curTimeInMs = beforeTime.getTime();
        Date afterAddingMins = new Date(curTimeInMs + (minutes * ONE_MINUTE_IN_MILLIS));
        return afterAddingMins;
    }

    public static String getCurrentUTCTime(String SenderUTCCode) {
        // Strips one double quote at each end, as around a JSON-quoted zone ID.
        SenderUTCCode = SenderUTCCode.replaceAll("^\"|\"$", "");
        Calendar cal = Calendar.getInstance();
        DateFormat dateFormat =
                new SimpleDateFormat(DATE_FORMAT_UTC, Locale.ENGLISH);
        Date currentLocalTime = new Date();
        cal.setTime(currentLocalTime);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = dateFormat.format(cal.getTime());
        // The returned text is the current time in the sender's zone; an ID that TimeZone does not
        // know formats in GMT.
        dateFormat.setTimeZone(TimeZone.getTimeZone(SenderUTCCode));
        String localTime = dateFormat.format(cal.getTime());
        return localTime;
    }

    public static String getSnoozeLocalTime(Date finalTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_DAY_MONTH, Locale.ENGLISH);
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat(TIME_FORMAT_MEETING_SCHEDULE, Locale.ENGLISH);

        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        simpleTimeFormat.setTimeZone(TimeZone.getDefault());
        // Yields "until hh:mm a on MMMM dd", where the time pattern's trailing space separates
        // "on"; null gives "".
        return finalTime != null ? "until " + simpleTimeFormat.format(finalTime) + "on " + simpleDateFormat.format(finalTime) : "";
    }

    /**
     * Gives the current moment as "MMMM dd yyyy, h:mm:ss a" in GMT with " UTC" appended.
     */
    public static String getUTCTime() {
        SimpleDateFormat sdf =
                new SimpleDateFormat(DATE_FORMAT_UTC, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(GMT));
        String date = sdf.format(new Date());
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(d) + " UTC";
    }

    /**
     * @return relative time from now, with any year part cut off
     */
    public static String getRelativeTimeFromNowWithoutYear(Date date, boolean fromMessageScreen) {
        // Only the "MMM dd, yyyy" case contains a comma, so this keeps "MMM dd" and leaves every
        // other label as is.
        return getRelativeTimeFromNow(date, fromMessageScreen).split(",")[0];
    }


    /**
     * @return relative time from now, including the year for old dates
     */
    public static String getRelativeTimeFromNowWithYear(Date date, boolean fromMessageScreen) {
        return getRelativeTimeFromNow(date, fromMessageScreen);
    }

    //change date format for header
    //it gives date format ==> full month name, day with suffix, year
    public static String getHeaderDateFormat(Date gistDate) {
        // The day, month and year are taken in the device's default zone and calendar.
        Calendar cal = Calendar.getInstance();
        cal.setTime(gistDate);
        int date = cal.get(Calendar.DATE);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        String monthName = "";
        switch (month) {
            case Calendar.JANUARY:
                monthName = "January";
                break;
            case Calendar.FEBRUARY:
                monthName = "February";
                break;
            case Calendar.MARCH:
                monthName = "March";
                break;
            case Calendar.APRIL:
                monthName = "April";
                break;
            case Calendar.MAY:
                monthName = "May";
                break;
            case Calendar.JUNE:
                monthName = "June";
                break;
            case Calendar.JULY:
                monthName = "July";
                break;
            case Calendar.AUGUST:
                monthName = "August";
                break;
            case Calendar.SEPTEMBER:
                monthName = "September";
                break;
            case Calendar.OCTOBER:
                monthName = "October";
                break;
            case Calendar.NOVEMBER:
                monthName = "November";
                break;
            case Calendar.DECEMBER:
                monthName = "December";
                break;

        }
        // The day number is followed directly by the suffix from CFUtilities.getDayOfMonthSuffix
        // and then the year.
        return monthName + " " + date + CFUtilities.getDayOfMonthSuffix(date) + year;
    }

    //get short day format from Gist date
    public static String getDay(Date gistDate, String frequency) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(gistDate);
        if (frequency.equalsIgnoreCase("day"))
            cal.add(Calendar.DATE, 1); // minus number will decrement the days
        else if (frequency.equalsIgnoreCase("week")) {
            cal.add(Calendar.WEEK_OF_MONTH, 1);
        } else if (frequency.equalsIgnoreCase("month")) {
            cal.add(Calendar.MONTH, 1);
        }

        Date nextDate = cal.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("EE", Locale.ENGLISH);
        return sdf.format(nextDate.getTime());
    }

    //true once the given day has started
    public static boolean isSameDay(Date date) {
        // Round-tripping through dd/MM/yyyy cuts the time to midnight of that day in the default
        // zone, so the result is true from that midnight on and false for any later day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_WITHOUT_TIME, Locale.ENGLISH);
        String finalDateString = simpleDateFormat.format(date);
        try {
            date = simpleDateFormat.parse(finalDateString);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        Date dateCurrent = new Date();
        boolean isSameDay = dateCurrent.after(date);
        return isSameDay;
    }

    /**
     * The first call finds no stored time, stores now and returns true. Later calls return true
     * only after 30 whole days: 29 days 23 hours truncates to 29 and returns false. An exception
     * while reading is logged and returns false.
     */
    public static boolean isRaterAvailableForMonth() {
        if (CFApplication.getInstance().getPrefs().getRaterTime() != null)
            try {
                long time_in_milli_seconds = CFApplication.getInstance().getPrefs().getRaterTime();
                long time_in_milli_seconds_current = System.currentTimeMillis() - time_in_milli_seconds;
                long days = TimeUnit.MILLISECONDS.toDays(time_in_milli_seconds_current);

                if (days >= 30) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                CFLog.e(TAG, "Catch the exception : " + e.getLocalizedMessage(), e);
                return false;
            }
        else {
            CFApplication.getInstance().getPrefs().setRaterTime(System.currentTimeMillis());
        }
        return true;
    }
}
