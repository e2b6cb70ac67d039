/*
 * Receives the ad response for one video. The VAST text is parsed, a parsed ad is attached to the
 * stored VboxVideoItem, and the video is then played through NewsDetailFragment.playVideo.
 */
package com.syralix.novamobile.articles;

import com.syralix.novamobile.model.VboxAdItem;
import com.syralix.novamobile.model.VboxVideoItem;
import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.network.VastParser;

class AdResponseListener implements UrlCallback {
    final NewsDetailFragment owner;
    private final VboxVideoItem item;

    AdResponseListener(NewsDetailFragment caller, VboxVideoItem video) {
        this.owner = caller;
        this.item = video;
    }

    @Override
    public void onUrlResult(String result) {
        VboxAdItem ad = new VastParser().parseVast(result);
        // If parsing gives null, the video still plays, just without an ad attached.
        if (ad != null) {
            this.item.setAdItem(ad);
        }
        this.owner.playVideo(this.item);
    }
}
