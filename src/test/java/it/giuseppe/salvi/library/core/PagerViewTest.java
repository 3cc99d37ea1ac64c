/*
 * Drives the pager through synthetic touch events and selection calls. It checks the page events
 * the recorder collects and the view properties that effects, fade, outline and lock leave on
 * pages. transformed counts any rotation, horizontal scale, translation or alpha change as a
 * transform.
 */
package it.giuseppe.salvi.library.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import b4a.example.Main;
import it.giuseppe.salvi.library.core.photopager.extendedviewpager.PagerOutlineContainer;
import it.giuseppe.salvi.library.core.photopager.utillity.enumeration.PagerTransitionEffect;

/** The pager itself: the example, navigation, page events, effects, fade, outline and lock. */
public class PagerViewTest extends PagerTestBase {
	@Test
	public void exampleShowsItsPhotosAsPagesAndRaisesItsSub() {
		// Uses the example's own pager, so events go to Main's subs and show as toasts rather than
		// in the recorder.
		pager = Robolectric.buildActivity(Main.class).setup().get()._pager;
		assertEquals("PhotoPager v1.60\n By Mario Rossi", pager.getVersion());
		assertEquals(3, pager.getLength());
		// Going to page 1 raises Main's _pager_pageselected, whose toast is checked next.
		assertEquals(PHOTO, shown(1));
		assertEquals("Page 1", toast());
		pager.setTag("album");
		assertEquals("album", pager.getTag());
	}

	@Test
	public void navigationMovesAndRaisesPageSelected() {
		assertEquals(3, pager.getLength());
		pager.setCurrentItem(2);
		pager.GoToPage(1, false);
		pager.GoToPage(0, true);
		assertEquals(0, pager.getCurrentItem());
		// Only selection events are kept; each of the three moves, animated or not, raises one.
		subs.raised.removeIf(event -> !event.startsWith("selected"));
		assertEquals("[selected 2, selected 1, selected 0]", subs.raised.toString());
	}

	@Test
	public void swipeRaisesScrollEventsAndTurnsThePage() {
		swipe(true);
		assertEquals(1, pager.getCurrentItem());
		// State 1 is ViewPager's dragging state, entered when the drag starts.
		assertTrue(subs.raised.toString(), subs.raised.contains("scrolled") && subs.raised.contains("state 1") && subs.raised.contains("selected 1"));
	}

	@Test
	public void everyEffectButStandardTransformsPagesMidSwipeOnly() {
		for (PagerTransitionEffect effect : PagerTransitionEffect.values()) {
			pager.setEffect(effect);
			// Left unlifted, the swipe keeps the pager between pages 0 and 1, so page 1 sits at a
			// place between 0 and 1 and every effect but Standard changes it.
			swipe(false);
			assertEquals(effect.toString(), effect != PagerTransitionEffect.Standard, transformed(pager.getObject().findViewFromObject(1)));
			// Cancelling the drag lets the pager scroll back to page 0. Sixty 16 ms frames give
			// that scroll time to end at offset 0, which resets every child.
			touch(pager.getObject(), MotionEvent.ACTION_CANCEL, 150, 110);
			for (int frame = 0; frame < 60; frame++) {
				// Robolectric draws no frames; on a device each frame asks the pager for its scroll.
				pager.getObject().computeScroll();
				idle(16);
			}
			assertEquals(0, pager.getCurrentItem());
			assertFalse(effect.toString(), transformed(pager.getObject().findViewFromObject(1)));
		}
	}

	private static boolean transformed(View page) {
		return page.getRotation() != 0 || page.getRotationX() != 0 || page.getRotationY() != 0 || page.getScaleX() != 1
				|| page.getTranslationX() != 0 || page.getAlpha() != 1;
	}

	@Test
	public void fadeTogglesTranslucentPagesMidSwipe() {
		pager.ToggleFade();
		swipe(false);
		// Mid-swipe, the leaving page 0 is partly faded: its alpha is 1 minus how far it has
		// moved.
		float alpha = pager.getObject().findViewFromObject(0).getAlpha();
		assertTrue(alpha > 0 && alpha < 1);
		touch(pager.getObject(), MotionEvent.ACTION_UP, 150, 110);
		pager.ToggleFade();
		swipe(false);
		// With fade toggled off again and the effect still Standard, the same swipe leaves page 1
		// untouched.
		assertFalse(transformed(pager.getObject().findViewFromObject(1)));
	}

	@Test
	public void outlineWrapsEveryPageAndDrawsInItsColour() {
		pager.setOutlineEnabled(true);
		pager.setOutlineColor(Color.RED);
		assertEquals(PHOTO, shown(2));
		assertEquals(30, pager.getObject().getPageMargin());
		// Every child, including pages made after the outline was turned on, is a container that
		// draws one border in red.
		for (int i = 0; i < pager.getObject().getChildCount(); i++) {
			View page = pager.getObject().getChildAt(i);
			assertTrue(page instanceof PagerOutlineContainer);
			assertEquals("[" + Color.RED + "]", drawnRectColours(page));
		}
		pager.setOutlineEnabled(false);
		// Turned off, the container stays but draws no border, because it reads the flag at draw
		// time.
		assertEquals("[]", drawnRectColours(pager.getObject().getChildAt(0)));
	}

	private static String drawnRectColours(View page) {
		List<Integer> colours = new ArrayList<Integer>();
		// Draws the page onto a canvas that only records the paint colour of each drawRect call.
		page.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				colours.add(paint.getColor());
			}
		});
		return colours.toString();
	}

	@Test
	public void lockKeepsThePageAgainstSwipesUntilToggledAgain() {
		pager.ToggleLock();
		// While the pager is locked, the drag is ignored and the pager stays on page 0.
		swipe(true);
		assertEquals(0, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(1, pager.getCurrentItem());
		pager.ToggleLock();
		// After unlocking, one second of fake time lets the move to page 1 finish before the swipe
		// carries the pager on to page 2.
		idle(1000);
		swipe(true);
		assertEquals(2, pager.getCurrentItem());
	}
}
