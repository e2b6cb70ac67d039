/*
 * Rebuilds Article objects from a Parcel for the framework: createFromParcel and newArray each
 * delegate to a named helper that calls the Parcel constructor or allocates an array.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

class ArticleCreator
  implements Parcelable.Creator<Article>
{
  public Article createArticle(Parcel parcel)
  {
    return new Article(parcel);
  }

  public Article[] newArticleArray(int size)
  {
    return new Article[size];
  }

  @Override
  public Article createFromParcel(Parcel parcel)
  {
    return createArticle(parcel);
  }

  @Override
  public Article[] newArray(int size)
  {
    return newArticleArray(size);
  }
}
