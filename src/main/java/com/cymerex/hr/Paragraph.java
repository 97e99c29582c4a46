/*
 * Shows a list of paragraphs for one part, with a search bar built in. Callers go through
 * ViewParagraph, which stores the part id and title in static fields before starting the activity,
 * so onCreate reads them from there and not from the Intent. onCreate turns the part id and the
 * image setting into an SQL where clause. Full then builds a fresh AdapterParagraph from that
 * clause plus the current search word. The search icon and the keyboard's search action both lead
 * to SearchWord, which calls Full again.
 */
package com.cymerex.hr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dalvevex.arblanguage.ArbLangActivity;

public class Paragraph extends ArbLangActivity {
	/**
	 * Static so the value carries from ViewParagraph into onCreate; it is -1 until the first call.
	 */
	private static int PartID = -1;
	private static String Title = "";

	// --------------------------------------------------------------------------
	public static void ViewParagraph(Activity act, int partID, String title) {
		// Both fields are set before startActivity because the new activity reads them in
		// onCreate; a second call before that onCreate runs overwrites them.
		PartID = partID;
		Title = title;
		act.startActivity(new Intent(act, Paragraph.class));
	}

	// --------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paragraph);
		startAdmob(TypeApp.adsID, R.id.layoutADS, true);
		// ---------------- Title
		if (!Title.equals("")) {
			TextView textTitle = (TextView) findViewById(R.id.textTitle);
			textTitle.setText(Title);
		}
		if (!TypeApp.IsFace) {
			findViewById(R.id.imageFace).setVisibility(View.GONE);
		}
		// ---------------- Language
		Global.SetLayoutLang(this, R.id.layoutMain);
		// ---------------- Create List
		if (PartID == 0) {
			where = " ((PartID <= 0) or (PartID >= " + Integer.toString(TypeApp.Part.length) + ")) ";
		} else {
			where = " (PartID = " + Integer.toString(PartID) + ") ";
		}
		// The clause built just above treats part 0 as a catch-all. With 5 parts it reads PartID
		// <= 0 or PartID >= 5, so only ids 1 to 4 have their own list; any other id is matched
		// exactly. When images are off, rows with IsImage set are also excluded.
		if (!Setting.IsImage) {
			where += " and (IsImage = 0) ";
		}
		// Full depends on where, so it can only run after the clause is complete.
		Full();
		//---------- 
		LinearLayout linearMenu = (LinearLayout) findViewById(R.id.linearMenu);
		// Tapping the menu area just closes the screen.
		linearMenu.setOnClickListener(new menu_click());
		ImageView imageSearch = (ImageView) findViewById(R.id.imageSearch);
		imageSearch.setOnClickListener(new search_click());
		editSearch = (AutoCompleteTextView) findViewById(R.id.editSearch);
		editSearch.setOnEditorActionListener(new Edit_Search());
	}

	// -------------------------------- event click in menu
	private class menu_click implements OnClickListener {
		public void onClick(View v) {
			finish();
		}
	}

	// -------------------------------- event click in search
	private class search_click implements OnClickListener {
		public void onClick(View v) {
			// The first tap opens the search bar; a tap while it is open runs the search.
			if (isViewSearch) {
				SearchWord();
			} else {
				findViewById(R.id.linearTitle).setVisibility(View.GONE);
				findViewById(R.id.linearSearch).setVisibility(View.VISIBLE);
				editSearch.setText("");
				editSearch.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					// The keyboard is toggled and then forced open so the freshly focused field
					// gets input straight away.
					imm.toggleSoftInput(0, 0);
					imm.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
				}
				// Stays true until SearchWord finds empty text.
				isViewSearch = true;
			}
		}
	}

	/**
	 * -------------- down click
	 **/
	private class down_click implements OnClickListener {
		public void onClick(View v) {
			// Reached only from the textApp view that Full shows when the hr list is empty; it
			// calls Global.Act.Sync and then closes this screen.
			Global.Act.Sync();
			finish();
		}
	}

	// --------------------------------------------------------------------------
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Full applies this alongside where; an empty value means no text filter.
	 */
	private String searchWord = "";
	private AutoCompleteTextView editSearch;
	/**
	 * Built once in onCreate; searching changes only searchWord, never this clause.
	 */
	private String where = "";
	/**
	 * True while the search bar replaces the title bar.
	 */
	private boolean isViewSearch = false;

	/**
	 * Rebuilds the adapter from the current where and searchWord on every call. For the hr table
	 * with no rows, the list is hidden behind textApp until a later call finds rows again.
	 */
	private void Full() {
		ListView listParagraph = (ListView) findViewById(R.id.listParagraph);
		AdapterParagraph adp = new AdapterParagraph(this, where, listParagraph, searchWord, true);
		listParagraph.setAdapter(adp);
		if (TypeApp.TableName.equals("hr") && (adp.RowCount == 0)) {
			// ================Show ========================
			TextView textApp = (TextView) findViewById(R.id.textApp);
			textApp.setVisibility(View.VISIBLE);
			listParagraph.setVisibility(View.GONE);
			textApp.setOnClickListener(new down_click());
		} else {
			findViewById(R.id.textApp).setVisibility(View.GONE);
			listParagraph.setVisibility(View.VISIBLE);
		}
	}

	// ----------------------------------------------
	private class Edit_Search implements OnEditorActionListener {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;
			// Any other editor action returns false so the default handling still runs.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				SearchWord();
				handled = true;
			}
			return handled;
		}
	}

	// ----------------------------------------------
	private void SearchWord() {
		searchWord = editSearch.getText().toString();
		// Empty text closes the bar and restores the title, and Full still runs, so the list goes
		// back to the unfiltered clause.
		if (searchWord.equals("")) {
			isViewSearch = false;
			findViewById(R.id.linearTitle).setVisibility(View.VISIBLE);
			findViewById(R.id.linearSearch).setVisibility(View.GONE);
		}
		Full();
	}
}
