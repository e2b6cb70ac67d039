/*
 * Carries a video's id and title plus a nested VboxAdItem through a Parcel. It writes two strings
 * and then the nested object, and reads them back in the same order.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VboxVideoItem
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new VboxVideoItemCreator();
  private VboxAdItem adItem;
  private String videoId;
  private String videoTitle;

  public VboxVideoItem()
  {
  }

  public VboxVideoItem(Parcel parcel)
  {
    readFromParcel(parcel);
  }

  public int describeContents()
  {
    return 0;
  }

  public VboxAdItem getAdItem()
  {
    return this.adItem;
  }

  public String getVideoId()
  {
    return this.videoId;
  }

  public String getVideoTitle()
  {
    return this.videoTitle;
  }

  public void readFromParcel(Parcel parcel)
  {
    try
    {
      this.videoId = parcel.readString();
      this.videoTitle = parcel.readString();
      // Uses VboxAdItem's class loader to find the creator named by the class name that
      // writeParcelable stored. A null adItem reads back as null.
      this.adItem = ((VboxAdItem)parcel.readParcelable(VboxAdItem.class.getClassLoader()));
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setAdItem(VboxAdItem adItem)
  {
    this.adItem = adItem;
  }

  public void setVideoId(String videoId)
  {
    this.videoId = videoId;
  }

  public void setVideoTitle(String videoTitle)
  {
    this.videoTitle = videoTitle;
  }

  /**
   * Unlike readFromParcel, this method does not catch exceptions; they reach the caller.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.videoId);
    parcel.writeString(this.videoTitle);
    parcel.writeParcelable(this.adItem, flags);
  }
}
