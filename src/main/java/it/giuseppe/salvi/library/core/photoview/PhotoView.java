/*
 * Replaces the touch and double-tap handlers of PhotoView's attacher with the library's switchable
 * ones, and carries the click and long-click listeners across. hook does this on every attach and
 * on every setOnClickListener, reading the two stored listeners, so both setters must store their
 * listener before hook runs.
 */
package it.giuseppe.salvi.library.core.photoview;

import android.content.Context;

/**
 * A page's photo: PhotoView, whose touches go through PhotoViewAttacher (pinch zoom can be turned
 * off) and whose double taps go through DefaultOnDoubleTapListener (double-tap zoom can be turned off).
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {
	private OnClickListener mClickListener;
	private OnLongClickListener mLongClickListener;

	public PhotoView(Context context) {
		super(context);
	}

	/** Touches come only once attached; PhotoView drops its attacher when detached and makes a new one when attached again. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		hook();
	}

	private void hook() {
		// The attacher belongs to PhotoView; the new touch and double-tap listeners wrap it rather
		// than replace it.
		uk.co.senab.photoview.PhotoViewAttacher attacher = (uk.co.senab.photoview.PhotoViewAttacher) getIPhotoViewImplementation();
		setOnTouchListener(new PhotoViewAttacher(attacher));
		setOnDoubleTapListener(new DefaultOnDoubleTapListener(attacher));
		// Once a drawable is set, PhotoView sends a tap to its view-tap listener, not to the click listener.
		setOnViewTapListener(mClickListener == null ? null : (view, x, y) -> mClickListener.onClick(view));
		// Re-applies the stored long-click listener so that the attacher in place after a
		// re-attach has it too.
		super.setOnLongClickListener(mLongClickListener);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		super.setOnClickListener(listener);
		// The listener is stored before hook so that the view-tap lambda hook builds calls this
		// listener.
		mClickListener = listener;
		hook();
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener listener) {
		mLongClickListener = listener;
		super.setOnLongClickListener(listener);
	}
}
