/*
 * Checks each way of filling the pager with pages: the assets folder, a storage folder, web
 * addresses, the MediaStore, a whole list and single adds. For each source it checks the page
 * list's order and contents and what the pages show. photoBytes supplies the image bytes behind
 * every file, web response and MediaStore row, so every real image should show as PHOTO. folder()
 * builds the storage folder that the storage, MediaStore and add tests share.
 * assertToastLeavesPages checks that rejected input raises a toast and leaves the pager's three
 * starting pages alone.
 */
package it.giuseppe.salvi.library.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import anywheresoftware.b4a.BA;
import it.giuseppe.salvi.library.pager.core.uil.exception.B4AExceptionWrapper;

/** Filling the pager: assets, storage, web, MediaStore, lists and single adds. */
public class SourcesTest extends PagerTestBase {
	/**
	 * The Dir value the pager takes to mean the assets folder, as the AddImage and ShowFromSdCard
	 * calls below show.
	 */
	private static final String ASSETS = anywheresoftware.b4a.objects.streams.File.getDirAssets();

	/**
	 * Reads the whole asset photo into memory; try-with-resources closes the stream even if the
	 * read fails.
	 */
	private static byte[] photoBytes() throws Exception {
		try (InputStream in = BA.applicationContext.getAssets().open("photos/a_blue.png")) {
			return in.readAllBytes();
		}
	}

	/** A folder of the app's files: two photos, an empty image and a text file. */
	private static File folder() throws Exception {
		// mkdirs just returns false when the folder already exists, and Files.write overwrites, so
		// folder() may be called more than once in a test.
		File folder = new File(BA.applicationContext.getFilesDir(), "pics");
		folder.mkdirs();
		Files.write(new File(folder, "b.png").toPath(), photoBytes());
		Files.write(new File(folder, "a.jpg").toPath(), photoBytes());
		// Zero bytes, so it should be left out even though its extension is an image one.
		Files.write(new File(folder, "c.png").toPath(), new byte[0]);
		// Holds real image bytes under a .txt name, so leaving it out shows that files are picked
		// by extension, not by content.
		Files.write(new File(folder, "notes.txt").toPath(), photoBytes());
		return folder;
	}

	@Test
	public void assetFolderGivesOneShownPagePerImageInOrder() throws Exception {
		assertEquals(Arrays.asList("assets://photos/a_blue.png", "assets://photos/b_green.png", "assets://photos/c_yellow.png"), pager.GetArrayList());
		for (int i = 0; i < 3; i++) {
			assertEquals(PHOTO, shown(i));
		}
	}

	@Test
	public void storageFolderGivesItsNonEmptyImages() throws Exception {
		File folder = folder();
		pager.ShowFromSdCard(folder.getParent(), "pics", true);
		// a.jpg comes before b.png although b.png was written first, and the empty c.png and
		// notes.txt are left out.
		assertEquals(Arrays.asList("file:///" + folder + "/a.jpg", "file:///" + folder + "/b.png"), pager.GetArrayList());
		assertEquals(PHOTO, shown(0));
		assertEquals(PHOTO, shown(1));
		// A missing folder empties the pager to zero pages instead of raising a toast and keeping
		// the old ones.
		pager.ShowFromSdCard(folder.getParent(), "missing", true);
		assertEquals(0, pager.getLength());
	}

