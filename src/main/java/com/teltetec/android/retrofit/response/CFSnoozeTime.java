/*
 * Plain holder for one snooze choice, built through its constructor rather than read from JSON,
 * since no field carries a Gson annotation.
 */
package com.teltetec.android.retrofit.response;

public class CFSnoozeTime {

  private String name;
  private String dateTime;
  /**
   * Typed Object, so callers must know and cast the actual type that was stored.
   */
  private Object timeValue;

  private String timeKey;

  /**
   * Stores the four arguments as given, with no null or format checks.
   */
  public CFSnoozeTime(String name, String dateTime, Object timeValue, String timeKey) {
    this.name = name;
    this.dateTime = dateTime;
    this.timeValue = timeValue;
    this.timeKey = timeKey;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDateTime() {
    return dateTime;
  }

  public void setDateTime(String dateTime) {
    this.dateTime = dateTime;
  }

  public Object getTimeValue() {
    return timeValue;
  }

  public void setTimeValue(Object timeValue) {
    this.timeValue = timeValue;
  }

  public String getTimeKey() {
    return timeKey;
  }

  public void setTimeKey(String timeKey) {
    this.timeKey = timeKey;
  }
}
