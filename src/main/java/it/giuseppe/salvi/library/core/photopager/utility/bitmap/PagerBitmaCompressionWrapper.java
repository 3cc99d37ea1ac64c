/*
 * Each constant is the platform enum value itself, so it can be passed straight to
 * setCompressFormat and compared with CompressFormat.
 */
package it.giuseppe.salvi.library.core.photopager.utility.bitmap;

import android.graphics.Bitmap.CompressFormat;

/** What getCompressFormat returns: the disk cache's compression formats, as fields. */
public class PagerBitmaCompressionWrapper {
	public static final CompressFormat JPEG = CompressFormat.JPEG;
	public static final CompressFormat PNG = CompressFormat.PNG;
	public static final CompressFormat WEBP = CompressFormat.WEBP;
}
