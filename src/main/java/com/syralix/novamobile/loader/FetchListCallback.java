/*
 * Receives a fetched list as a raw, untyped ArrayList through onListFetched.
 */
package com.syralix.novamobile.loader;

import java.util.ArrayList;

public interface FetchListCallback {
    void onListFetched(ArrayList list);
}
