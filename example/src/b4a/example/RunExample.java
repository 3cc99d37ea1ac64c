/*
 * Starts the example, then walks every page in turn. For each page it lets the loader finish,
 * finds the photo and prints its size, taps it, and prints the toasts that selection and the tap
 * raised.
 */
package b4a.example;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Starts the example app under Robolectric (the Android host here) and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
	@Test
	public void run() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		System.out.println("Pages: " + main._pager.GetArrayList());
		for (int page = 0; page < main._pager.getLength(); page++) {
			main._pager.setCurrentItem(page);
			settle();
			// Page 0 is already selected, so only later pages raise _pager_pageselected and its
			// toast.
			if (page > 0) {
				System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			}
			ImageView photo = photo(main._pager.getObject().findViewFromObject(page));
			Drawable shown = photo.getDrawable();
			System.out.println("Page " + page + " shows a " + shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight() + " photo");
			// performClick reaches the photo's click listener, and the toast read next comes from
			// Main's _pager_click.
			photo.performClick();
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Follows child 0 down until it reaches an ImageView, because a page may hold its photo inside
	 * one or more containers.
	 */
	private static ImageView photo(View page) {
		return page instanceof ImageView ? (ImageView) page : photo(((ViewGroup) page).getChildAt(0));
	}

	/**
	 * Thirty rounds of running the main looper with 10 ms sleeps, about 300 ms in all, give the
	 * loader's threads time to post the loaded image.
	 */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}
}
