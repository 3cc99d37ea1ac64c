/*
 * Stand-in for B4A's runtime class ViewWrapper (the host, which cannot be had here): it holds the
 * wrapped view, and Initialize hands on to innerInitialize as B4A does.
 */
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> {
	private T object;

	public void Initialize(BA ba, String eventName) {
		innerInitialize(ba, eventName, false);
	}

	/**
	 * Does nothing in this stub; in B4A, innerInitialize sets up the wrapped view.
	 */
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
	}

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}
}
