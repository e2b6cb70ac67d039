/*
 * Runs on the loader's thread pool for one request. It skips the work if the view has since been
 * given another url, loads the bitmap from disk or network through getBitmap, and caches it even
 * when it is null. After checking the view again, it posts a UiImageUpdater to the UI thread.
 */
package com.syralix.novamobile.cache;

import android.app.Activity;
import android.graphics.Bitmap;

class ImageLoadTask implements Runnable {
	final ImageLoader loader;
	ImageRequest request;

	ImageLoadTask(ImageLoader loader, ImageRequest request) {
		this.loader = loader;
		this.request = request;
	}

	@Override
	public void run() {
		// Checking before the load avoids disk and network work for a view that already wants a
		// different url.
		if (loader.isRequestStale(request))
			return;
		Bitmap bmp = loader.getBitmap(request.url);
		loader.memoryCache.put(request.url, bmp);
		// The check is repeated because the view may have been reassigned during the load; the
		// bitmap is still cached for later use.
		if (loader.isRequestStale(request))
			return;
		UiImageUpdater updater = new UiImageUpdater(loader, bmp, request);
		// The view's context has to be an Activity; any other context fails this cast and ends the
		// task.
		Activity activity = (Activity) request.view.getContext();
		activity.runOnUiThread(updater);
	}
}
