/*
 * Checks HistoryPage against names stored through CityNameData. setUp saves London twice and Paris
 * once, and the History button opens the page. The tests cover three things: the list shows each
 * name once, tapping a name searches it again as the main screen does, and the context menu's
 * Delete removes a name from both the list and the store.
 */
package com.elrira.getWeather;

import static com.elrira.getWeather.StandIn.alert;
import static com.elrira.getWeather.StandIn.saved;
import static com.elrira.getWeather.StandIn.shown;
import static com.elrira.getWeather.StandIn.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.elrira.database.City;
import com.elrira.database.CityNameData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The history screen: saved names listed, looked up again, deleted. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPageTest {
	private GetWeatherActivity main;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		main = Robolectric.buildActivity(GetWeatherActivity.class).setup().get();
		CityNameData cd = new CityNameData(main);
		// London is stored twice, so the listing test proves duplicates collapse into one row.
		for (String name : new String[] { "London", "Paris", "London" }) {
			cd.addCity(new City(1, name));
		}
	}

	/** History as the History button opens it. */
	private HistoryPage history() throws Exception {
		main.findViewById(R.id.history).performClick();
		Intent open = started(main);
		assertEquals(HistoryPage.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(HistoryPage.class, open).setup().get();
	}

	/**
	 * Sorting first means the comparison does not depend on the order the page lists names in.
	 */
	private static List<String> listed(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add((String) list.getAdapter().getItem(i));
		}
		Collections.sort(names);
		return names;
	}

	@Test
	public void historyButtonListsTheDistinctSavedNames() throws Exception {
		ListView list = (ListView) history().findViewById(R.id.list);
		assertEquals(Arrays.asList("London", "Paris"), listed(list));
	}

	@Test
	public void tappingANameLooksItUpAgain() throws Exception {
		HistoryPage page = history();
		ListView list = (ListView) page.findViewById(R.id.list);
		// Finds London's position, since the list order is not fixed. With two rows, the other
		// name sits at 1 - london.
		int london = list.getAdapter().getItem(0).equals("London") ? 0 : 1;

		list.performItemClick(null, london, london);
		assertEquals("London, United Kingdom", shown(started(page)).getCity());

		// Paris has two matches, so a tap from history also raises the picker, with Paris,France
		// at position 0.
		list.performItemClick(null, 1 - london, 1 - london);
		AlertDialog picker = alert();
		assertEquals("Select City", shadowOf(picker).getTitle());
		ListView rows = (ListView) shadowOf(picker).getView();
		assertEquals("Paris,France", rows.getAdapter().getItem(0));
		rows.performItemClick(null, 0, 0);
		assertEquals("Paris, France", shown(started(page)).getCity());
	}

	@Test
	public void longPressDeleteRemovesTheNameAndBackFinishes() throws Exception {
		HistoryPage page = history();
		ListView list = (ListView) page.findViewById(R.id.list);
		String first = (String) list.getAdapter().getItem(0);

		// A long press on the first row opens the context menu, which alert() then picks up as the
		// newest dialog.
		list.showContextMenuForChild(list.getChildAt(0));
		AlertDialog menu = alert();
		assertEquals("Delete", shadowOf(menu).getAdapter().getItem(0).toString());
		shadowOf(menu).clickOnItem(0);

		// Delete removes every stored copy of the name. If London was first, both of its saved
		// entries must be gone, because the store must hold only the remaining name.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(!list.getAdapter().getItem(0).equals(first));
		assertEquals(Collections.singletonList(list.getAdapter().getItem(0)), saved(main));

		page.onBackPressed();
		assertTrue(page.isFinishing());
	}
}
