/*
 * Receives the reply started by requestVideoPlay and parses it into a VboxVideoItem. A null item
 * ends the flow without opening anything; a non-empty title goes through loadVideoAd first, and a
 * null or empty title opens the player at once.
 */
package com.syralix.novamobile.articles;

import com.syralix.novamobile.model.VboxVideoItem;
import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.network.VideoParser;

class VboxVideoCallback implements UrlCallback {
    final ArticleDetailFragment fragment;

    VboxVideoCallback(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUrlResult(String result) {
        VboxVideoItem item = VideoParser.parseVideo(result);
        if (item != null) {
            if (item.getVideoTitle() != null && !item.getVideoTitle().equals("")) {
                fragment.loadVideoAd(item);
            } else {
                fragment.openPlayer(item);
            }
        }
    }
}
