/*
 * Turns a list of ForecastCond into rows: day and condition, high and low in Fahrenheit with a
 * computed Celsius value, and an icon handed to ImageLoader. getBitmapFromURL is a separate static
 * helper that downloads and decodes an image over HTTP, returning null when an IOException occurs.
 */
package com.elrira.getWeather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ListBaseAdapter extends BaseAdapter {

	/**
	 * Static, so every instance shares it; building a new adapter replaces the list an earlier
	 * adapter reads.
	 */
	private static ArrayList<ForecastCond> itemDetailsArrayList;
	public ImageLoader imageLoader;
	private LayoutInflater l_Inflater;

	public ListBaseAdapter(Context context,
			ArrayList<ForecastCond> results) {
		itemDetailsArrayList = results;
		l_Inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);

	}

	@Override
	public int getCount() {
		return itemDetailsArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemDetailsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {

		// A recycled row is reused; only a missing one is inflated, with no parent.
		if (convertView == null) {

			convertView = l_Inflater.inflate(R.layout.row, null);
		}
			TextView txt_itemName1 = (TextView) convertView
					.findViewById(R.id.textView1);

			txt_itemName1.setText(itemDetailsArrayList
					.get(position).getDay() + " , "+itemDetailsArrayList
					.get(position).getCondition());

			TextView txt_itemName2 = (TextView) convertView
					.findViewById(R.id.textView2);

			String highF = itemDetailsArrayList
					.get(position).getHigh();
			// Rounded to the nearest degree: 75°F gives 23.9 = 24, and 31°F gives -0.6 = -1.
			// A value that is not an integer throws NumberFormatException.
			int c=Math.round((Integer.parseInt(highF)-32)*5/9f);
			txt_itemName2.setText("hi:"+ highF + "\u00b0F /"+c+"\u00b0C" );

			TextView txt_itemName3 = (TextView) convertView
					.findViewById(R.id.textView3);

			String LowF = itemDetailsArrayList
					.get(position).getLow();
			// Same conversion as the high: 50°F gives 10°C.
			int c_l=Math.round((Integer.parseInt(LowF)-32)*5/9f);
			txt_itemName3.setText("lo:"
					+ LowF + "\u00b0F /"+c_l+"\u00b0C");

			ImageView img = (ImageView) convertView
					.findViewById(R.id.imageView1);

			// Passes the icon URL and target view to ImageLoader.
			imageLoader.DisplayImage(itemDetailsArrayList
					.get(position).getIcon(), img);
			TextView view1 = (TextView) convertView
					.findViewById(R.id.textView5);
			Log.d("table val",itemDetailsArrayList.get(position).getCondition());

		return convertView;
	}

	/**
	 * Opens the connection, decodes the whole stream, then disconnects. On IOException it logs the
	 * error and returns null; a stream that cannot be decoded also yields null from decodeStream.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap=null;
		try {
			Log.e("src", src);

			URL url = new URL(src);

			HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
			urlc.setDoInput(true);
			urlc.connect();
			InputStream input = urlc.getInputStream();

			myBitmap = BitmapFactory.decodeStream(input);
			urlc.disconnect();

			Log.e("Bitmap", "returned");
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("Exception", e.getMessage());
		}

		return myBitmap;
	}

}
