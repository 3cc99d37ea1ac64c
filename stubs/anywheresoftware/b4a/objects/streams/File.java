/*
 * Stand-in for B4A's runtime class File (the host, which cannot be had here): the folder names that
 * a B4A app passes to the library. Each getter returns the same String object on every call, so
 * that the library's == comparisons recognise a value that a caller took from it.
 */
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.BA;

public class File {
	public static String getDirAssets() {
		return "AssetsDir";
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString().intern();
	}

	public static String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().toString().intern();
	}

	public static String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().toString().intern();
	}

	public static String getDirDefaultExternal() {
		return BA.applicationContext.getExternalFilesDir(null).toString().intern();
	}
}
