/*
 * Stand-in for B4A's runtime class BA (the host, which cannot be had here): only the members that
 * the library calls. It raises an event the way B4A does, by calling the event target's method
 * named "_" + the lowercased sub name, only where such a method exists.
 */
package anywheresoftware.b4a;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.Locale;

public class BA {
	public @interface ActivityObject {}
	public @interface Author { String value(); }
	public @interface ShortName { String value(); }
	public @interface Version { float value(); }
	public @interface Hide {}

	public static Context applicationContext;
	public static final Locale cul = Locale.US;
	public final Context context;
	private final Object eventTarget;

	public BA(Context context, Object eventTarget) {
		this.context = context;
		this.eventTarget = eventTarget;
		applicationContext = context.getApplicationContext();
	}

	public boolean subExists(String sub) {
		return findSub(sub) != null;
	}

	public Object raiseEvent(Object sender, String sub, Object... params) {
		Method method = findSub(sub);
		if (method == null) {
			return null;
		}
		try {
			return method.invoke(eventTarget, params);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private Method findSub(String sub) {
		for (Method method : eventTarget.getClass().getMethods()) {
			if (method.getName().equals("_" + sub)) {
				return method;
			}
		}
		return null;
	}
}
