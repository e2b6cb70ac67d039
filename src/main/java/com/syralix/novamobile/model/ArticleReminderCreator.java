/*
 * Supplies the Parcelable.Creator for ArticleReminder: createFromParcel hands the Parcel to the
 * ArticleReminder Parcel constructor, and newArray returns a null-filled array of the requested
 * size, each through its own named helper.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

class ArticleReminderCreator
  implements Parcelable.Creator<ArticleReminder>
{
  public ArticleReminder createArticleReminder(Parcel parcel)
  {
    return new ArticleReminder(parcel);
  }

  public ArticleReminder[] newArticleReminderArray(int size)
  {
    return new ArticleReminder[size];
  }

  @Override
  public ArticleReminder createFromParcel(Parcel parcel)
  {
    return createArticleReminder(parcel);
  }

  @Override
  public ArticleReminder[] newArray(int size)
  {
    return newArticleReminderArray(size);
  }
}
