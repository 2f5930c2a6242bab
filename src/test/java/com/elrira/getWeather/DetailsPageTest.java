/*
 * Builds the details screen the way a search would. ParsingHelper reads London's conditions and
 * forecast from the local weather server that StandIn.start launches, and both results go into the
 * Intent under the keys DetailsPage reads. The test then checks the shown texts, the forecast rows
 * and that the icon gets replaced by the fetched image.
 */
package com.elrira.getWeather;

import static com.elrira.getWeather.StandIn.API;
import static com.elrira.getWeather.StandIn.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The details screen, opened with what a search of the stand-in hands it. */
@RunWith(RobolectricTestRunner.class)
public class DetailsPageTest {

	/**
	 * Reads the text of the view with that id under parent. It throws ClassCastException if the id
	 * names a view that is not a TextView.
	 */
	private static String text(android.view.View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void showsConditionsForecastRowsInServiceOrderAndTheFetchedIcon() throws Exception {
		StandIn.start();
		ParsingHelper help = new ParsingHelper(API + "conditions/q/London.xml");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailsPage.class);
		open.putExtra("CurrentCond", help.getCurrentCondition());
		// The cast selects putExtra(String, Serializable). It holds only if getForecast returns an
		// ArrayList; otherwise it fails with ClassCastException.
		open.putExtra("ForecastCond",
				(ArrayList<ForecastCond>) help.getForecast(API + "forecast/q/London.xml"));
		DetailsPage page = Robolectric.buildActivity(DetailsPage.class, open).setup().get();
		android.view.View screen = page.getWindow().getDecorView();

		assertEquals("The Weather of London, United Kingdom", text(screen, R.id.city));
		assertEquals("Overcast", text(screen, R.id.condition));
		// Fahrenheit and Celsius sit in two separate views, so the temp_f text ends with the
		// separator.
		assertEquals("52\u00b0F /", text(screen, R.id.temp_f));
		assertEquals("11\u00b0C", text(screen, R.id.temp_c));
		assertEquals("Humidity:81%", text(screen, R.id.humidity));
		assertEquals("Wind:From the SW at 12 MPH", text(screen, R.id.wind));

		ListView days = (ListView) page.findViewById(R.id.listView1);
		ListAdapter rows = days.getAdapter();
		// Three rows, in the order the server listed the days, so position 2 is the third day.
		assertEquals(3, rows.getCount());
		android.view.View first = rows.getView(0, null, days);
		assertEquals("Mon , Rain", text(first, R.id.textView1));
		assertEquals("hi:54\u00b0F /12\u00b0C", text(first, R.id.textView2));
		assertEquals("lo:44\u00b0F /7\u00b0C", text(first, R.id.textView3));
		assertEquals("Wed , Clear", text(rows.getView(2, null, days), R.id.textView1));

		// the stub drawable is 16 wide, the stand-in's icons 20
		final ImageView icon = page.icon;
		// await treats null as not yet. Returning null for any other width keeps it idling the
		// main looper, where ImageLoader posts the bitmap, until the fetched icon is set or the
		// wait times out.
		assertEquals(20, (int) await(() -> {
			int width = ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth();
			return width == 20 ? width : null;
		}));
	}
}
