/*
 * Ties an ArticleReminder to a notification id, trigger time and message, and parcels them as an
 * int, the nested reminder, a long and a string, in that order on both sides. The reminder is
 * written with writeParcelable, so its class name travels with it, and readParcelable needs
 * ArticleReminder's class loader to rebuild it. A null reminder round-trips as null. setTime and
 * getTime alias triggerTime, and setTimeAfter and getTimeAfter alias message.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReminderNotification
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new ReminderNotificationCreator();
  private String message;
  private int notificationId;
  private ArticleReminder reminder;
  private long triggerTime;

  public ReminderNotification()
  {
  }

  public ReminderNotification(Parcel parcel)
  {
    readFromParcel(parcel);
  }

  public int describeContents()
  {
    return 0;
  }

  public String getMessage()
  {
    return this.message;
  }

  public int getNotificationId()
  {
    return this.notificationId;
  }

  public ArticleReminder getReminder()
  {
    return this.reminder;
  }

  public long getTriggerTime()
  {
    return this.triggerTime;
  }

  /**
   * A failure partway prints the stack trace and leaves the later fields at their previous values.
   */
  public void readFromParcel(Parcel parcel)
  {
    try
    {
      this.notificationId = parcel.readInt();
      this.reminder = ((ArticleReminder)parcel.readParcelable(ArticleReminder.class.getClassLoader()));
      this.triggerTime = parcel.readLong();
      this.message = parcel.readString();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public void setNotificationId(int notificationId)
  {
    this.notificationId = notificationId;
  }

  public void setReminder(ArticleReminder reminder)
  {
    this.reminder = reminder;
  }

  public void setTriggerTime(long triggerTime)
  {
    this.triggerTime = triggerTime;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    try
    {
      parcel.writeInt(this.notificationId);
      // Passes a fixed flags value of 1 to the nested reminder, not the flags this method
      // received.
      parcel.writeParcelable(this.reminder, 1);
      parcel.writeLong(this.triggerTime);
      parcel.writeString(this.message);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * The database's names for notificationId, triggerTime and message.
   */
  public void setId(int id)
  {
    this.notificationId = id;
  }

  public long getTime()
  {
    return this.triggerTime;
  }

  public void setTime(long time)
  {
    this.triggerTime = time;
  }

  public String getTimeAfter()
  {
    return this.message;
  }

  public void setTimeAfter(String timeAfter)
  {
    this.message = timeAfter;
  }
}
