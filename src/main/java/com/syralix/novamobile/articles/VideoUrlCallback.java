/*
 * Parses the video lookup response into a VboxVideoItem. A non-empty title field sends the item
 * through loadVideoAd first; otherwise the player starts directly.
 */
package com.syralix.novamobile.articles;

import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.model.VboxVideoItem;
import com.syralix.novamobile.network.VideoParser;

class VideoUrlCallback implements UrlCallback {
    final GalleryListFragment fragment;

    VideoUrlCallback(GalleryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUrlResult(String url) {
        VboxVideoItem videoItem = VideoParser.parseVideo(url);
        // A null result, such as from an unparseable reply, ends the chain here with no player and
        // no message.
        if (videoItem != null) {
            // Check if there is a produced ad url
            if (videoItem.getVideoTitle() != null && !videoItem.getVideoTitle().equals("")) {
                fragment.loadVideoAd(videoItem);
            } else {
                fragment.startVideoPlayer(videoItem);
            }
        }

    }
}
