/*
 * Declares a final class whose only member is an empty public constructor.
 */
package com.syralix.novamobile;

public final class AppConstants {

    public AppConstants() {
    }
}
