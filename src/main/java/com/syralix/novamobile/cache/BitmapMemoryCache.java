/*
 * Holds decoded bitmaps in memory keyed by url, within a byte budget set to a quarter of the heap
 * limit. The map is kept in access order, so its iteration starts at the least recently used
 * entry. put adds each bitmap's size to currentSize, and trimToSize evicts from the oldest end
 * until the total fits.
 */
package com.syralix.novamobile.cache;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapMemoryCache {

	/**
	 * The third constructor argument, true, switches the LinkedHashMap to access order: every get
	 * moves its entry to the end, so the least recently used entry comes first.
	 */
	private Map cache = Collections
			.synchronizedMap(new LinkedHashMap(10, 1.5f, true));
	private long currentSize = 0L;
	/**
	 * This starting value is always overwritten by the constructor.
	 */
	private long maxSize = 1000000;

	public BitmapMemoryCache() {
		// For example, a heap limit of 64 MB gives a budget of 16 MB.
		setMaxSize(Runtime.getRuntime().maxMemory() / 4);
	}

	/**
	 * Eviction runs only once the total is over budget and stops at the first entry that brings it
	 * back within. Example: budget 100, entries of 40, 40, 40 (oldest first) total 120; dropping
	 * the first leaves 80 and the loop ends.
	 */
	private void trimToSize() {
		if (currentSize > maxSize) {
			Iterator e = cache.entrySet().iterator();
			while (true) {
				if (!e.hasNext()) {
					break;
				}
				Map.Entry n = (Map.Entry) e.next();
				// The evicted bitmap is not recycled: a view may still be showing it.
				currentSize -= sizeOf((Bitmap) n.getValue());
				e.remove();
				if (currentSize <= maxSize) {
					break;
				}
			}
		}
	}

	long sizeOf(Bitmap value) {
		if (value == null) {
			return 0L;
		}
		// Bytes held are row bytes times height; an RGB_565 bitmap 200 wide has 400-byte rows, so
		// 150 rows give 60000. A null bitmap counts as 0.
		return value.getRowBytes() * value.getHeight();
	}

	public synchronized Bitmap get(String key) {
		Bitmap toReturn;
		try {
			// Under access order this lookup also marks the entry as recently used. A stored null
			// value and a missing key both return null.
			toReturn = cache.containsKey(key) ? (Bitmap) this.cache.get(key)
					: null;
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			toReturn = null;
		}
		return toReturn;
	}

	public synchronized void clear() {
		try {
			cache.clear();
			currentSize = 0L;
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * The new limit is not applied right away; it takes effect at the next put's trim.
	 */
	public void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
	}

	// put, get and clear share the cache's lock, so the size and the trim's walk stay consistent
	// across the loader threads.
	public synchronized void put(String key, Bitmap value) {
		try {
			// The old bitmap's size is taken off first when a key is replaced, so currentSize
			// counts each key only once.
			if (cache.containsKey(key)) {
				currentSize -= sizeOf((Bitmap) cache.get(key));
			}
			// A null value can be stored, as ImageLoadTask does after a failed load, and adds 0 to
			// the size.
			cache.put(key, value);
			currentSize += sizeOf(value);
			trimToSize();
		} catch (Throwable ignored) {
			ignored.printStackTrace();
		}
	}
}
