/*
 * Pins the date texts and orderings behind inbox rows, the message thread, meeting links, the
 * snooze screen and the update and rate prompts by calling CFDateHelper and
 * CFChatManager.DateComparator directly. Relative times are built as offsets from the current
 * clock with ago, with a second or an hour of slack so no boundary is crossed while the test runs;
 * fixed dates come from date in the device's default zone. Sorting goes through the CFChatManager
 * singleton, whose sorting order must be set before the comparator runs.
 */
package com.teltetec.android;

import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.helper.CFDateHelper;
import com.teltetec.android.retrofit.response.CFConversations;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Date and ordering rules the inbox, thread, snooze and prompts rest on (CFDateHelper, CFChatManager.DateComparator). */
public class RulesDateTest extends CFAppTest {

    /**
     * Durations in milliseconds, used for clock offsets and for the stored rater time.
     */
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * The moment the given number of milliseconds before the current clock.
     */
    private static Date ago(long millis) {
        return new Date(System.currentTimeMillis() - millis);
    }

    private static Date date(int year, int month, int day, int hour, int minute) {
        // clear() zeroes seconds and milliseconds, so the result depends only on the arguments and
        // the default zone; month is Calendar's zero-based constant.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTime();
    }

    @Test
    public void relativeTimeOfInboxRowsAndMessages() {
        // Thirty seconds back is under a minute, so it reads as Just now.
        assertEquals("Just now", CFDateHelper.getRelativeTimeFromNowWithYear(ago(30_000), false));
        // A time an hour in the future also reads as Just now.
        assertEquals("Just now", CFDateHelper.getRelativeTimeFromNowWithYear(new Date(System.currentTimeMillis() + HOUR), false));
        // The extra second keeps the gap past five minutes while the call runs, so it shows 5m
        // rather than 4m.
        assertEquals("5m ago", CFDateHelper.getRelativeTimeFromNowWithYear(ago(5 * MINUTE + 1000), false));
        assertEquals("3h ago", CFDateHelper.getRelativeTimeFromNowWithYear(ago(3 * HOUR + 1000), false));
        // The extra hour keeps 2 days plus an hour clear of the day boundary, giving 2d.
        assertEquals("2d ago", CFDateHelper.getRelativeTimeFromNowWithYear(ago(2 * DAY + HOUR), false));
        // Fourteen days are shown in weeks, 2w.
        assertEquals("2w ago", CFDateHelper.getRelativeTimeFromNowWithYear(ago(14 * DAY + HOUR), false));
        // the message screen drops " ago"
        assertEquals("5m", CFDateHelper.getRelativeTimeFromNowWithoutYear(ago(5 * MINUTE + 1000), true));

        // Forty days back falls outside the relative range and is shown as an English month and
        // day.
        Date older = ago(40 * DAY);
        assertEquals(new SimpleDateFormat("MMM dd", Locale.ENGLISH).format(older),
                CFDateHelper.getRelativeTimeFromNowWithYear(older, false));
        // Four hundred days back lies in an earlier year, so the year is appended; the WithoutYear
        // variant leaves it off.
        Date lastYear = ago(400 * DAY);
        assertEquals(new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(lastYear),
                CFDateHelper.getRelativeTimeFromNowWithYear(lastYear, false));
        assertEquals(new SimpleDateFormat("MMM dd", Locale.ENGLISH).format(lastYear),
                CFDateHelper.getRelativeTimeFromNowWithoutYear(lastYear, false));
        // A null date gives an empty string.
        assertEquals("", CFDateHelper.getRelativeTimeFromNowWithYear(null, false));
    }

    @Test
    public void threadHeaderMeetingAndSnoozeTexts() {
        // The day gets its ordinal suffix: 21 gives 21st, 12 gives 12th, 2 gives 2nd.
        assertEquals("March 21st 2024", CFDateHelper.getHeaderDateFormat(date(2024, Calendar.MARCH, 21, 10, 0)));
        assertEquals("March 12th 2024", CFDateHelper.getHeaderDateFormat(date(2024, Calendar.MARCH, 12, 10, 0)));
        assertEquals("December 2nd 2023", CFDateHelper.getHeaderDateFormat(date(2023, Calendar.DECEMBER, 2, 10, 0)));

        // 2024-03-01T04:30:00Z, a 30-minute slot shown in the agent's zone
        assertEquals("Friday, March 01, 2024 @10:00 AM - 10:30 AM # GMT +0530 ",
                CFDateHelper.getMeetingSchedulerDate(1709267400, "Asia/Kolkata", 30));
        // An unknown zone id falls back to GMT, so the slot stays at 04:30 with +0000 and 45
        // minutes puts its end at 05:15.
        assertEquals("Friday, March 01, 2024 @04:30 AM - 05:15 AM # GMT +0000 ",
                CFDateHelper.getMeetingSchedulerDate(1709267400, "No/Such_Zone", 45));
        // A null timestamp gives an empty string.
        assertEquals("", CFDateHelper.getMeetingSchedulerDate(null, "UTC", 30));

        // snoozed conversation: "until <time> on <month day>" in the device's zone
        assertEquals("until 09:05 AM on July 04", CFDateHelper.getSnoozeLocalTime(date(2030, Calendar.JULY, 4, 9, 5)));
        // 23:30 comes out in 12-hour form as 11:30 PM, with the full month name.
        assertEquals("until 11:30 PM on January 15", CFDateHelper.getSnoozeLocalTime(date(2031, Calendar.JANUARY, 15, 23, 30)));
        assertEquals("", CFDateHelper.getSnoozeLocalTime(null));

        // a custom snooze date is accepted once its day has started
        assertTrue(CFDateHelper.isSameDay(new Date()));
        // Any earlier day passes too; only a day that has not started yet, two days ahead here, is
        // refused.
        assertTrue(CFDateHelper.isSameDay(ago(3 * DAY)));
        assertFalse(CFDateHelper.isSameDay(new Date(System.currentTimeMillis() + 2 * DAY)));
    }

