/*
 * Holds one gallery image with its article id, category, two urls and caption, parcels those five
 * strings in a fixed order, and can turn itself into a partial Article. Article reads arrays of
 * these from its Parcel using this class's loader.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryItem
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new GalleryItemCreator();
  private String articleId;
  private String caption;
  private String category;
  private String imageUrl;
  private String sourceUrl;

  public GalleryItem()
  {
  }

  public GalleryItem(Parcel parcel)
  {
    readFromParcel(parcel);
  }

  public int describeContents()
  {
    return 0;
  }

  public String getCategory()
  {
    return this.category;
  }

  public String getImageUrl()
  {
    return this.imageUrl;
  }

  /**
   * Must keep writeToParcel's order: articleId, category, imageUrl, sourceUrl, caption.
   */
  public void readFromParcel(Parcel parcel)
  {
    try
    {
      this.articleId = parcel.readString();
      this.category = parcel.readString();
      this.imageUrl = parcel.readString();
      this.sourceUrl = parcel.readString();
      this.caption = parcel.readString();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setArticleId(String articleId)
  {
    this.articleId = articleId;
  }

  public void setCaption(String caption)
  {
    this.caption = caption;
  }

  public void setCategory(String category)
  {
    this.category = category;
  }

  public void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }

  public void setSourceUrl(String sourceUrl)
  {
    this.sourceUrl = sourceUrl;
  }

  /**
   * Copies only articleId, category, imageUrl and caption. sourceUrl has no Article counterpart
   * here, and every other Article field stays null. The null checks only skip setters whose value
   * would equal Article's default anyway.
   */
  public Article toArticle()
  {
    Article article = new Article();
    if (this.articleId != null)
      article.setArticleId(this.articleId);
    if (this.category != null)
      article.setCategory(this.category);
    if (this.imageUrl != null)
      article.setImageUrl(this.imageUrl);
    if (this.caption != null)
      article.setCaption(this.caption);
    return article;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    try
    {
      parcel.writeString(this.articleId);
      parcel.writeString(this.category);
      parcel.writeString(this.imageUrl);
      parcel.writeString(this.sourceUrl);
      parcel.writeString(this.caption);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
