package com.syralix.novamobile.model;

import java.util.ArrayList;

/**
 * Holds two untyped lists. Getters and setters pass the same list references in and out, not
 * copies.
 */
public class ArticleCollection
{
  private ArrayList items;
  private ArrayList otherItems;

  public ArrayList getItems()
  {
    return this.items;
  }

  public ArrayList getOtherItems()
  {
    return this.otherItems;
  }

  public void setItems(ArrayList items)
  {
    this.items = items;
  }

  public void setOtherItems(ArrayList otherItems)
  {
    this.otherItems = otherItems;
  }
}
