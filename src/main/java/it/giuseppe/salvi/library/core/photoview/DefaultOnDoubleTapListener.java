/*
 * Puts a switch in front of PhotoView's double-tap zoom; the switch is shared by every photo.
 */
package it.giuseppe.salvi.library.core.photoview;

import android.view.MotionEvent;

import uk.co.senab.photoview.PhotoViewAttacher;

/** PhotoView's double-tap zoom, which acts only while double tap is on. */
public class DefaultOnDoubleTapListener extends uk.co.senab.photoview.DefaultOnDoubleTapListener {
	/** Read at every double tap, so that a change acts on every photo at once. */
	public static boolean mDoubleTapEnabled = true;

	/**
	 * The constructor is package-private, so only this package builds these, in PhotoView's hook.
	 */
	DefaultOnDoubleTapListener(PhotoViewAttacher attacher) {
		super(attacher);
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// When the switch is off, this returns false before calling super, so the zoom never
		// starts and the tap counts as unhandled.
		return mDoubleTapEnabled && super.onDoubleTap(event);
	}
}
