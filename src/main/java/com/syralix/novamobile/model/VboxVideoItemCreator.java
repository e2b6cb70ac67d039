/*
 * Creator for VboxVideoItem: createFromParcel passes the Parcel to the VboxVideoItem Parcel
 * constructor, and newArray allocates an array of the requested size, each through its own helper.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

class VboxVideoItemCreator
  implements Parcelable.Creator<VboxVideoItem>
{
  public VboxVideoItem createVboxVideoItem(Parcel parcel)
  {
    return new VboxVideoItem(parcel);
  }

  public VboxVideoItem[] newVboxVideoItemArray(int size)
  {
    return new VboxVideoItem[size];
  }

  @Override
  public VboxVideoItem createFromParcel(Parcel parcel)
  {
    return createVboxVideoItem(parcel);
  }

  @Override
  public VboxVideoItem[] newArray(int size)
  {
    return newVboxVideoItemArray(size);
  }
}
