/*
 * Extends ViewPager with page objects kept by position, transforms driven by scrolling, an
 * optional outline wrapper and a swipe lock. Callers register each page's object with
 * setObjectForPosition, and findViewFromObject maps a position back to its child through the
 * adapter. onPageScrolled uses that lookup to hand the two visible pages to transform. The outline
 * state lives in two package fields that PagerOutlineContainer reads at draw time, and addView
 * wraps every new child while the outline is on. Fade and lock are toggles, so each call flips the
 * current state.
 */
package it.giuseppe.salvi.library.core.photopager.extendedviewpager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import it.giuseppe.salvi.library.core.photopager.utillity.enumeration.PagerTransitionEffect;

/**
 * The pager of PhotoPager: it keeps its pages by position, transforms the two pages in view by the
 * transition effect (and fades them) while they scroll, can sit every page in an outline container,
 * and can be locked against swipes.
 */
public class PagerExtendedView extends ViewPager {
	/**
	 * These are the objects that the adapter's isViewFromObject compares children with, so a
	 * position that was never registered, or was removed, yields no view.
	 */
	private final SparseArray<Object> mObjects = new SparseArray<Object>();
	private PagerTransitionEffect mEffect = PagerTransitionEffect.Standard;
	private boolean mFadeEnabled = false;
	private boolean mPagingEnabled = true;
	boolean mOutlineEnabled = false;
	int mOutlineColor = Color.WHITE;

	public PagerExtendedView(Context context) {
		super(context);
	}

	public void setObjectForPosition(Object object, int position) {
		mObjects.put(position, object);
	}

	public void removeObject(int position) {
		mObjects.remove(position);
	}

	/** The child that shows the page registered for this position, or null. */
	public View findViewFromObject(int position) {
		Object object = mObjects.get(position);
		for (int i = 0; object != null && i < getChildCount(); i++) {
			if (getAdapter().isViewFromObject(getChildAt(i), object)) {
				return getChildAt(i);
			}
		}
		return null;
	}

	public void setTransitionEffect(PagerTransitionEffect effect) {
		mEffect = effect;
	}

	/** Each call turns fading on or off. */
	public void setFadeEnabled() {
		mFadeEnabled = !mFadeEnabled;
	}

	/** Each call locks or frees swiping; setCurrentItem still moves a locked pager. */
	public void setPagingEnabled() {
		mPagingEnabled = !mPagingEnabled;
	}

	public void setOutlineEnabled(boolean enabled) {
		mOutlineEnabled = enabled;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each plain child is removed and added again at the same index, and addView wraps it
			// because mOutlineEnabled is already true. Turning the outline off leaves the
			// containers in place; they stop drawing because they read the flag.
			if (enabled && !(child instanceof PagerOutlineContainer)) {
				ViewGroup.LayoutParams params = child.getLayoutParams();
				removeViewAt(i);
				addView(child, i, params);
			}
			// The child is read again because index i may now hold the new container.
			getChildAt(i).invalidate();
		}
	}

	public void setOutlineColor(int color) {
		mOutlineColor = color;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).invalidate();
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// While the outline is on, a new page fills a container and the container takes the
		// pager's layout params.
		if (mOutlineEnabled && !(child instanceof PagerOutlineContainer)) {
			PagerOutlineContainer container = new PagerOutlineContainer(getContext());
			container.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			child = container;
		}
		super.addView(child, index, params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While locked, both methods return false, so the pager neither steals nor handles a drag
		// and the touch stays with the page.
		return mPagingEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mPagingEnabled && super.onTouchEvent(event);
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		// A settled pager resets every child, clearing what the last scroll left. Mid-scroll,
		// offset 0.25 from page 2 places page 2 at -0.25 and page 3 at 0.75.
		if (offset == 0) {
			for (int i = 0; i < getChildCount(); i++) {
				transform(getChildAt(i), 0);
			}
		} else {
			transform(findViewFromObject(position), -offset);
			transform(findViewFromObject(position + 1), 1 - offset);
		}
	}

	/** Sets a page for its place: 0 in view, -1 a page width to the left, 1 to the right. */
	private void transform(View page, float place) {
		if (page == null) {
			return;
		}
		float width = page.getWidth(), height = page.getHeight(), away = Math.abs(place);
		// Pivot, rotations, scale, translation and alpha are all reset first, so no page keeps
		// values from another effect or place, and Standard ends with a plain page.
		page.setPivotX(width / 2);
		page.setPivotY(height / 2);
		page.setRotation(0);
		page.setRotationX(0);
		page.setRotationY(0);
		page.setScaleX(1);
		page.setScaleY(1);
		page.setTranslationX(0);
		page.setAlpha(1);
		switch (mEffect) {
			case Tablet:
				page.setRotationY(-30 * place);
				break;
			case CubeIn:
			case CubeOut:
				// The leaving page (place below 0) hinges on its right edge and the coming page on
				// its left; at place 0.75, CubeOut turns the coming page 67.5 degrees.
				page.setPivotX(place < 0 ? width : 0);
				page.setRotationY((mEffect == PagerTransitionEffect.CubeOut ? 90 : -90) * place);
				break;
			case FlipVertical:
			case FlipHorizontal:
				// The translation cancels the scroll, so the page turns in place. Past halfway
				// (away 0.5) it is hidden, so only one face ever shows.
				page.setTranslationX(-width * place);
				if (mEffect == PagerTransitionEffect.FlipVertical) {
					page.setRotationX(180 * place);
				} else {
					page.setRotationY(180 * place);
				}
				page.setAlpha(away < 0.5f ? 1 : 0);
				break;
			case Stack:
				// Only the coming page is pinned, so the leaving page slides off while the next
				// one waits in place.
				if (place > 0) {
					page.setTranslationX(-width * place);
				}
				break;
			case ZoomIn:
			case ZoomOut:
				// At away 0.5, ZoomIn gives a scale of 1.25 and ZoomOut gives 0.75.
				float scale = mEffect == PagerTransitionEffect.ZoomIn ? 1 + away / 2 : 1 - away / 2;
				page.setScaleX(scale);
				page.setScaleY(scale);
				break;
			case RotateUp:
			case RotateDown:
				page.setPivotY(mEffect == PagerTransitionEffect.RotateUp ? 0 : height);
				page.setRotation((mEffect == PagerTransitionEffect.RotateUp ? -20 : 20) * place);
				break;
			case Accordion:
				page.setTranslationX(-width * place);
				// Pinned in place, the page shrinks toward its outer edge; at place 0.75 it keeps
				// a quarter of its width.
				page.setPivotX(place < 0 ? 0 : width);
				page.setScaleX(1 - away);
				break;
			default:
				break;
		}
		if (mFadeEnabled) {
			// Fade multiplies the alpha rather than setting it, so a Flip page hidden above stays
			// hidden; at away 0.25, alpha becomes 0.75.
			page.setAlpha(page.getAlpha() * (1 - away));
		}
	}
}
