/*
 * Checks the loader side of PagerActivityMain through its public setters. Settings that apply only
 * to later pages are followed by join(), which builds a fresh pager that takes them up. Each test
 * puts its settings back in finally so that later tests start from the defaults.
 */
package it.giuseppe.salvi.library.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.BA;
import it.giuseppe.salvi.library.pager.core.uil.cache.disc.impl.BaseDiskCache;
import it.giuseppe.salvi.library.pager.core.uil.exception.B4AExceptionWrapper;
import it.giuseppe.salvi.library.pager.core.uil.impl.ext.LruDiskCache;

/** The image loader: page look, load failures, caches, compression and engine control. */
public class LoaderTest extends PagerTestBase {
	@Test
	public void compressionFormatAndQualityReachBothDiskCaches() throws Exception {
		// The format lands in the static defaults of both disk cache classes, which their save
		// methods apply on every save.
		pager.setCompressFormat(pager.getCompressFormat().JPEG);
		assertEquals(CompressFormat.JPEG, BaseDiskCache.DEFAULT_COMPRESS_FORMAT);
		assertEquals(CompressFormat.JPEG, LruDiskCache.DEFAULT_COMPRESS_FORMAT);
		pager.setCompressFormat(pager.getCompressFormat().PNG);
		// WEBP is refused with this message, and the format stays PNG.
		try {
			pager.setCompressFormat(pager.getCompressFormat().WEBP);
			fail();
		} catch (B4AExceptionWrapper e) {
			assertEquals("Not a Valid Format!!", e.getMessage());
		}
		assertEquals(CompressFormat.PNG, BaseDiskCache.DEFAULT_COMPRESS_FORMAT);
		assertEquals(CompressFormat.PNG, LruDiskCache.DEFAULT_COMPRESS_FORMAT);
		// Quality is clamped to 0..100 in the getter and in both caches: -5 becomes 0 and 150
		// becomes 100.
		pager.setCompressQuality(-5);
		assertEquals(0, pager.getCompressQuality());
		assertEquals(0, LruDiskCache.DEFAULT_COMPRESS_QUALITY);
		pager.setCompressQuality(150);
		assertEquals(100, pager.getCompressQuality());
		assertEquals(100, BaseDiskCache.DEFAULT_COMPRESS_QUALITY);
	}

	@Test
	public void failingAndEmptyPagesShowTheirImagesAndTheReason() {
		pager.setShowMessageError(true);
		// The missing asset fails to load and the empty string counts as an empty URI, so the two
		// pages show the fail image and the empty image, told apart by their sizes.
		pager.SetArrayList(new ArrayList<String>(Arrays.asList("assets://photos/missing.png", "")));
		assertEquals(ERROR, shown(0));
		assertEquals("Input/Output error", toast());
		assertEquals(EMPTY, shown(1));
		pager.setSetImageOnFail("photos/b_green.png");
		pager.setSetImageForEmptyUri("photos/c_yellow.png");
		try {
			// The new images reach only a pager built after they were set; both are example
			// photos, so both pages show the photo size.
			join();
			pager.SetArrayList(new ArrayList<String>(Arrays.asList("assets://photos/missing.png", "")));
			assertEquals(PHOTO, shown(0));
			assertEquals(PHOTO, shown(1));
		} finally {
			pager.setShowMessageError(false);
			pager.setSetImageOnFail("ic_error.png");
			pager.setSetImageForEmptyUri("empty_photo.png");
		}
		// getBitmapFromAssets reads through BA.applicationContext, so swapping in a context whose
		// assets are the system's makes it return null for this name. The real context is restored
		// in finally.
		Context app = BA.applicationContext;
		BA.applicationContext = new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		try {
			assertNull(PagerActivityMain.getBitmapFromAssets("ic_error.png"));
		} finally {
			BA.applicationContext = app;
		}
	}

	@Test
	public void pageLookAppliesToPagesMadeAfterInitialize() {
		pager.setBackgroundColorRandomly(true);
		pager.setProgressBarVisible(true);
		pager.setFadeInTime(250);
		try {
			join();
			pager.ShowFromAssets("photos", true);
			// The fade-in runs as a view animation whose duration is the fade time.
			assertTrue(waitFor(() -> photo(0).getAnimation() != null));
			assertEquals(250, photo(0).getAnimation().getDuration());
			assertEquals(PHOTO, shown(0));
			ViewGroup page = (ViewGroup) pager.getObject().findViewFromObject(0);
			int colour = ((ColorDrawable) page.getBackground()).getColor();
			for (int channel : new int[] { Color.red(colour), Color.green(colour), Color.blue(colour) }) {
				assertTrue(channel >= 64 && channel <= 191);
			}
			// The page holds the photo as child 0 and the progress bar as child 1, and the
			// progress bar is gone once the photo has loaded.
			assertEquals(View.GONE, ((ProgressBar) page.getChildAt(1)).getVisibility());
		} finally {
			pager.setBackgroundColorRandomly(false);
			pager.setProgressBarVisible(false);
			pager.setFadeInTime(0);
		}
	}

	@Test
	public void cachesFillAfterInitializeAndClear() {
		pager.setCacheInMemory(true);
		pager.setCacheOnDisk(true);
		try {
			join();
			assertEquals(PHOTO, shown(0));
			ImageLoader loader = ImageLoader.getInstance();
			assertTrue(loader.getDiskCache().get("assets://photos/a_blue.png").exists());
			assertTrue(loader.getMemoryCache().keys().size() > 0);
			pager.ClearMemoryCache();
			pager.ClearDiskCache();
			assertEquals(0, loader.getMemoryCache().keys().size());
			assertNull(loader.getDiskCache().get("assets://photos/a_blue.png"));
		} finally {
			pager.setCacheInMemory(false);
			pager.setCacheOnDisk(false);
		}
	}

	@Test
	public void engineLoadsNothingWhilePausedAndAgainAfterDestroyAndInitialize() {
		// While the engine is paused no load arrives, so no drawable appears within waitFor's 5 s.
		pager.Pause();
		pager.ShowFromAssets("photos", false);
		assertFalse(waitFor(() -> photo(0).getDrawable() != null));
		pager.ResumeEngine();
		assertEquals(PHOTO, shown(0));
		// After stop and destroy, join's Initialize brings the engine back and page 1 loads.
		pager.StopEngine();
		pager.DestroyEngine();
		join();
		assertEquals(PHOTO, shown(1));
	}
}
