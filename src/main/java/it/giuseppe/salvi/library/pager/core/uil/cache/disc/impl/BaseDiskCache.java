/*
 * Overrides the library disk cache's save so that the compression format and quality come from two
 * static fields shared by every instance, which start at the library's own defaults. Because save
 * applies them each time, a change through the pager's setters acts on the next save of any
 * existing cache.
 */
package it.giuseppe.salvi.library.pager.core.uil.cache.disc.impl;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

/** The library's base disk cache: it compresses what it saves with the format and quality set here. */
public abstract class BaseDiskCache extends com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache {
	public static Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache.DEFAULT_COMPRESS_FORMAT;
	public static int DEFAULT_COMPRESS_QUALITY = com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache.DEFAULT_COMPRESS_QUALITY;

	public BaseDiskCache(File cacheDir) {
		super(cacheDir);
	}

	@Override
	public boolean save(String imageUri, Bitmap bitmap) throws IOException {
		setCompressFormat(DEFAULT_COMPRESS_FORMAT);
		setCompressQuality(DEFAULT_COMPRESS_QUALITY);
		return super.save(imageUri, bitmap);
	}
}
