/*
 * Treats the LRU disk cache the same way as BaseDiskCache. Every save first applies the static
 * format and quality, which all instances share and which start at the library's defaults, so a
 * change acts on the next save. The constructor only forwards the directory, file naming and size
 * limit, and may throw IOException from the library cache.
 */
package it.giuseppe.salvi.library.pager.core.uil.impl.ext;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.io.IOException;

/** The library's LRU disk cache: it compresses what it saves with the format and quality set here. */
public class LruDiskCache extends com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache {
	public static Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache.DEFAULT_COMPRESS_FORMAT;
	public static int DEFAULT_COMPRESS_QUALITY = com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache.DEFAULT_COMPRESS_QUALITY;

	public LruDiskCache(File cacheDir, FileNameGenerator fileNameGenerator, long cacheMaxSize) throws IOException {
		super(cacheDir, fileNameGenerator, cacheMaxSize);
	}

	@Override
	public boolean save(String imageUri, Bitmap bitmap) throws IOException {
		setCompressFormat(DEFAULT_COMPRESS_FORMAT);
		setCompressQuality(DEFAULT_COMPRESS_QUALITY);
		return super.save(imageUri, bitmap);
	}
}