	@Test
	public void webImagesAreShownWithDropboxLinksRewritten() throws Exception {
		byte[] photo = photoBytes();
		// Port 0 lets the system pick a free port, which is read back when the addresses are
		// built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path answers with the photo, so the rewritten Dropbox address still loads an
		// image.
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, photo.length);
			exchange.getResponseBody().write(photo);
			exchange.close();
		});
		server.start();
		try {
			String site = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			pager.ShowFromWeb(new String[] { site + "www.dropbox.com/s/b.png", site + "a.png" }, true);
			assertEquals(Arrays.asList(site + "a.png", site + "dl.dropboxusercontent.com/s/b.png"), pager.GetArrayList());
			assertEquals(PHOTO, shown(0));
			assertEquals(PHOTO, shown(1));
			pager.AddImageFromWeb(site + "c.png");
			pager.AddImageFromWebAt(2, site + "d.png");
			// Trace: [a, b], then AddImageFromWeb appends c to give [a, b, c], then
			// AddImageFromWebAt(2) inserts d ahead of c to give [a, b, d, c].
			assertEquals(Arrays.asList(site + "d.png", site + "c.png"), pager.GetArrayList().subList(2, 4));
			assertEquals(PHOTO, shown(2));
			assertEquals(PHOTO, shown(3));
		} finally {
			// Sits in finally, so the server stops even when an assertion fails.
			server.stop(0);
		}
	}

	/** The device's MediaStore: a provider over a table of photos that sorts as asked. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * SQLiteDatabase.create(null) gives an in-memory database, so each provider starts with an
		 * empty table.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			// The column names match MediaStore.Images.Media.DATA and DATE_TAKEN, which the test
			// uses when it inserts rows.
			db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, datetaken INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// The uri is ignored and the pager's sort order goes straight to SQLite, so the order
			// on the pages comes from what the pager asks for.
			return db.query("images", columns, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Returns the uri it was given rather than a row URI.
			db.insert("images", null, values);
			return uri;
		}

		@Override public String getType(Uri uri) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void mediaStoreGivesTheDevicePhotosNewestFirst() throws Exception {
		// Registers under the authority "media", the one the MediaStore URIs use, so the resolver
		// sends EXTERNAL_CONTENT_URI here.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		File folder = folder();
		// b.png has the later date (300 against 100), so newest-first puts it on the first page.
		String[][] photos = { { "a.jpg", "100" }, { "b.png", "300" } };
		for (String[] photo : photos) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, folder + "/" + photo[0]);
			values.put(MediaStore.Images.Media.DATE_TAKEN, Long.parseLong(photo[1]));
			activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		pager.ShowFromMediaStore(false);
		assertEquals(Arrays.asList("file:///" + folder + "/b.png", "file:///" + folder + "/a.jpg"), pager.GetArrayList());
		assertEquals(PHOTO, shown(1));
	}

	@Test
	public void setListIsTheLivePageListAndAddsShowTheirImages() throws Exception {
		ArrayList<String> list = new ArrayList<String>(Arrays.asList("assets://photos/b_green.png"));
		pager.SetArrayList(list);
		// The pager keeps this very list object, so the adds below show up in list itself, which
		// the size check relies on.
		assertSame(list, pager.GetArrayList());
		List<String> assets = PagerActivityMain.GetImageListFromAssets("photos");
		// Each name carries its folder prefix, and the names come in name order.
		assertEquals(Arrays.asList("photos/a_blue.png", "photos/b_green.png", "photos/c_yellow.png"), assets);
		assertTrue(PagerActivityMain.GetImageListFromAssets(ASSETS).containsAll(Arrays.asList("empty_photo.png", "ic_error.png")));
		pager.AddImage(ASSETS, assets.get(0));
		pager.AddImage(folder().getPath(), "b.png");
		// Trace: [b_green], then the appends give [b_green, a_blue, pics/b.png], then inserting at
		// 1 gives [b_green, empty_photo, a_blue, pics/b.png], so page 1 is EMPTY.
		pager.AddImageAt(1, ASSETS, "empty_photo.png");
		assertEquals(4, list.size());
		assertEquals(PHOTO, shown(0));
		assertEquals(EMPTY, shown(1));
		assertEquals(PHOTO, shown(2));
		assertEquals(PHOTO, shown(3));
	}

	/**
	 * Unlike Runnable, this lets the lambdas below throw checked exceptions.
	 */
	private interface Call {
		void run() throws Exception;
	}

	private void assertToastLeavesPages(String toast, Call call) throws Exception {
		// Clears toasts left by earlier calls, so only the toast from this call can pass the
		// check.
		ShadowToast.reset();
		call.run();
		// startsWith is used because a message such as wrongDir goes on with more text after its
		// opening.
		assertTrue(toast() + " is not " + toast, toast() != null && toast().startsWith(toast));
		// Three is the count of the starting asset pages, which no rejected call may change.
		assertEquals(3, pager.getLength());
	}

	@Test
	public void harmlessMistakesToastOrThrowAndLeaveThePages() throws Exception {
		String internal = anywheresoftware.b4a.objects.streams.File.getDirInternal();
		// The opening of the message for a Dir that the call does not accept.
		String wrongDir = "You may not use any of the options listed below:";
		assertToastLeavesPages("Dir can not be empty.", () -> pager.AddImage("", "a.png"));
		assertToastLeavesPages("File can not be empty.", () -> pager.AddImage(ASSETS, ""));
		assertToastLeavesPages("Dir can not be empty.", () -> pager.AddImageAt(0, "", "a.png"));
		assertToastLeavesPages("File can not be empty.", () -> pager.AddImageAt(0, ASSETS, ""));
		assertToastLeavesPages("Address can not be empty.", () -> pager.AddImageFromWeb(""));
		assertToastLeavesPages(wrongDir, () -> pager.AddImageFromWeb(internal));
		assertToastLeavesPages("Address can not be empty.", () -> pager.AddImageFromWebAt(0, ""));
		assertToastLeavesPages(wrongDir, () -> pager.AddImageFromWebAt(0, ASSETS));
		assertToastLeavesPages(wrongDir, () -> pager.ShowFromAssets(internal, true));
		assertToastLeavesPages("Dir can not be empty.", () -> pager.ShowFromSdCard("", "pics", true));
		assertToastLeavesPages("Path can not be empty.", () -> pager.ShowFromSdCard(internal, "", true));
		assertToastLeavesPages("You should use ShowFromAssets instead of ShowFromSdCard.", () -> pager.ShowFromSdCard(ASSETS, "photos", true));
		assertToastLeavesPages("Array can not be empty.", () -> pager.ShowFromWeb(new String[0], true));
		assertToastLeavesPages("Array can not be empty.", () -> pager.SetArrayList(new ArrayList<String>()));
		try {
			// GetImageListFromAssets is static and does not raise a toast: a wrong Dir throws a
			// NullPointerException whose message starts with wrongDir.
			PagerActivityMain.GetImageListFromAssets(internal);
			fail();
		} catch (NullPointerException e) {
			assertTrue(e.getMessage().startsWith(wrongDir));
		}
		// A pager that is initialized but never filled: GetArrayList throws instead of returning
		// an empty list.
		PagerActivityMain empty = new PagerActivityMain();
		empty.Initialize(new BA(activity, subs), "Pager");
		try {
			empty.GetArrayList();
			fail();
		} catch (B4AExceptionWrapper e) {
			assertEquals("Array Empty.", e.getMessage());
		}
	}
}
