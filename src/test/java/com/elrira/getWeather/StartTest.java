/*
 * Resolves the app's launcher activity from the manifest through the package manager and builds
 * it. It then checks that the activity is GetWeatherActivity, showing the text field, with the
 * city spinner hidden yet filled with 29 names.
 */
package com.elrira.getWeather;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the host resolves the launcher activity from the manifest and creates it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherActivityShowsTheTypedCityMode() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// setPackage limits the query to this app, so a launcher activity from another package
		// cannot be resolved.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		Activity main = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

		assertEquals(GetWeatherActivity.class, main.getClass());
		assertEquals(View.VISIBLE, main.findViewById(R.id.editText1).getVisibility());
		Spinner cities = (Spinner) main.findViewById(R.id.spinner1);
		assertEquals(View.GONE, cities.getVisibility());
		// The spinner's adapter is already bound when the activity starts, even though the spinner
		// is GONE.
		assertEquals(29, cities.getAdapter().getCount());
		// Only prints the resolved class, the app name and the first city to the test output; it
		// asserts nothing.
		System.out.println("Started " + info.activityInfo.name + ": "
				+ main.getString(R.string.app_name) + ", first city " + cities.getSelectedItem());
	}
}
