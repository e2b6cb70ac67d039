package com.syralix.novamobile.cache;

import android.widget.ImageView;

// An image url paired with the view it is loaded into
class ImageRequest {
	/**
	 * Compared by equals() with the view's entry in ImageLoader.viewUrlMap.
	 */
	public String url;
	public ImageView view;
	final ImageLoader loader;

	public ImageRequest(ImageLoader loader, String url, ImageView view){
		this.loader = loader;
		this.url=url;
		this.view=view;
	}
}
