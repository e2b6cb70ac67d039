/*
 * Pairs two raw ArrayLists and exposes each one under several names. items is reached by getItems,
 * getReminders, setItems and setAlarmReminders; otherItems is reached by getOtherItems, getAlarms,
 * setOtherItems and setReminders. As a result, setReminders and getReminders touch different
 * lists. The lists are stored by reference and never copied.
 */
package com.syralix.novamobile.model;

import java.util.ArrayList;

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
  /**
   * The ticked reminders, which SaveScheduleTask saves.
   */
  public void setAlarmReminders(ArrayList reminders)
  {
    this.items = reminders;
  }

  public ArrayList getReminders()
  {
    return this.items;
  }

  /**
   * The unticked reminders, which SaveScheduleTask removes with their alarms.
   */
  public void setReminders(ArrayList reminders)
  {
    this.otherItems = reminders;
  }

  public ArrayList getAlarms()
  {
    return this.otherItems;
  }
}
