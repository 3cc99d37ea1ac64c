/*
 * Builds the example screen. onCreate binds a pager to this activity under the event name "Pager",
 * shows it as the content and fills it from the photos asset folder; the two subs below answer its
 * events with toasts.
 */
package b4a.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import it.giuseppe.salvi.library.core.PagerActivityMain;

/** A B4A app's activity, as B4A writes it: it declares the pager, fills it and handles its events. */
public class Main extends Activity {
	public BA processBA;
	public PagerActivityMain _pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both arguments are this activity, so the pager's events reach the _pager_ subs below.
		processBA = new BA(this, this);
		_pager = new PagerActivityMain();
		_pager.Initialize(processBA, "Pager");
		setContentView(_pager.getObject());
		_pager.ShowFromAssets("photos", true);
	}

	public void _pager_pageselected(int position) {
		Toast.makeText(this, "Page " + position, Toast.LENGTH_SHORT).show();
	}

	public void _pager_click() {
		Toast.makeText(this, "Photo " + _pager.getCurrentItem() + " tapped", Toast.LENGTH_SHORT).show();
	}
}
