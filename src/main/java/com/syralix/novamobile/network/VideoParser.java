package com.syralix.novamobile.network;

import com.syralix.novamobile.model.VboxVideoItem;

import org.json.JSONObject;

/**
 * Reads a video record: {"videoId": the playable content URL, "videoTitle": the URL of its VAST ad
 * document, or empty when the video has no ad}.
 */
public class VideoParser {

    /** The video, or null when the record is missing or broken. */
    public static VboxVideoItem parseVideo(String document) {
        if (document == null) return null;
        try {
            JSONObject record = new JSONObject(document);
            VboxVideoItem item = new VboxVideoItem();
            item.setVideoId(record.getString("videoId"));
            item.setVideoTitle(record.optString("videoTitle", ""));
            return item;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
