/*
 * Checks the list screens against the twelve records the sync supplies. A tapped part opens the
 * Paragraph screen with its rows, the last tab lists every row, and the star moves rows in and out
 * of the favourites tab. The search bar filters both screens for English and Arabic words. Each
 * test starts with Start.launch, so the data table is already filled from the sync server unless a
 * test turns syncing off first.
 */
package com.cymerex.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ListsTest extends AppCase {

	/**
	 * The part is a row position in listParts, passed as both position and id, and next picks up
	 * the Paragraph screen that the tap started.
	 */
	private Paragraph openPart(Main main, int part) {
		ListView parts = (ListView) main.findViewById(R.id.listParts);
		parts.performItemClick(null, part, part);
		return next(main, Paragraph.class);
	}

	private static int background(View row) {
		// The description layout's background must be a ColorDrawable, or the cast fails.
		return ((ColorDrawable) row.findViewById(R.id.layoutDescription).getBackground()).getColor();
	}

	@Test
	public void aTappedPartOpensItsTitleAndRowsAndPartZeroTakesThePartIDsOutsideTheOthers() throws Exception {
		Main main = Start.launch();
		// The part at position 2 is the one titled "HR Concepts", with two rows.
		Paragraph concepts = openPart(main, 2);
		assertEquals("HR Concepts", ((TextView) concepts.findViewById(R.id.textTitle)).getText().toString());
		assertEquals(Arrays.asList("Motivation", "Job analysis"), titles((ListView) concepts.findViewById(R.id.listParagraph)));
		// PartID 7 lies outside 1..4, so part 0 lists it beside its own row.
		Paragraph basic = openPart(main, 0);
		assertEquals(Arrays.asList("Payroll", "What HR does"), titles((ListView) basic.findViewById(R.id.listParagraph)));
	}

	@Test
	public void aPartWithNoRowsShowsWhereTheTextsComeFromAndATapThereSyncs() throws Exception {
		// No connection type is allowed, so nothing syncs at start.
		Setting.IsWifi = Setting.Is3G = false;
		Paragraph paragraph = openPart(Start.launch(), 1);
		assertEquals(View.VISIBLE, paragraph.findViewById(R.id.textApp).getVisibility());
		assertEquals(View.GONE, paragraph.findViewById(R.id.listParagraph).getVisibility());
		// Nothing has synced, so the table is empty. The tap on textApp closes this screen and
		// starts a sync, after which all twelve records are stored.
		assertEquals(0, count("select count(*) from data"));
		paragraph.findViewById(R.id.textApp).performClick();
		assertTrue(paragraph.isFinishing());
		Start.waitForSync();
		assertEquals(12, count("select count(*) from data"));
	}

	@Test
	public void theLastTabListsEveryRowNewestFirstDecrypted() throws Exception {
		ListView last = tab(Start.launch(), "tabLast", R.id.listTexts);
		// Newest first: row 0 is the latest record, Payroll, and row 11 the first one.
		assertEquals(12, last.getCount());
		assertEquals("Payroll", titles(last).get(0));
		assertEquals("What HR does", titles(last).get(11));
		View row = row(last, 0);
		assertEquals("Payroll pays each employee the right amount on time.",
				((TextView) row.findViewById(R.id.textDescription)).getText().toString());
		// No stored Title equals the shown "Payroll", so the list shows text that is decrypted
		// from what the table holds.
		assertEquals(0, count("select count(*) from data where Title = 'Payroll'"));
	}

	@Test
	public void theStarOfARowTogglesItInAndOutOfTheFavTab() throws Exception {
		Main main = Start.launch();
		ListView last = tab(main, "tabLast", R.id.listTexts);
		// Row 1 starts with one background colour. After the star tap, the rebuilt row has another
		// colour and is the only row in the favourites tab.
		assertEquals(-1, background(row(last, 1)));
		row(last, 1).findViewById(R.id.imageFAV).performClick();
		assertEquals(-1967108, background(row(last, 1)));
		assertEquals(Collections.singletonList("Workplace safety"), titles(tab(main, "tabFav", R.id.listFav)));

		ListView fav = (ListView) main.findViewById(R.id.listFav);
		// The star in the favourites list takes the row out again, leaving that tab empty.
		row(fav, 0).findViewById(R.id.imageFAV).performClick();
		assertEquals(0, titles(tab(main, "tabFav", R.id.listFav)).size());
	}

	@Test
	public void aSearchOnTheMainScreenKeepsTheRowsWithTheWordAndAnEmptyOneClosesIt() throws Exception {
		Main main = Start.launch();
		ListView last = tab(main, "tabLast", R.id.listTexts);
		search(main, "Employee");
		assertEquals(View.GONE, main.findViewById(R.id.linearTitle).getVisibility());
		last = (ListView) main.findViewById(R.id.listTexts);
		// The four matching rows stay in the last tab's newest-first order, and the title bar
		// stays hidden while the search bar is open.
		assertEquals(Arrays.asList("Payroll", "Workplace safety", "Appraisal", "Motivation"), titles(last));
		// The Arabic row was not among the four before, so each search filters all rows again
		// rather than the previous result.
		search(main, "الأفراد");
		assertEquals(Collections.singletonList("إدارة الموارد البشرية"), titles((ListView) main.findViewById(R.id.listTexts)));
		// An empty search closes the bar, brings back the title bar and shows all twelve rows.
		search(main, "");
		assertEquals(View.VISIBLE, main.findViewById(R.id.linearTitle).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.linearSearch).getVisibility());
		assertEquals(12, ((ListView) main.findViewById(R.id.listTexts)).getCount());
	}

	@Test
	public void aSearchOnTheParagraphScreenFiltersItsPartAndTheMenuIconClosesIt() throws Exception {
		Paragraph paragraph = openPart(Start.launch(), 3);
		ListView list = (ListView) paragraph.findViewById(R.id.listParagraph);
		// A word that no row of the part holds hides the list; the next search shows it again.
		search(paragraph, "Payroll");
		assertEquals(View.GONE, list.getVisibility());
		search(paragraph, "goal");
		assertEquals(View.VISIBLE, list.getVisibility());
		// textApp stays hidden, because the part has rows.
		assertEquals(View.GONE, paragraph.findViewById(R.id.textApp).getVisibility());
		assertEquals(Arrays.asList("KPI", "Appraisal"), titles((ListView) paragraph.findViewById(R.id.listParagraph)));
		search(paragraph, "البشرية");
		assertEquals(Collections.singletonList("إدارة الموارد البشرية"), titles(list));
		search(paragraph, "");
		// With the search cleared, part 3 shows its three rows again: KPI, Appraisal and the
		// Arabic one.
		assertEquals(3, list.getCount());
		assertEquals(View.VISIBLE, paragraph.findViewById(R.id.linearTitle).getVisibility());
		assertNotEquals(View.VISIBLE, paragraph.findViewById(R.id.linearSearch).getVisibility());
		// With the search bar closed, the menu icon finishes this screen.
		paragraph.findViewById(R.id.linearMenu).performClick();
		assertTrue(paragraph.isFinishing());
	}
}