    @Test
    public void updateAndRatePromptFrequency() {
        // With no previous time recorded, the prompt is due.
        assertTrue(CFDateHelper.isFrequencyReached("2024-03-02 10:00:00", null));
        // The previous time must be at least a full day earlier: one second short of 24 hours is
        // not enough, exactly 24 hours is.
        assertFalse(CFDateHelper.isFrequencyReached("2024-03-02 10:00:00", "2024-03-01 10:00:01"));
        assertTrue(CFDateHelper.isFrequencyReached("2024-03-02 10:00:00", "2024-03-01 10:00:00"));
        // A previous time that cannot be parsed counts as not due.
        assertFalse(CFDateHelper.isFrequencyReached("2024-03-02 10:00:00", "yesterday"));
        // The current date comes in a form isFrequencyReached accepts, and a year-2000 value is
        // long past the day limit.
        assertTrue(CFDateHelper.isFrequencyReached(CFDateHelper.getCurrentDateForAppVersioning(), "2000-01-01 00:00:00"));

        CFPreference prefs = CFApplication.getInstance().getPrefs();
        // The rate prompt waits 30 days from the stored rater time: 29 days back is too soon, 30
        // days and a minute is enough.
        prefs.setRaterTime(System.currentTimeMillis() - 29 * DAY);
        assertFalse(CFDateHelper.isRaterAvailableForMonth());
        prefs.setRaterTime(System.currentTimeMillis() - 30 * DAY - MINUTE);
        assertTrue(CFDateHelper.isRaterAvailableForMonth());
    }

    private static CFConversations conversation(String id, Long updated, long created) {
        // createdAt is always set; a null updated time lets the fallback to the creation time be
        // tested.
        CFConversations c = new CFConversations();
        c.setConversationIdentifier(id);
        c.setCreatedAt(new Date(created));
        c.setUpdatedAt(updated == null ? null : new Date(updated));
        return c;
    }

    private static List<String> sorted(String order, CFConversations... conversations) {
        // The comparator reads the order from the shared CFChatManager singleton, so it has to be
        // set before sorting.
        CFChatManager.getInstance().setSortingOrder(order);
        // A separate list is sorted, leaving the argument array as it was passed.
        List<CFConversations> list = new ArrayList<>(Arrays.asList(conversations));
        Collections.sort(list, new CFChatManager.DateComparator());
        List<String> ids = new ArrayList<>();
        for (CFConversations c : list) {
            ids.add(c.getConversationIdentifier());
        }
        return ids;
    }

    @Test
    public void inboxOrderNewestOldestAndTies() {
        CFConversations a = conversation("a", 1000L, 0);
        CFConversations b = conversation("b", 3000L, 0);
        CFConversations tie = conversation("tie", 1000L, 0);
        // no update time: the creation time counts, and is written into the conversation
        CFConversations fresh = conversation("fresh", null, 2000);

        // An empty order means newest first: b at 3000, fresh at 2000 from its creation time, then
        // a and tie, both at 1000, in their incoming order since the sort is stable.
        assertEquals(Arrays.asList("b", "fresh", "a", "tie"), sorted("", a, b, tie, fresh));
        // The fallback writes the creation time into updatedAt of the sorted object.
        assertEquals(2000L, fresh.getUpdatedAt().getTime());
        // asc gives oldest first, and the equal pair again keeps its incoming order, tie before a.
        assertEquals(Arrays.asList("tie", "a", "fresh", "b"), sorted("asc", tie, a, b, fresh));
        // other orders (the server sorts them) keep the incoming order
        assertEquals(Arrays.asList("a", "b", "tie", "fresh"), sorted("priority", a, b, tie, fresh));
    }
}
