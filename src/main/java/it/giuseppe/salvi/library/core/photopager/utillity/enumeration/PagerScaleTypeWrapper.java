/*
 * Gives ImageView's scale types underscore names. Each constant is the platform value itself, so
 * it compares equal with what a photo's getScaleType returns.
 */
package it.giuseppe.salvi.library.core.photopager.utillity.enumeration;

import android.widget.ImageView.ScaleType;

/** What getScaleType returns: the scale types that a photo supports (all but MATRIX), as fields. */
public class PagerScaleTypeWrapper {
	public static final ScaleType Center = ScaleType.CENTER;
	public static final ScaleType Center_Crop = ScaleType.CENTER_CROP;
	public static final ScaleType Center_Inside = ScaleType.CENTER_INSIDE;
	public static final ScaleType Fit_Center = ScaleType.FIT_CENTER;
	public static final ScaleType Fit_End = ScaleType.FIT_END;
	public static final ScaleType Fit_Start = ScaleType.FIT_START;
	public static final ScaleType Fit_XY = ScaleType.FIT_XY;
}
