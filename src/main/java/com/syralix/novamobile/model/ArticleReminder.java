/*
 * Records a reminder for one article, holding two integer ids and the article's category, url and
 * title, and carries it through a Parcel. A reminder can be built from an Article, copied from
 * another reminder, or unparcelled. ReminderNotification nests one when it is itself parcelled.
 * setId and setReminderId write the same field, and getTitle and getName return the same field.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleReminder
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new ArticleReminderCreator();
  private int articleId;
  private String category;
  private int reminderId;
  private String url;
  private String name;
  private String type;

  public ArticleReminder()
  {
  }

  public ArticleReminder(Parcel parcel)
  {
    readFromParcel(parcel);
  }

  /**
   * Integer.parseInt throws NumberFormatException when the article id is null or not a whole
   * number, such as "12a". reminderId stays 0 here, and both category and type are taken from the
   * article's category.
   */
  public ArticleReminder(Article article)
  {
    this.articleId = Integer.parseInt(article.getArticleId());
    this.category = article.getCategory();
    this.url = article.getUrl();
    this.name = article.getTitle();
    this.type = article.getCategory();
  }

  /**
   * Copies all six fields, including reminderId.
   */
  public ArticleReminder(ArticleReminder reminder)
  {
    this.reminderId = reminder.getReminderId();
    this.articleId = reminder.getArticleId();
    this.category = reminder.getCategory();
    this.url = reminder.getUrl();
    this.name = reminder.getName();
    this.type = reminder.getType();
  }

  public int describeContents()
  {
    return 0;
  }

  public int getArticleId()
  {
    return this.articleId;
  }

  public String getCategory()
  {
    return this.category;
  }

  public int getReminderId()
  {
    return this.reminderId;
  }

  public String getUrl()
  {
    return this.url;
  }

  /**
   * Order must match writeToParcel: two ints, then category, url, name and type.
   */
  public void readFromParcel(Parcel parcel)
  {
    try
    {
      this.reminderId = parcel.readInt();
      this.articleId = parcel.readInt();
      this.category = parcel.readString();
      this.url = parcel.readString();
      this.name = parcel.readString();
      this.type = parcel.readString();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setArticleId(int articleId)
  {
    this.articleId = articleId;
  }

  public void setCategory(String category)
  {
    this.category = category;
  }

  public void setReminderId(int reminderId)
  {
    this.reminderId = reminderId;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  /**
   * Writes reminderId before articleId. Both are plain ints, so swapping them on only one side
   * would not fail; it would silently exchange the two ids.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    try
    {
      parcel.writeInt(this.reminderId);
      parcel.writeInt(this.articleId);
      parcel.writeString(this.category);
      parcel.writeString(this.url);
      parcel.writeString(this.name);
      parcel.writeString(this.type);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getType()
  {
    return this.type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  /**
   * Writes the same field as setReminderId.
   */
  public void setId(int id)
  {
    this.reminderId = id;
  }

  /**
   * The name a notification shows.
   */
  public String getTitle()
  {
    return this.name;
  }
}
