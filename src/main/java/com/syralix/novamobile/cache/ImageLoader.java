/*
 * Loads images from urls into ImageViews through three levels: a memory cache, a disk cache and
 * the network. displayImage records in viewUrlMap which url each view wants, shows a cached bitmap
 * or a placeholder, and queues an ImageLoadTask on a five-thread pool. The tasks and
 * UiImageUpdater call isRequestStale against viewUrlMap, so a reused view shows only the image for
 * its latest url. Decoding subsamples each image toward a target size, taken from a per-url
 * override or from the default width and height.
 */
package com.syralix.novamobile.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	/**
	 * Package-visible because ImageLoadTask writes loaded bitmaps into it.
	 */
	BitmapMemoryCache memoryCache = new BitmapMemoryCache();
	private CacheManager diskCache;
	/**
	 * Weak keys let an entry vanish once its view is garbage collected; the value is the url the
	 * view wants now.
	 */
	private Map viewUrlMap = Collections.synchronizedMap(new WeakHashMap());
	
	private ExecutorService executor;
	private int targetWidth;
	private int targetHeight;
	/**
	 * Maps a url to a Point of width and height, filled by displayImageWithSize.
	 */
	private Map sizeOverrides;
	
    /**
     * Zero means no placeholder in the display methods; UiImageUpdater uses it when a load gives
     * no bitmap.
     */
    int placeholderResId;
    
	public ImageLoader(Context context) {

		diskCache = new CacheManager(context);
		executor = Executors.newFixedThreadPool(5);
		// Written on the UI thread and read by the loader threads.
		sizeOverrides = Collections.synchronizedMap(new HashMap());
	}

	/**
	 * Called on loader threads. A disk file that exists and decodes is returned; a missing or
	 * undecodable file falls through to a download, which is then written over that file as PNG.
	 * The returned bitmap is the subsampled one, so the disk copy is stored at the reduced size.
	 */
	Bitmap getBitmap(String url) {
		// from SD cache
		File f = diskCache.getFile(url);
		Bitmap b;
		if (f.exists()) {
			b = decodeFile(f, url);
			if (b != null) {
				return b;
			}
		}
		b = downloadBitmap(url);
		// A failed download leaves no empty file behind.
		if (b == null) {
			return b;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			// PNG is lossless, so the quality value of 100 has no effect on it.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (FileNotFoundException e) {
			Log.w("ImageLoader.getBitmap", "Image not found: " + url);
		} catch (OutOfMemoryError o) {
			Log.w("ImageLoader.getBitmap", "Out Of Memory");
			clearViews();
			memoryCache.clear();
			System.gc();
		} catch (Exception e) {
			Log.w("ImageLoader.getBitmap", "Caught an exception!");
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return b;
	}

	/**
	 * Decodes in two passes: the first reads only the dimensions, the second decodes with a sample
	 * size. Example: an 800x600 file with a 100x100 target gives ratios 8 and 6, so inSampleSize
	 * is 8. Any failure returns null, so getBitmap downloads again.
	 */
	private Bitmap decodeFile(File f, String url) {
		Bitmap b = null;
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream boundsStream = new FileInputStream(f);
			BitmapFactory.decodeStream(boundsStream, null, o);
			boundsStream.close();
			// Get Original dimensions
			int imageWidth = o.outWidth;
			int imageHeight = o.outHeight;

			o.inJustDecodeBounds = false;
			o.inSampleSize = 1;
			o.inDither = false;
			o.inScaled = false;
			// RGB_565 uses 2 bytes per pixel, half of ARGB_8888, and drops alpha.
			o.inPreferredConfig = Bitmap.Config.RGB_565;

			float widthRatio = imageWidth / (float) getTargetWidth(url);
			float heightRatio = imageHeight / (float) getTargetHeight(url);

			// Images at or below the target keep a sample size of 1 and are never scaled up; the
			// cast truncates, so a ratio of 2.9 gives 2.
			if (widthRatio > 1 || heightRatio > 1) {
				o.inSampleSize = (int) Math.max(widthRatio, heightRatio);
			}

			// decode with inSampleSize
			FileInputStream stream = new FileInputStream(f);
			b = BitmapFactory.decodeStream(stream, null, o);
			stream.close();

		} catch (FileNotFoundException e) {
			Log.w("ImageLoader.decodeFile", "File not found!");
			Log.w("ImageLoader.decodeFile", "Caught an exception!");
			e.printStackTrace();
		} catch (OutOfMemoryError o) {
			memoryCache.clear();
		}

		catch (Exception e) {
			Log.w("ImageLoader.decodeFile", "Caught an exception!");
			e.printStackTrace();
		}

		return b;

	}

	// Task for the queue
	private void queueLoad(String url, ImageView imageView) {
		ImageRequest imageToLoad = new ImageRequest(this, url, imageView);
		executor.submit(new ImageLoadTask(this, imageToLoad));
	}



	/**
	 * A network stream cannot be rewound after the bounds pass, so the image is requested twice:
	 * once for its size and once for the sampled decode. Sampling follows the same rule as
	 * decodeFile, and every failure returns null.
	 */
	private Bitmap downloadBitmap(String imageUrl) {

		HttpURLConnection cnx = null;
		HttpURLConnection cnx2 = null;
		try {
			URL url = new URL(imageUrl);

			// Open a connection using an url.
			cnx = (HttpURLConnection) url.openConnection();
			cnx.setConnectTimeout(30000);
			cnx.setReadTimeout(30000);
			cnx.setInstanceFollowRedirects(true);
			InputStream iStream = cnx.getInputStream();

			// Create the BitmapFactory.Options object
			BitmapFactory.Options Options = new BitmapFactory.Options();

			// Tell decoder to only decode the bounds (dimensions)
			Options.inJustDecodeBounds = true;

			// Decode the bitmap
			BitmapFactory.decodeStream(iStream, null, Options);

			// Get Original dimensions
			int imageWidth = Options.outWidth;
			int imageHeight = Options.outHeight;

			Options.inJustDecodeBounds = false;
			Options.inSampleSize = 1;
			Options.inDither = false;
			Options.inScaled = false;
			Options.inPreferredConfig = Bitmap.Config.RGB_565;

			float widthRatio = imageWidth / (float) getTargetWidth(imageUrl);
			float heightRatio = imageHeight / (float) getTargetHeight(imageUrl);

			if (widthRatio > 1 || heightRatio > 1) {
				Options.inSampleSize = (int) Math.max(widthRatio, heightRatio);
			}

			// A second connection to decode the scaled bitmap
			cnx2 = (HttpURLConnection) url.openConnection();
			cnx2.setConnectTimeout(30000);
			cnx2.setReadTimeout(30000);
			cnx2.setInstanceFollowRedirects(true);
			InputStream iStream2 = cnx2.getInputStream();

			Bitmap toReturn = BitmapFactory.decodeStream(iStream2, null,
					Options);

			iStream.close();
			iStream2.close();
			return toReturn;

		} catch (FileNotFoundException e) {
			// HttpURLConnection raises FileNotFoundException for a missing resource such as a 404
			// reply.
			Log.v("ImageLoader.getBitmap", "Image not found: " + imageUrl);
		} catch (OutOfMemoryError o) {
			Log.w("ImageLoader.getBitmap", "Out Of Memory");
			clearViews();
			memoryCache.clear();
			System.gc();
		} catch (Exception e) {
			Log.w("ImageLoader.getBitmap", "Caught an exception!");
			e.printStackTrace();
		} finally {
			// Disconnecting also closes a stream left open by a failure.
			if (cnx != null) cnx.disconnect();
			if (cnx2 != null) cnx2.disconnect();
		}
		return null;
	}

	/**
	 * A request is stale when its view now wants a different url or has no entry at all. Example:
	 * a view asked for u1 and then u2; the u1 task finds u2 recorded and stops.
	 */
	boolean isRequestStale(ImageRequest imageToLoad) {
		String tag = (String) viewUrlMap.get(imageToLoad.view);
		if (tag == null || !tag.equals(imageToLoad.url))
			return true;
		return false;
	}

	/**
	 * A size override for the url wins; otherwise the default height is used, and an unset default
	 * of 0 is replaced by 100 for good.
	 */
	public int getTargetHeight(String imageUrl) {
		int toReturn;
		if (sizeOverrides != null && sizeOverrides.containsKey(imageUrl)
				&& sizeOverrides.get(imageUrl) != null) {
			toReturn = ((Point) sizeOverrides.get(imageUrl)).y;
		} else {
			if (targetHeight == 0) {
				Log.w("ImageLoader.decodeFile: iTargetY = 0! ",
						"Use default image width 100");
				targetHeight = 100;
			}
			toReturn = targetHeight;
		}
		return toReturn;
	}

	/**
	 * Same rules as getTargetHeight, applied to the width.
	 */
	public int getTargetWidth(String imageUrl) {
		int toReturn;
		if (sizeOverrides != null && sizeOverrides.containsKey(imageUrl)
				&& sizeOverrides.get(imageUrl) != null) {
			toReturn = ((Point) sizeOverrides.get(imageUrl)).x;
		} else {
			if (targetWidth == 0) {
				Log.w("ImageLoader.decodeFile: iTargetX = 0! ",
						"Use default image width 100");
				targetWidth = 100;
			}
			toReturn = targetWidth;
		}
		return toReturn;
	}

	/**
	 * Also empties the disk cache, so every image will be downloaded again afterwards.
	 */
	public void clearCache() {
		viewUrlMap.clear();
		memoryCache.clear();
		diskCache.clear();
	}

	/**
	 * Clears the image of every view with a recorded request but keeps the url entries, so their
	 * pending loads still count as current.
	 */
	public void clearViews() {
		Iterator it = viewUrlMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry) it.next();
			ImageView view = (ImageView) pairs.getKey();
			view.setImageBitmap(null);
		}
	}

	public void setPlaceholder(int placeholderResId) {
		this.placeholderResId = placeholderResId;
	}

	public void setTargetWidth(int targetWidth) {
		this.targetWidth = targetWidth;
	}

	public void setTargetHeight(int targetHeight) {
		this.targetHeight = targetHeight;
	}

	/**
	 * Sets images on the view directly, so it must be called on the UI thread. Recording the url
	 * first turns any older in-flight load for this view stale.
	 */
	public void displayImage(String imageUrl, ImageView imageView) {
		if (imageView == null) {
			Log.w("ImageLoader.DisplayImage",
					"Can not display image in null imageView.");
			return;
		}

		viewUrlMap.put(imageView, imageUrl);
		Bitmap bitmap = memoryCache.get(imageUrl);
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else {
			// An empty url is not queued and gets only the placeholder.
			if (imageUrl == null || !imageUrl.equals("")) {
				queueLoad(imageUrl, imageView);
			}

			if (placeholderResId != 0) {
				try {
					imageView.setImageResource(placeholderResId);
				} catch (OutOfMemoryError o) {
					clearViews();
					clearCache();
				}

			}
		}
	}

	/**
	 * Works like displayImage, but the size override is stored before queueing so decoding uses
	 * this width and height. The override stays in place for that url on later calls.
	 */
	public void displayImageWithSize(String imageUrl, ImageView imageView, int width,
			int height) {
		if (imageView == null) {
			Log.w("ImageLoader.DisplayImage",
					"Can not display image in null imageView.");
			return;
		}
		sizeOverrides.put(imageUrl, new Point(width, height));
		viewUrlMap.put(imageView, imageUrl);
		Bitmap bitmap = memoryCache.get(imageUrl);
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else {
			if (imageUrl == null || !imageUrl.equals("")) {
				queueLoad(imageUrl, imageView);
			}
			if (placeholderResId != 0) {
				try {
					imageView.setImageResource(placeholderResId);
				} catch (OutOfMemoryError o) {
					clearViews();
					clearCache();
				}

			}
		}
	}

}
