/*
 * Holds a tab's id, title, url, position and an array of Article objects, and parcels them in that
 * order. Article also parcels an array of Tab, so a tab's articles can carry further tabs. The
 * whole tree is written depth-first into one Parcel.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Arrays;

public class Tab
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new TabCreator();
  private Article[] articles;
  private int position;
  private String tabId;
  private String title;
  private String url;

  public Tab()
  {
  }

  public Tab(Parcel parcel)
  {
    readFromParcel(parcel);
  }

  public int describeContents()
  {
    return 0;
  }

  public Article[] getArticles()
  {
    return this.articles;
  }

  public int getPosition()
  {
    return this.position;
  }

  public String getTabId()
  {
    return this.tabId;
  }

  public String getTitle()
  {
    return this.title;
  }

  public String getUrl()
  {
    return this.url;
  }

  public void readFromParcel(Parcel parcel)
  {
    try
    {
      this.tabId = parcel.readString();
      this.title = parcel.readString();
      this.url = parcel.readString();
      this.position = parcel.readInt();
      // readParcelableArray returns a plain Parcelable[], so copy it into a typed array
      Parcelable[] items = parcel.readParcelableArray(Article.class.getClassLoader());
      // A null array written by writeToParcel reads back as null. An element that is not an
      // Article makes copyOf throw ArrayStoreException; the catch absorbs it and articles keeps
      // its old value.
      this.articles = items == null ? null : Arrays.copyOf(items, items.length, Article[].class);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setArticles(Article[] articles)
  {
    this.articles = articles;
  }

  public void setPosition(int position)
  {
    this.position = position;
  }

  public void setTabId(String tabId)
  {
    this.tabId = tabId;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    try
    {
      parcel.writeString(this.tabId);
      parcel.writeString(this.title);
      parcel.writeString(this.url);
      parcel.writeInt(this.position);
      // Each article is written with its class name, so readFromParcel can find Article's creator
      // through the class loader it passes.
      parcel.writeParcelableArray(this.articles, flags);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
