/*
 * Carries an array of Article through a Parcel: writeToParcel writes it as one parcelable array
 * and the Parcel constructor reads it back.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Parcelable array of articles.
 */
public class ArticlesArray
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new ArticlesArrayCreator();
  private Article[] articles;

  public ArticlesArray(Parcel parcel)
  {
    Parcelable[] items = parcel.readParcelableArray(Article.class.getClassLoader());
    // A Parcelable[] can't be cast to Article[], so copyOf makes a typed copy.
    this.articles = items == null ? null : Arrays.copyOf(items, items.length, Article[].class);
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeParcelableArray(this.articles, flags);
  }
}
