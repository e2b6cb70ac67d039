/*
 * Handles the video lookup response. If the parsed video's getVideoTitle value is null or empty,
 * the video is played at once; otherwise requestAd fetches an ad from that value first.
 */
package com.syralix.novamobile.articles;

import com.syralix.novamobile.model.VboxVideoItem;
import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.network.VideoParser;

class VideoResponseListener implements UrlCallback {
    final NewsDetailFragment owner;

    VideoResponseListener(NewsDetailFragment caller) {
        this.owner = caller;
    }

    @Override
    public void onUrlResult(String result) {
        VboxVideoItem video = VideoParser.parseVideo(result);
        // A null parse result ends the handler here, and nothing is played.
        if (video != null) {
            if (video.getVideoTitle() == null || video.getVideoTitle().equals("")) {
                this.owner.playVideo(video);
            } else {
                this.owner.requestAd(video);
            }
        }
    }
}
