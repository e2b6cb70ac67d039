/*
 * Implements Parcelable.Creator for ReminderNotification. createFromParcel runs the
 * ReminderNotification Parcel constructor, which also reads the nested ArticleReminder, and
 * newArray allocates an array of the given size, each through a named helper.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

class ReminderNotificationCreator
  implements Parcelable.Creator<ReminderNotification>
{
  public ReminderNotification createReminderNotification(Parcel parcel)
  {
    return new ReminderNotification(parcel);
  }

  public ReminderNotification[] newReminderNotificationArray(int size)
  {
    return new ReminderNotification[size];
  }

  @Override
  public ReminderNotification createFromParcel(Parcel parcel)
  {
    return createReminderNotification(parcel);
  }

  @Override
  public ReminderNotification[] newArray(int size)
  {
    return newReminderNotificationArray(size);
  }
}
