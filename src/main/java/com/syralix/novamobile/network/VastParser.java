/*
 * Pulls a linear ad out of VAST XML in one forward pass: each start tag is matched by name, and
 * its text or attributes are copied into a VboxAdItem. Tags are taken from anywhere in the
 * document, and a later tag of the same name overwrites an earlier one. Any parse or number error
 * makes the whole result null, and so does a document with no Linear element, whatever fields were
 * already filled.
 */
package com.syralix.novamobile.network;

import android.util.Xml;

import com.syralix.novamobile.model.VboxAdItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads the linear pre-roll of a VAST document: Impression, MediaFile, the Linear skipoffset
 * ("HH:MM:SS"), ClickThrough and the Tracking events.
 */
public class VastParser {

    /** The ad, or null when the document is missing, broken or holds no linear ad. */
    public VboxAdItem parseVast(String document) {
        if (document == null) return null;
        VboxAdItem ad = new VboxAdItem();
        boolean linear = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(document));
            // Only start tags matter; nextText consumes the element's text and its end tag, so the
            // loop carries on after the element.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                String name = parser.getName();
                if (name.equals("Linear")) {
                    linear = true;
                    String offset = parser.getAttributeValue(null, "skipoffset");
                    if (offset != null) ad.setSkipSeconds(toSeconds(offset));
                } else if (name.equals("Impression")) {
                    ad.setImpressionUrl(parser.nextText().trim());
                } else if (name.equals("MediaFile")) {
                    ad.setMediaUrl(parser.nextText().trim());
                } else if (name.equals("ClickThrough")) {
                    ad.setClickThroughUrl(parser.nextText().trim());
                } else if (name.equals("Tracking")) {
                    setTrackingUrl(ad, parser.getAttributeValue(null, "event"), parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return linear ? ad : null;
    }

    private static void setTrackingUrl(VboxAdItem ad, String event, String url) {
        // Events other than the eight listed are ignored, and a null event matches none of them.
        if ("start".equals(event)) ad.setStartUrl(url);
        else if ("firstQuartile".equals(event)) ad.setFirstQuartileUrl(url);
        else if ("midpoint".equals(event)) ad.setMidpointUrl(url);
        else if ("thirdQuartile".equals(event)) ad.setThirdQuartileUrl(url);
        else if ("complete".equals(event)) ad.setCompleteUrl(url);
        else if ("pause".equals(event)) ad.setPauseUrl(url);
        else if ("resume".equals(event)) ad.setResumeUrl(url);
        else if ("skip".equals(event)) ad.setSkipUrl(url);
    }

    private static int toSeconds(String time) {
        String[] parts = time.split(":");
        // Expects three colon-separated fields: "00:00:05.500" gives 0*3600 + 0*60 + (int) 5.5 =
        // 5. Fewer than three fields or a non-numeric one throws, which parseVast turns into a
        // null result.
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + (int) Float.parseFloat(parts[2]);
    }
}
