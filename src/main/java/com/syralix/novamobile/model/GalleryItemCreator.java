/*
 * Creator for GalleryItem: createFromParcel delegates to the GalleryItem Parcel constructor, and
 * newArray allocates an array of the requested size, each through a named helper.
 */
package com.syralix.novamobile.model;

import android.os.Parcel;
import android.os.Parcelable;

class GalleryItemCreator
  implements Parcelable.Creator<GalleryItem>
{
  public GalleryItem createGalleryItem(Parcel parcel)
  {
    return new GalleryItem(parcel);
  }

  public GalleryItem[] newGalleryItemArray(int size)
  {
    return new GalleryItem[size];
  }

  @Override
  public GalleryItem createFromParcel(Parcel parcel)
  {
    return createGalleryItem(parcel);
  }

  @Override
  public GalleryItem[] newArray(int size)
  {
    return newGalleryItemArray(size);
  }
}
