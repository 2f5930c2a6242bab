package com.elrira.getWeather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.elrira.database.City;
import com.elrira.database.CityNameData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests share: the weather service stand-in and waits for the app's own threads. */
final class StandIn {
	static final String API = "http://api.wunderground.com/api/YOUR_API_KEY/";

	static void start() throws Exception {
		weather.WeatherService.start();
	}

	/** Runs the main looper until probe gives a value; background threads go on meanwhile. */
	static <T> T await(Callable<T> probe) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = probe.call();
			if (value != null) {
				return value;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out");
	}

	static Intent started(final Activity activity) throws Exception {
		return await(() -> shadowOf(activity).getNextStartedActivity());
	}

	/** The newest alert that is not a progress dialog. */
	static AlertDialog alert() throws Exception {
		return await(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d instanceof ProgressDialog || d == null || !d.isShowing() ? null : d;
		});
	}

	static List<String> saved(Activity activity) {
		List<String> names = new ArrayList<String>();
		for (City c : new CityNameData(activity).getCity()) {
			names.add(c.getCityName());
		}
		return names;
	}

	static CurrentCond shown(Intent details) {
		return (CurrentCond) details.getSerializableExtra("CurrentCond");
	}
}
