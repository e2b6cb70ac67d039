/*
 * Stores one schedule entry's id, title, date, weekday, time and channel, and parcels them as one
 * int followed by five strings. readFromParcel and writeToParcel share that order. A copy
 * constructor duplicates another entry field by field, and ScheduleItemCreator rebuilds entries
 * from a Parcel.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable broadcast-schedule entry. The time, date and weekday are kept as strings and are not
 * parsed here.
 */
public class ScheduleItem
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new ScheduleItemCreator();
  private String channel;
  private String time;
  private String weekday;
  private int scheduleId;
  private String date;
  private String title;

  public ScheduleItem()
  {
  }

  public ScheduleItem(Parcel parcel)
  {
    readFromParcel(parcel);
  }

  /**
   * Each guard skips a copy only when the source value equals the new object's default of 0 or
   * null, so the result matches the source in every field. For example, an item with scheduleId 0
   * yields scheduleId 0 either way. A null item throws NullPointerException on the first getter
   * call.
   */
  public ScheduleItem(ScheduleItem item)
  {
    if (item.getScheduleId() != 0)
      this.scheduleId = item.getScheduleId();
    if (item.getTitle() != null)
      this.title = item.getTitle();
    if (item.getDate() != null)
      this.date = item.getDate();
    if (item.getWeekday() != null)
      this.weekday = item.getWeekday();
    if (item.getTime() != null)
      this.time = item.getTime();
    if (item.getChannel() != null)
      this.channel = item.getChannel();
  }

  public int describeContents()
  {
    return 0;
  }

  public String getChannel()
  {
    return this.channel;
  }

  public String getTime()
  {
    return this.time;
  }

  public String getWeekday()
  {
    return this.weekday;
  }

  public int getScheduleId()
  {
    return this.scheduleId;
  }

  public String getDate()
  {
    return this.date;
  }

  public String getTitle()
  {
    return this.title;
  }

  /**
   * Must match writeToParcel's order. The id is read first as an int, so a Parcel laid out by
   * another type's writer shifts every string that follows.
   */
  public void readFromParcel(Parcel parcel)
  {
    try
    {
      this.scheduleId = parcel.readInt();
      this.title = parcel.readString();
      this.date = parcel.readString();
      this.weekday = parcel.readString();
      this.time = parcel.readString();
      this.channel = parcel.readString();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setChannel(String channel)
  {
    this.channel = channel;
  }

  public void setTime(String time)
  {
    this.time = time;
  }

  public void setWeekday(String weekday)
  {
    this.weekday = weekday;
  }

  public void setScheduleId(int scheduleId)
  {
    this.scheduleId = scheduleId;
  }

  public void setDate(String date)
  {
    this.date = date;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    try
    {
      parcel.writeInt(this.scheduleId);
      parcel.writeString(this.title);
      parcel.writeString(this.date);
      parcel.writeString(this.weekday);
      parcel.writeString(this.time);
      parcel.writeString(this.channel);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
