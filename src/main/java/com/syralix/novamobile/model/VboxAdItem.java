/*
 * Stores one ad's eleven URLs and its skip offset in plain fields. The no-argument constructor
 * plus the setters build an item, and the Parcel constructor rebuilds one by reading the fields
 * back through readFromParcel.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable pre-roll ad read from a VAST document: the media file, the skip offset in seconds, the
 * click-through link and the tracking URLs. writeToParcel and readFromParcel list the fields in the
 * same order.
 */
public class VboxAdItem
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new VboxAdItemCreator();
  private String clickThroughUrl;
  private String completeUrl;
  private String firstQuartileUrl;
  private String impressionUrl;
  private String mediaUrl;
  private String midpointUrl;
  private String pauseUrl;
  private String resumeUrl;
  /**
   * The number of seconds before the ad may be skipped; it stays 0 unless set or read from a
   * Parcel.
   */
  private int skipSeconds;
  private String skipUrl;
  private String startUrl;
  private String thirdQuartileUrl;

  /**
   * Leaves every URL null and skipSeconds at 0 until the setters run.
   */
  public VboxAdItem()
  {
  }

  /**
   * Reads fields straight from the Parcel's current position, so from that point the Parcel must
   * hold what writeToParcel wrote.
   */
  public VboxAdItem(Parcel parcel)
  {
    readFromParcel(parcel);
  }

  public int describeContents()
  {
    // No file descriptors are written, so no CONTENTS_FILE_DESCRIPTOR flag is reported.
    return 0;
  }

  public String getClickThroughUrl()
  {
    return this.clickThroughUrl;
  }

  public String getCompleteUrl()
  {
    return this.completeUrl;
  }

  public String getFirstQuartileUrl()
  {
    return this.firstQuartileUrl;
  }

  public String getImpressionUrl()
  {
    return this.impressionUrl;
  }

  public String getMediaUrl()
  {
    return this.mediaUrl;
  }

  public String getMidpointUrl()
  {
    return this.midpointUrl;
  }

  public String getPauseUrl()
  {
    return this.pauseUrl;
  }

  public String getResumeUrl()
  {
    return this.resumeUrl;
  }

  public int getSkipSeconds()
  {
    return this.skipSeconds;
  }

  public String getSkipUrl()
  {
    return this.skipUrl;
  }

  public String getStartUrl()
  {
    return this.startUrl;
  }

  public String getThirdQuartileUrl()
  {
    return this.thirdQuartileUrl;
  }

  /**
   * Parcels carry no field names, only values in sequence, so each read takes the next value.
   * Reading skipUrl before skipSeconds, for example, would misread the int slot and shift every
   * later field.
   */
  public void readFromParcel(Parcel parcel)
  {
    this.clickThroughUrl = parcel.readString();
    this.completeUrl = parcel.readString();
    this.firstQuartileUrl = parcel.readString();
    this.impressionUrl = parcel.readString();
    this.mediaUrl = parcel.readString();
    this.midpointUrl = parcel.readString();
    this.pauseUrl = parcel.readString();
    this.resumeUrl = parcel.readString();
    // The only int field; it is read between resumeUrl and skipUrl to match its place in
    // writeToParcel.
    this.skipSeconds = parcel.readInt();
    this.skipUrl = parcel.readString();
    this.startUrl = parcel.readString();
    this.thirdQuartileUrl = parcel.readString();
  }

  public void setClickThroughUrl(String clickThroughUrl)
  {
    this.clickThroughUrl = clickThroughUrl;
  }

  public void setCompleteUrl(String completeUrl)
  {
    this.completeUrl = completeUrl;
  }

  public void setFirstQuartileUrl(String firstQuartileUrl)
  {
    this.firstQuartileUrl = firstQuartileUrl;
  }

  public void setImpressionUrl(String impressionUrl)
  {
    this.impressionUrl = impressionUrl;
  }

  public void setMediaUrl(String mediaUrl)
  {
    this.mediaUrl = mediaUrl;
  }

  public void setMidpointUrl(String midpointUrl)
  {
    this.midpointUrl = midpointUrl;
  }

  public void setPauseUrl(String pauseUrl)
  {
    this.pauseUrl = pauseUrl;
  }

  public void setResumeUrl(String resumeUrl)
  {
    this.resumeUrl = resumeUrl;
  }

  public void setSkipSeconds(int skipSeconds)
  {
    this.skipSeconds = skipSeconds;
  }

  public void setSkipUrl(String skipUrl)
  {
    this.skipUrl = skipUrl;
  }

  public void setStartUrl(String startUrl)
  {
    this.startUrl = startUrl;
  }

  public void setThirdQuartileUrl(String thirdQuartileUrl)
  {
    this.thirdQuartileUrl = thirdQuartileUrl;
  }

  /**
   * Null URLs are allowed: writeString records null and readString returns it, so unset fields
   * survive the round trip as null.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.clickThroughUrl);
    parcel.writeString(this.completeUrl);
    parcel.writeString(this.firstQuartileUrl);
    parcel.writeString(this.impressionUrl);
    parcel.writeString(this.mediaUrl);
    parcel.writeString(this.midpointUrl);
    parcel.writeString(this.pauseUrl);
    parcel.writeString(this.resumeUrl);
    // skipSeconds is written with writeInt, so changing its type means changing readFromParcel's
    // readInt too.
    parcel.writeInt(this.skipSeconds);
    parcel.writeString(this.skipUrl);
    parcel.writeString(this.startUrl);
    parcel.writeString(this.thirdQuartileUrl);
  }
}
