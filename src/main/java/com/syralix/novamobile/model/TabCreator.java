/*
 * Creator for Tab, which Article's createTypedArray call uses: createFromParcel runs the Tab
 * Parcel constructor, and newArray allocates a Tab array of the requested size.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

class TabCreator
  implements Parcelable.Creator<Tab>
{
  public Tab createTab(Parcel parcel)
  {
    return new Tab(parcel);
  }

  public Tab[] newTabArray(int size)
  {
    return new Tab[size];
  }

  @Override
  public Tab createFromParcel(Parcel parcel)
  {
    return createTab(parcel);
  }

  @Override
  public Tab[] newArray(int size)
  {
    return newTabArray(size);
  }
}
