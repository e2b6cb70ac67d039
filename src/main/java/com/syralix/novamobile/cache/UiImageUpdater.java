/*
 * Runs on the UI thread to put a loaded bitmap into its view, unless the view has meanwhile been
 * assigned another url; a null bitmap shows the loader's placeholder instead.
 */
package com.syralix.novamobile.cache;

import android.graphics.Bitmap;

 class UiImageUpdater implements Runnable{
	
	Bitmap bitmap;
	ImageRequest request;
	final ImageLoader loader;

	public UiImageUpdater(ImageLoader loader, Bitmap bitmap, ImageRequest request){
    	this.loader = loader;
		this.bitmap=bitmap;
		this.request=request;
	}
	
	@Override
	public void run()
	{
		// The view's url can change between posting and running, so staleness is checked again
		// here.
		if(loader.isRequestStale(request))
			return;
		if(bitmap!=null)
			request.view.setImageBitmap(bitmap);
		else
			request.view.setImageResource(loader.placeholderResId);

	}
}
