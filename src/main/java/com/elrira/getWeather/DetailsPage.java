/*
 * Shows the weather for one place. onCreate reads a CurrentCond and a list of ForecastCond from
 * the launching intent and writes the current values into text views. It passes the icon address
 * to ImageLoader and binds the forecast list to a ListBaseAdapter. The static getBitmapFromURL is
 * a separate blocking helper that downloads and decodes an image over HTTP.
 */
package com.elrira.getWeather;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

/**
 * DetailsPage.java
 * 
 * This class is activity for DetailsPage.It set all data in the views.
 */
public class DetailsPage extends Activity {

	/**
	 * These views are looked up in onCreate and stay null until setContentView and the
	 * findViewById calls have run.
	 */
	public TextView city,condition,temp_f,temp_c,humidity,wind_con;
	public ImageView icon;
	 @Override
	    public void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	       
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        setContentView(R.layout.weather_details);
	        
	        // intent value getting form GetWeatherActivity class
	        
	        CurrentCond curCondition=(CurrentCond) getIntent().getSerializableExtra("CurrentCond");
	        // GetWeatherActivity puts both extras under these exact keys, and the list cast is
	        // unchecked.
	        ArrayList<ForecastCond> Weather_Forecast=(ArrayList<ForecastCond>) getIntent().getSerializableExtra("ForecastCond");
	        
	        //set forecast value in the list in reverse
	        
	        Collections.reverse(Weather_Forecast);
		
	        // The reverse above works in place on the received list, so entries arriving as
	        // [first, second, third] reach the adapter as [third, second, first].
	        Log.d("tag tag","size :"+Weather_Forecast.size());
	        
	       // All views initializing and get the value from the intent and set the value.
	        
			city=(TextView) findViewById(R.id.city);
			city.setText("The Weather of "+curCondition.getCity());
	        
			condition=(TextView) findViewById(R.id.condition);
			condition.setText(curCondition.getCondition());
	        
			temp_f=(TextView) findViewById(R.id.temp_f);
			// The trailing " /" separates this reading from the Celsius text set on the next view.
			temp_f.setText(curCondition.getTempF()+'\u00B0'+"F /");
			
			temp_c=(TextView) findViewById(R.id.temp_c);
			temp_c.setText(curCondition.getTempC()+'\u00B0'+"C");
	        
			humidity=(TextView) findViewById(R.id.humidity);
			humidity.setText("Humidity:"+curCondition.getHumidity());
	        
			icon=(ImageView) findViewById(R.id.icon);
		
		ImageLoader imageLoader =new ImageLoader(this);	 
		imageLoader.DisplayImage(curCondition.getIcon(), icon); 
			              	        
			wind_con=(TextView) findViewById(R.id.wind);
			wind_con.setText("Wind:"+curCondition.getWind_condition());
			
			ListView weatherList = (ListView) findViewById(R.id.listView1);
			weatherList.setAdapter(new ListBaseAdapter(this,Weather_Forecast));
	  
	    }
	 	 
		
		/**
		 * Opens a connection to src, decodes the response body into a Bitmap and returns it,
		 * blocking the calling thread. Any IOException, including a malformed address, is logged
		 * and gives null.
		 */
		public static Bitmap getBitmapFromURL(String src) {
		    try {
		        Log.e("src",src);
		        URL url = new URL(src);
		        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		        connection.setDoInput(true);
		        connection.connect();
		        InputStream input = connection.getInputStream();
		        Bitmap myBitmap = BitmapFactory.decodeStream(input);
		        // Disconnect only after decodeStream has read the stream, or the image data would
		        // be cut off.
		        connection.disconnect();
		        Log.e("Bitmap","returned");
		        return myBitmap;
		    } catch (IOException e) {
		        e.printStackTrace();
		        Log.e("Exception",e.getMessage());
		        return null;
		    }
		}
   }
