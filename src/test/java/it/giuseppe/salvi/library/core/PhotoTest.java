/*
 * Exercises a page's photo with synthetic taps, long presses, double taps and pinches. It checks
 * the click events the recorder gets and the photo's scale, then the scale type and view-bounds
 * settings. The zoom and double-tap toggles are static switches that every photo reads, so each
 * test toggles them back, in finally where an assertion could end the test early.
 */
package it.giuseppe.salvi.library.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;

import org.junit.Test;

import anywheresoftware.b4a.BA;
import it.giuseppe.salvi.library.core.photoview.PhotoView;

/** The photos: tap events, zoom and its toggles, and the page look. */
public class PhotoTest extends PagerTestBase {
	@Test
	public void tapAndLongPressRaiseTheirSubsWithZoomOffAndInAnOutline() {
		assertEquals(PHOTO, shown(0));
		subs.raised.clear();
		// The 400 ms idle outlasts the wait for a second tap, so the lone tap is confirmed and
		// raises click.
		tap(photo(0), 0);
		idle(400);
		// Holding the finger down for one second of fake time raises longclick.
		touch(photo(0), MotionEvent.ACTION_DOWN, 100, 0);
		idle(1000);
		touch(photo(0), MotionEvent.ACTION_UP, 100, 1000);
		// With zoom off only multi-finger touches are held back, so a tap still clicks.
		pager.ToggleZoom();
		tap(photo(0), 0);
		idle(400);
		pager.ToggleZoom();
		// With the outline on, the photo sits inside a container; photo() still finds it by
		// descending child 0, and taps still click.
		pager.setOutlineEnabled(true);
		idle(100);
		tap(photo(0), 0);
		idle(400);
		assertEquals("[click, longclick, click, click]", subs.raised.toString());
	}

	@Test
	public void doubleTapZoomsUntilToggledOff() {
		assertEquals(PHOTO, shown(0));
		pager.ToggleDoubleTap();
		try {
			tap(photo(0), 0);
			// A second tap 100 ms after the first forms a double tap.
			tap(photo(0), 100);
			assertFalse(waitFor(() -> photo(0).getScale() > 1.01f));
		} finally {
			pager.ToggleDoubleTap();
		}
		// Lets the earlier taps expire, so the next pair is read as a fresh double tap.
		idle(400);
		tap(photo(0), 0);
		tap(photo(0), 100);
		assertTrue(waitFor(() -> photo(0).getScale() > 1.01f));
	}

	@Test
	public void pinchZoomsUntilToggledOff() {
		assertEquals(PHOTO, shown(0));
		pager.ToggleZoom();
		try {
			pinch(photo(0));
			// With zoom off the pinch never reaches PhotoView, so the scale stays at 1.
			assertEquals(1f, photo(0).getScale(), 0.01f);
		} finally {
			pager.ToggleZoom();
		}
		pinch(photo(0));
		assertTrue(photo(0).getScale() > 1.2f);
	}

	@Test
	public void scaleTypeActsOnPagesMadeNextAndViewBoundsOnEveryPage() {
		// The scale type reaches only photos made after it is set, hence the second
		// ShowFromAssets.
		pager.setScaleType(pager.getScaleType().Center_Crop);
		try {
			pager.ShowFromAssets("photos", true);
			assertEquals(PHOTO, shown(0));
			assertEquals(pager.getScaleType().Center_Crop, photo(0).getScaleType());
		} finally {
			pager.setScaleType(pager.getScaleType().Fit_Center);
		}
		pager = new PagerActivityMain();
		pager.Initialize(new BA(activity, subs), "Pager");
		// Set on a fresh pager before it is shown, view bounds reach every photo; setting them off
		// afterwards reaches the existing photos too.
		pager.setAdjustViewBounds(true);
		activity.setContentView(pager.getObject());
		pager.ShowFromAssets("photos", true);
		idle(100);
		assertTrue(pager.getAdjustViewBounds() && photo(0).getAdjustViewBounds() && photo(1).getAdjustViewBounds());
		pager.setAdjustViewBounds(false);
		assertFalse(pager.getAdjustViewBounds() || photo(0).getAdjustViewBounds() || photo(1).getAdjustViewBounds());
	}

	private static void tap(View view, long at) {
		touch(view, MotionEvent.ACTION_DOWN, 100, at);
		touch(view, MotionEvent.ACTION_UP, 100, at + 50);
	}

	/** Two fingers move apart across the photo. */
	private static void pinch(View view) {
		PointerProperties[] properties = { new PointerProperties(), new PointerProperties() };
		PointerCoords[] coords = { new PointerCoords(), new PointerCoords() };
		properties[1].id = 1;
		long now = android.os.SystemClock.uptimeMillis();
		// Finger 0 goes down first, then finger 1 as pointer index 1.
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) };
		for (int step = 0; step <= 12; step++) {
			// From step 2 on, each finger moves 8 px outward per step: the 100 px span grows to
			// 260 px at step 11 and to 276 px when finger 1 lifts at step 12.
			coords[0].x = 100 - 8 * Math.max(0, step - 1);
			coords[1].x = 200 + 8 * Math.max(0, step - 1);
			coords[0].y = coords[1].y = view.getHeight() / 2f;
			// Steps 0 and 1 put the fingers down, steps 2 to 11 move them, and step 12 lifts
			// finger 1; step 0's event counts only one pointer.
			int action = step < 2 ? actions[step] : step < 12 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * step, action, step == 0 ? 1 : 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		// Finger 0 lifts last, 130 ms in, which ends the gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 130, MotionEvent.ACTION_UP, 1, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
