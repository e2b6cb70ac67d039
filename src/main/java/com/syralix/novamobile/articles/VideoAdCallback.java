/*
 * Parses the ad response fetched for a video as VAST and attaches the ad to the video item when
 * parsing gives one. The player is started either way, so a failed or empty ad reply never blocks
 * playback.
 */
package com.syralix.novamobile.articles;

import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.model.VboxAdItem;
import com.syralix.novamobile.model.VboxVideoItem;
import com.syralix.novamobile.network.VastParser;

class VideoAdCallback implements UrlCallback {
    final GalleryListFragment fragment;
    /**
     * The same item that loadVideoAd received, which goes on to the player.
     */
    private final VboxVideoItem videoItem;

    VideoAdCallback(GalleryListFragment fragment, VboxVideoItem videoItem) {
        this.fragment = fragment;
        this.videoItem = videoItem;
    }

    @Override
    public void onUrlResult(String url) {
        VastParser parser = new VastParser();
        VboxAdItem adItem = parser.parseVast(url);

        // A null ad item leaves the video without an ad.
        if(adItem != null) {
            videoItem.setAdItem(adItem);
        }

        fragment.startVideoPlayer(videoItem);
    }
}
