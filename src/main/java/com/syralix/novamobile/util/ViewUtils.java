package com.syralix.novamobile.util;

import android.text.TextUtils;
import android.widget.TextView;

public class ViewUtils {

    /** Shows at most that many lines of the text, ending the last one with an ellipsis. */
    public static void limitLines(TextView view, int lines) {
        view.setMaxLines(lines);
        view.setEllipsize(TextUtils.TruncateAt.END);
    }
}
