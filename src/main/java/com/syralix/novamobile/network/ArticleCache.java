package com.syralix.novamobile.network;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the screens share while the app runs. A null list means it has not been loaded yet.
 */
public class ArticleCache {
    public static ArrayList schedule;
    // Today's shows of the main feed's schedule, in the order served: the main screen's now/next.
    public static ArrayList scheduleItems;
    public static ArrayList accents;
    public static ArrayList shows;
    public static ArrayList serials;
    public static ArrayList films;
    public static ArrayList news;
    // ArticleFragment pages of the open article pager, by pager position.
    public static HashMap pageFragments;
}
