/*
 * Gives each test a pager bound to a Subs recorder instead of the activity. The pager is placed as
 * the example's content and filled from the example's photos. Helpers advance Robolectric's main
 * looper, wait for the loader and fake touches. startExample runs before each test and
 * DestroyEngine after it, so every test begins with a freshly started loader. join can be called
 * again mid-test to get a new pager that takes up changed settings.
 */
package it.giuseppe.salvi.library.core;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import anywheresoftware.b4a.BA;
import b4a.example.Main;
import it.giuseppe.salvi.library.core.photoview.PhotoView;

/** Joins a pager to the example app as Main does, with a sub for every event, over the example's photos. */
@RunWith(RobolectricTestRunner.class)
public abstract class PagerTestBase {
	/** The app's subs: each raised event is written down. */
	public static class Subs {
		/**
		 * Sub names follow the event name "Pager" given to Initialize. Each sub records a short
		 * tag, so tests compare the raised list as a string.
		 */
		public final List<String> raised = new ArrayList<String>();
		public void _pager_pageselected(int position) { raised.add("selected " + position); }
		public void _pager_pagescrolled(int position, float offset, int pixels) { raised.add("scrolled"); }
		public void _pager_pagescrollstatechanged(int state) { raised.add("state " + state); }
		public void _pager_click() { raised.add("click"); }
		public void _pager_longclick() { raised.add("longclick"); }
	}

	/**
	 * These are the intrinsic sizes of the example photo and of the error and empty-URI images, so
	 * a test can tell which one a page shows.
	 */
	protected static final String PHOTO = "64x48", ERROR = "24x24", EMPTY = "16x16";
	protected final Subs subs = new Subs();
	protected Main activity;
	protected PagerActivityMain pager;

	@Before
	public void startExample() {
		// The example activity builds its own pager, which join replaces as the content.
		activity = Robolectric.buildActivity(Main.class).setup().get();
		join();
	}

	protected void join() {
		pager = new PagerActivityMain();
		// The BA targets subs, so events go to the recorder and not to Main's toasting subs.
		pager.Initialize(new BA(activity, subs), "Pager");
		activity.setContentView(pager.getObject());
		pager.ShowFromAssets("photos", true);
		// Runs the main-looper tasks due within 100 ms of fake time, so the first pages exist
		// before a test goes on.
		idle(100);
	}

	@After
	public void freshLoader() {
		pager.DestroyEngine();
	}

	protected static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Lets the loader's threads and the main looper work until done holds, for 5 s at most. */
	protected static boolean waitFor(BooleanSupplier done) {
		// Each round runs a single main-looper task and sleeps 10 ms of real time, so results the
		// loader posts from its threads are picked up. done is checked before the first round.
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); ) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			ShadowLooper.runMainLooperOneTask();
			try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
		return true;
	}

	protected PhotoView photo(int position) {
		View view = pager.getObject().findViewFromObject(position);
		while (view instanceof ViewGroup) {
			view = ((ViewGroup) view).getChildAt(0);
		}
		return (PhotoView) view;
	}

	/** Goes to a page and tells the size of what its photo shows once loaded, or null. */
	protected String shown(int position) {
		// Selecting the page first makes the pager build it. A null result means no drawable
		// arrived within 5 s.
		pager.setCurrentItem(position);
		idle(100);
		waitFor(() -> photo(position) != null && photo(position).getDrawable() != null);
		Drawable drawable = photo(position).getDrawable();
		return drawable == null ? null : drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void touch(View view, int action, float x, long at) {
		long now = SystemClock.uptimeMillis();
		// The event time is at milliseconds after now and y is the view's middle, so a gesture is
		// a series of calls with growing at.
		MotionEvent event = MotionEvent.obtain(now, now + at, action, x, view.getHeight() / 2f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger drags across the pager from right to left; it is lifted when lift is set. */
	protected void swipe(boolean lift) {
		View view = pager.getObject();
		// Down at x 300, ten moves of 15 px every 10 ms to x 150, then up at 110 ms: a 150 px drag
		// toward the next page.
		touch(view, MotionEvent.ACTION_DOWN, 300, 0);
		for (int i = 1; i <= 10; i++) {
			touch(view, MotionEvent.ACTION_MOVE, 300 - 15 * i, 10 * i);
		}
		if (lift) {
			touch(view, MotionEvent.ACTION_UP, 150, 110);
		}
	}
}
