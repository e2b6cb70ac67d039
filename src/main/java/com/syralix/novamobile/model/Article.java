/*
 * Holds one news article's strings plus nested Tab and GalleryItem arrays, and carries it across
 * Android component or process boundaries as a Parcelable. writeToParcel and readFromParcel walk
 * the same fixed field order, so a Parcel written by one is readable only by the other.
 * ArticleCreator rebuilds instances through the Parcel constructor. Tab in turn parcels an array
 * of Article, so articles and tabs nest inside each other when flattened. Getters and setters
 * store and return references without copying.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Arrays;

public class Article
  implements Parcelable
{
  /**
   * The framework finds this field by name when it unparcels an Article, for example for the
   * Article arrays Tab reads with readParcelableArray.
   */
  public static final Parcelable.Creator CREATOR = new ArticleCreator();
  private String articleId;
  private String author;
  private String caption;
  private String category;
  private String credit;
  /**
   * Carried only through the Parcel; no accessor here reads or writes it, so only readFromParcel
   * sets it.
   */
  private GalleryItem[] galleryItems;
  private String imageUrl;
  private String publishedDate;
  private String summary;
  private Tab[] tabs;
  private String tag;
  private String thumbnailUrl;
  private String title;
  private String updatedDate;
  private String url;
  private String videoUrl;

  public Article()
  {
  }

  /**
   * If readFromParcel fails partway, the fields after the failing read keep their defaults,
   * because the exception is swallowed there.
   */
  public Article(Parcel parcel)
  {
    readFromParcel(parcel);
  }

  public int describeContents()
  {
    return 0;
  }

  public String getArticleId()
  {
    return this.articleId;
  }

  public String getAuthor()
  {
    return this.author;
  }

  public String getCaption()
  {
    return this.caption;
  }

  public String getCategory()
  {
    return this.category;
  }

  public String getCredit()
  {
    return this.credit;
  }

  public String getImageUrl()
  {
    return this.imageUrl;
  }

  public String getPublishedDate()
  {
    return this.publishedDate;
  }

  public String getSummary()
  {
    return this.summary;
  }

  public Tab[] getTabs()
  {
    return this.tabs;
  }

  public String getTag()
  {
    return this.tag;
  }

  public String getThumbnailUrl()
  {
    return this.thumbnailUrl;
  }

  public String getTitle()
  {
    return this.title;
  }

  public String getUpdatedDate()
  {
    return this.updatedDate;
  }

  public String getUrl()
  {
    return this.url;
  }

  public String getVideoUrl()
  {
    return this.videoUrl;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them: six strings, the typed Tab array,
   * seven strings, then the gallery array. Adding or moving a field on one side without the other
   * shifts every later read. On an exception the stack trace is printed, and fields not yet read
   * keep their old values.
   */
  public void readFromParcel(Parcel parcel)
  {
    try
    {
      this.title = parcel.readString();
      this.summary = parcel.readString();
      this.articleId = parcel.readString();
      this.category = parcel.readString();
      this.author = parcel.readString();
      this.thumbnailUrl = parcel.readString();
      // createTypedArray returns null when the writer stored a null array. Otherwise it builds the
      // array through Tab's creator, whose newArray returns a Tab[], so the cast holds.
      this.tabs = ((Tab[])parcel.createTypedArray(Tab.CREATOR));
      this.publishedDate = parcel.readString();
      this.updatedDate = parcel.readString();
      this.url = parcel.readString();
      this.imageUrl = parcel.readString();
      this.videoUrl = parcel.readString();
      this.caption = parcel.readString();
      this.credit = parcel.readString();
      // readParcelableArray returns a plain Parcelable[], so copy it into a typed array
      Parcelable[] gallery = parcel.readParcelableArray(GalleryItem.class.getClassLoader());
      // Arrays.copyOf into GalleryItem[] throws ArrayStoreException if any element is not a
      // GalleryItem; the catch below absorbs it and galleryItems keeps its old value.
      this.galleryItems = gallery == null ? null : Arrays.copyOf(gallery, gallery.length, GalleryItem[].class);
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

  public void setCredit(String credit)
  {
    this.credit = credit;
  }

  public void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }

  public void setPublishedDate(String publishedDate)
  {
    this.publishedDate = publishedDate;
  }

  public void setSummary(String summary)
  {
    this.summary = summary;
  }

  public void setTabs(Tab[] tabs)
  {
    this.tabs = tabs;
  }

  public void setTag(String tag)
  {
    this.tag = tag;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public void setVideoUrl(String videoUrl)
  {
    this.videoUrl = videoUrl;
  }

  /**
   * The flags are passed on to the nested Tab and GalleryItem writes. A null tabs or galleryItems
   * array is written as a null marker, which the matching reader turns back into null.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    try
    {
      parcel.writeString(this.title);
      parcel.writeString(this.summary);
      parcel.writeString(this.articleId);
      parcel.writeString(this.category);
      parcel.writeString(this.author);
      parcel.writeString(this.thumbnailUrl);
      parcel.writeTypedArray(this.tabs, flags);
      parcel.writeString(this.publishedDate);
      parcel.writeString(this.updatedDate);
      parcel.writeString(this.url);
      parcel.writeString(this.imageUrl);
      parcel.writeString(this.videoUrl);
      parcel.writeString(this.caption);
      parcel.writeString(this.credit);
      parcel.writeParcelableArray(this.galleryItems, flags);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  public void setAuthor(String author)
  {
    this.author = author;
  }

  public void setThumbnailUrl(String thumbnailUrl)
  {
    this.thumbnailUrl = thumbnailUrl;
  }

  public void setUpdatedDate(String updatedDate)
  {
    this.updatedDate = updatedDate;
  }
}
