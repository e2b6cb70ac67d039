/*
 * Creator for VboxAdItem: createFromParcel passes the Parcel to VboxAdItem's Parcel-taking
 * constructor, and newArray allocates an array of the requested size, each through a named helper.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

class VboxAdItemCreator
  implements Parcelable.Creator<VboxAdItem>
{
  public VboxAdItem createVboxAdItem(Parcel parcel)
  {
    return new VboxAdItem(parcel);
  }

  public VboxAdItem[] newVboxAdItemArray(int size)
  {
    return new VboxAdItem[size];
  }

  @Override
  public VboxAdItem createFromParcel(Parcel parcel)
  {
    return createVboxAdItem(parcel);
  }

  @Override
  public VboxAdItem[] newArray(int size)
  {
    return newVboxAdItemArray(size);
  }
}
