/*
 * Receives the ad reply started by loadVideoAd and parses it as VAST. A parsed ad is attached to
 * the video item, and the player opens in every case, so a reply that parses to null still plays
 * the video without an ad.
 */
package com.syralix.novamobile.articles;

import com.syralix.novamobile.model.VboxAdItem;
import com.syralix.novamobile.model.VboxVideoItem;
import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.network.VastParser;

class VboxAdCallback implements UrlCallback {
    private final VboxVideoItem item;
    final ArticleDetailFragment fragment;

    VboxAdCallback(ArticleDetailFragment fragment, VboxVideoItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onUrlResult(String result) {
        VboxAdItem ad = new VastParser().parseVast(result);
        if (ad != null) {
            item.setAdItem(ad);
        }
        fragment.openPlayer(item);
    }
}
