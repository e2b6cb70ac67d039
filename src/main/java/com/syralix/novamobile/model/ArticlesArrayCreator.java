/*
 * Creator for ArticlesArray: createFromParcel passes the Parcel to the ArticlesArray constructor
 * that takes one, and newArray allocates an array of the given size, each through a named helper
 * method.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

class ArticlesArrayCreator
  implements Parcelable.Creator<ArticlesArray>
{
  public ArticlesArray createArticlesArray(Parcel parcel)
  {
    return new ArticlesArray(parcel);
  }

  public ArticlesArray[] newArticlesArrayArray(int size)
  {
    return new ArticlesArray[size];
  }

  @Override
  public ArticlesArray createFromParcel(Parcel parcel)
  {
    return createArticlesArray(parcel);
  }

  @Override
  public ArticlesArray[] newArray(int size)
  {
    return newArticlesArrayArray(size);
  }
}
