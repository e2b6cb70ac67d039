package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable broadcast-schedule entry. The times are kept as strings and are not parsed here.
 */
public class ScheduleItem
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new ScheduleItemCreator();
  private String channel;
  private String description;
  private String endTime;
  private int scheduleId;
  private String startTime;
  private String title;

  public ScheduleItem()
  {
  }

  public ScheduleItem(Parcel parcel)
  {
    readFromParcel(parcel);
  }

  /**
   * A null item throws NullPointerException. A zero id or null field is skipped, but the new
   * object's defaults are also 0 and null, so every field ends up equal to the source.
   */
  public ScheduleItem(ScheduleItem item)
  {
    if (item.getScheduleId() != 0)
      this.scheduleId = item.getScheduleId();
    if (item.getTitle() != null)
      this.title = item.getTitle();
    if (item.getStartTime() != null)
      this.startTime = item.getStartTime();
    if (item.getEndTime() != null)
      this.endTime = item.getEndTime();
    if (item.getDescription() != null)
      this.description = item.getDescription();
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

  public String getDescription()
  {
    return this.description;
  }

  public String getEndTime()
  {
    return this.endTime;
  }

  public int getScheduleId()
  {
    return this.scheduleId;
  }

  public String getStartTime()
  {
    return this.startTime;
  }

  public String getTitle()
  {
    return this.title;
  }

  /**
   * Order must match writeToParcel: scheduleId first, then five strings.
   */
  public void readFromParcel(Parcel parcel)
  {
    try
    {
      this.scheduleId = parcel.readInt();
      this.title = parcel.readString();
      this.startTime = parcel.readString();
      this.endTime = parcel.readString();
      this.description = parcel.readString();
      this.channel = parcel.readString();
      return;
    }
    catch (Exception e)
    {
      // On failure the remaining fields keep their earlier values and the error is only printed.
      e.printStackTrace();
    }
  }

  public void setChannel(String channel)
  {
    this.channel = channel;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setEndTime(String endTime)
  {
    this.endTime = endTime;
  }

  public void setScheduleId(int scheduleId)
  {
    this.scheduleId = scheduleId;
  }

  public void setStartTime(String startTime)
  {
    this.startTime = startTime;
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
      parcel.writeString(this.startTime);
      parcel.writeString(this.endTime);
      parcel.writeString(this.description);
      parcel.writeString(this.channel);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
