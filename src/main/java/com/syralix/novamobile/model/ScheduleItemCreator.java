/*
 * Creator for ScheduleItem: createFromParcel sends the Parcel to the ScheduleItem Parcel
 * constructor, and newArray allocates an array of the given size, both through named helper
 * methods.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

class ScheduleItemCreator
  implements Parcelable.Creator<ScheduleItem>
{
  public ScheduleItem createScheduleItem(Parcel parcel)
  {
    return new ScheduleItem(parcel);
  }

  public ScheduleItem[] newScheduleItemArray(int size)
  {
    return new ScheduleItem[size];
  }

  @Override
  public ScheduleItem createFromParcel(Parcel parcel)
  {
    return createScheduleItem(parcel);
  }

  @Override
  public ScheduleItem[] newArray(int size)
  {
    return newScheduleItemArray(size);
  }
}
