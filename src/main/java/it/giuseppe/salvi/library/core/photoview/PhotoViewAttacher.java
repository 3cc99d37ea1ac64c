/*
 * Receives PhotoView's own attacher from PhotoView's hook and stands in front of it as the photo's
 * touch listener.
 */
package it.giuseppe.salvi.library.core.photoview;

import android.view.MotionEvent;
import android.view.View;

/** Hands a photo's touches on to PhotoView's attacher, and holds back pinches while zoom is off. */
public class PhotoViewAttacher implements View.OnTouchListener {
	/** Read at every touch, so that a change acts on every photo at once. */
	public static boolean mZoomEnabled = true;
	private final uk.co.senab.photoview.PhotoViewAttacher mAttacher;

	PhotoViewAttacher(uk.co.senab.photoview.PhotoViewAttacher attacher) {
		mAttacher = attacher;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// With zoom off, any event with two or more pointers is reported as handled without
		// reaching the attacher, so pinches do nothing. One-finger touches always pass through.
		return (!mZoomEnabled && event.getPointerCount() > 1) || mAttacher.onTouch(view, event);
	}
}
