/*
 * Drives GetWeatherActivity through its search paths with the local weather server running: a
 * typed name with one match, a dropdown pick, a name with two matches that raises a picker, an
 * unknown name, an empty field and a history prefill. Each test waits through StandIn for the
 * activity or dialog that the app's background work produces. It then checks the details extras
 * and which names were saved.
 */
package com.elrira.getWeather;

import static com.elrira.getWeather.StandIn.API;
import static com.elrira.getWeather.StandIn.alert;
import static com.elrira.getWeather.StandIn.saved;
import static com.elrira.getWeather.StandIn.shown;
import static com.elrira.getWeather.StandIn.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's searches against the weather service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GetWeatherActivityTest {
	private GetWeatherActivity main;

	/**
	 * StandIn.start starts the server only once per JVM, so calling it before every test costs
	 * nothing after the first call.
	 */
	@Before
	public void setUp() throws Exception {
		StandIn.start();
		main = Robolectric.buildActivity(GetWeatherActivity.class).setup().get();
	}

	/**
	 * Only fills the field and clicks. The lookup runs on the app's own threads, so callers must
	 * wait with started or alert.
	 */
	private void search(String typed) {
		((EditText) main.findViewById(R.id.editText1)).setText(typed);
		main.findViewById(R.id.searchBtn).performClick();
	}

	@Test
	public void typedCityWithOneMatchOpensDetailsAndIsSaved() throws Exception {
		search("new york");
		// The server matches names ignoring case, so "new york" finds the New York place.
		Intent details = started(main);

		assertEquals(DetailsPage.class.getName(), details.getComponent().getClassName());
		assertEquals("New York, USA", shown(details).getCity());
		assertEquals("68", shown(details).getTempF());
		List<?> days = (List<?>) details.getSerializableExtra("ForecastCond");
		assertEquals(3, days.size());
		// The saved name is the text as typed, lower case included, not the label the service
		// returned.
		assertEquals(Collections.singletonList("new york"), saved(main));
	}

	@Test
	public void dropdownCityOpensDetailsAndIsNotSaved() throws Exception {
		// Choosing radio1 swaps the text field for the spinner, and the search then uses the
		// spinner's current selection.
		main.findViewById(R.id.radio1).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.spinner1).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.editText1).getVisibility());

		main.findViewById(R.id.searchBtn).performClick();
		Intent details = started(main);

		assertEquals("New York, USA", shown(details).getCity());
		assertTrue(saved(main).isEmpty());
	}

	@Test
	public void sharedNameOffersAPickerAndSavesThePickedLabel() throws Exception {
		// Two places share this name, so the server answers with a results list instead of
		// conditions, and the app shows that list as a picker.
		search("Paris");
		AlertDialog picker = alert();

		assertEquals("Select City", shadowOf(picker).getTitle());
		ListView rows = (ListView) shadowOf(picker).getView();
		// Picker labels join name and country with a comma and no space, unlike the conditions
		// label "Paris, USA".
		assertEquals(Arrays.asList("Paris,France", "Paris,USA"),
				Arrays.asList(rows.getAdapter().getItem(0), rows.getAdapter().getItem(1)));
		assertEquals(2, rows.getAdapter().getCount());

		// Picking position 1 makes the app query the second result. The picked label, not the
		// typed text, is what gets saved.
		rows.performItemClick(null, 1, 1);
		Intent details = started(main);

		assertEquals("Paris, USA", shown(details).getCity());
		assertEquals(3, ((List<?>) details.getSerializableExtra("ForecastCond")).size());
		assertEquals(Collections.singletonList("Paris,USA"), saved(main));
	}

	@Test
	public void unknownCityIsReportedNotFound() throws Exception {
		// No place matches, so the server's response holds no observation. The app then reports
		// not found, starts nothing and saves nothing.
		search("Atlantis");

		assertEquals("Weather data not found for the specified city.",
				shadowOf(alert()).getMessage());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(saved(main).isEmpty());
		// a reply without an observation gives no condition rather than a crash
		assertNull(new ParsingHelper(API + "conditions/q/Atlantis.xml").getCurrentCondition());
	}

	@Test
	public void emptyFieldAsksForALocationWithoutARequest() throws Exception {
		// Compares the server's request count before and after, which proves the empty-field check
		// runs before any fetch.
		int before = weather.WeatherService.requests.get();
		search("");
		// The dialog only appears after main-thread work runs, so the looper is idled once before
		// the latest dialog is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Please Enter Location .",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(before, weather.WeatherService.requests.get());
	}

	@Test
	public void historyPickPrefillsTheFieldAndIsOnlineFollowsTheNetwork() {
		// The selectHistory extra is what the activity reads when it is created, to prefill the
		// search field.
		Intent picked = new Intent(Intent.ACTION_MAIN).putExtra("selectHistory", "Tokyo");
		GetWeatherActivity prefilled = Robolectric
				.buildActivity(GetWeatherActivity.class, picked).setup().get();
		assertEquals("Tokyo",
				((EditText) prefilled.findViewById(R.id.editText1)).getText().toString());

		assertTrue(main.isOnline());
		ConnectivityManager cm = (ConnectivityManager) main
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Taking away the active network turns isOnline false, so its result follows
		// ConnectivityManager's active network.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(main.isOnline());
	}
}
