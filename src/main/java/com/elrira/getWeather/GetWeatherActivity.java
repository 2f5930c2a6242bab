/*
 * Main search screen: the user either types a place or picks one from a spinner, and a radio group
 * decides which of the two is visible. A search builds a conditions URL into the urlName field and
 * a forecast URL, then runs PostTask. PostTask opens DetailsPage directly when the conditions XML
 * holds one observation, or fills multiCity and myMap so that callAlart can offer a choice. When
 * it holds neither, PostTask reports that nothing was found. A pick in that list runs
 * startProgress on a new thread, which loads by location path. The history button reads the
 * distinct names stored through CityNameData and opens HistoryPage.
 */
package com.elrira.getWeather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.elrira.database.City;
import com.elrira.database.CityNameData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * GetWeatherActivity.java
 * 
 *  This class is activity for GetWeatherActivity.It is set layout of mainpage.
 * 
 */
public class GetWeatherActivity extends Activity {
	public Spinner dropdown;
	public RadioGroup radioGroup;
	public EditText textField;
	public RadioButton rdBtn;
	public Button SearchBtn;
	public Button history;
	public Handler handler;
	public CurrentCond condition;
	/**
	 * This is the conditions URL, written by the search handler before PostTask runs;
	 * doInBackground reads this field instead of its parameter.
	 */
	private String urlName;
	/**
	 * PostTask and the city picker share this progress dialog, and each replaces the one before
	 * it.
	 */
	public ProgressDialog 	progress;
	/**
	 * The same object as this, kept so inner listener classes can build dialogs.
	 */
	final Context context = this;
	/**
	 * Picker entries "name,country", one per result node, in the order the nodes appear in the
	 * XML.
	 */
	private List<String> multiCity;
	/**
	 * Maps the same index as multiCity to that result's l value, so one list position selects both
	 * the label and the location path.
	 */
	private HashMap<Integer, String> myMap;
	public CityNameData cd;
	/**
	 * Rebuilt on every history click, so repeated clicks do not pile up names.
	 */
	private List<String>cityName;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// set orientation of screen as portrait
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		//object for database
		
		cd=new CityNameData(this);
		
		//all views for mainpage is initiallizing in this code
		
		
		history = (Button) findViewById(R.id.history);
		SearchBtn = (Button) findViewById(R.id.searchBtn);
		textField = ((EditText) findViewById(R.id.editText1));
		dropdown = (Spinner) findViewById(R.id.spinner1);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		// Start in typed-name mode, matching the radio0 branch of the listener below.
		dropdown.setVisibility(View.GONE);
		textField.setVisibility(View.VISIBLE);

		// cities offered in the dropdown
		
		String[] name = { "New York", "London", "Paris", "Tokyo", "Los Angeles",
				"Brussels", "Singapore", "Berlin", "Beijing", "Toronto",
				"chicago", "Washington D.C.", "Seoul", "Hong Kong",
				"Frankfurt", "Sydney", "San Francisco", "Bangkok", "Shanghai",
				"Zurich", "Mexico City", "Moscow", "Taipei", "Sou Poluo",
				"Istanbul", "Munich", "Mumbai", "Kolkata", "New Delhi" };
		List<String> mylist = Arrays.asList(name);

		// Fills the field with a name chosen on the history page; on a plain launch the extra is
		// absent and the field stays empty.
		textField.setText(getIntent().getCharSequenceExtra("selectHistory"));

		// Using the convenience method to populate the list.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mylist);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Associate the adapter to the spinner.
		dropdown.setAdapter(dataAdapter);

		// spinner or manually type city select 
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// radio0 means typed-name mode and any other id means spinner mode; the search
				// handler later branches on the visibility set here.
				if (checkedId == R.id.radio0) {
					dropdown.setVisibility(View.GONE);
					textField.setVisibility(View.VISIBLE);
					Log.d("radio", "yes");

				} else {
					dropdown.setVisibility(View.VISIBLE);
					textField.setVisibility(View.GONE);
					Log.d("radio", "no");

				}
			}

		});
	
		// history button is clicked or not
		
		history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			 
			// database data get
				List<City> city=cd.getCity();
				cityName=new ArrayList<String>();
				for(City ct :	city){
					cityName.add(ct.getCityName());
					  	
					 String log = "name:" + ct.getCityName() + "name:" + ct.getId();
				                              
				                // Writing cities to log
					 	            	
				                Log.d("Name: ", log);
				                
				}

				
				// call History Activity class for routing
			Intent i = new Intent(GetWeatherActivity.this, HistoryPage.class);
				
				// The cast selects the Serializable overload of putExtra; HistoryPage reads the
				// list under the key "city".
				i.putExtra("city", (ArrayList<String>) cityName);
				startActivity(i);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);

			}

		});
		
		// serach button is clicked or not
		SearchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Text-field visibility, set by the radio listener, decides whether the typed text
				// or the spinner item is searched.
				if (textField.getVisibility() == View.VISIBLE) {
					Log.d("radio1",
							"textfield Visible" + textField.getText().toString());
					// The one-argument encode uses the platform default charset. "New York"
					// becomes "New+York", and replacing "+" gives "New%20York", so the URL ends in
					// conditions/q/New%20York.xml.
					String encode = URLEncoder.encode(textField.getText()
							.toString());
					
					// replace the space by %20
					
					String finalEncode = encode.replace("+", "%20");
					
					//url of current condition of weather
					
					urlName = "http://api.wunderground.com/api/YOUR_API_KEY/conditions/q/"
							+ finalEncode + ".xml";
					
					//url of forecast condition of weather
					String url="http://api.wunderground.com/api/YOUR_API_KEY/forecast/q/"
					+ finalEncode + ".xml";
					
					//check if the text field is empty or not
					if(textField.getText().toString().equals("")){
				    	  
				    	  
				        	// Empty input only shows this dialog and sends no request. The URLs
				        	// above are still built, so urlName holds the empty-name address.
				        	AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setMessage("Please Enter Location .")
							.setCancelable(false).setNegativeButton("Ok", new DialogInterface.OnClickListener(){
								
								  @Override
								public void onClick(DialogInterface dialog, int id) {
									
								dialog.cancel();	
								}});
							AlertDialog alert = builder.create();
							alert.show();
				      
				      
				      }
					else
					//Enter city name in text field
					new PostTask().execute(url);
					
					Log.d("url encode", urlName);

				} else {
					Log.d("radio1","dropdown  Visible"+ dropdown.getSelectedItem().toString());
					try {
						
						// encode the selected city
						
						String encode = URLEncoder.encode(dropdown
								.getSelectedItem().toString(), "utf-8");
						
						// Same %20 substitution: "Los Angeles" becomes "Los%20Angeles".
						String finalEncode = encode.replace("+", "%20");

						urlName = "http://api.wunderground.com/api/YOUR_API_KEY/conditions/q/"
								+ finalEncode + ".xml";
						String url="http://api.wunderground.com/api/YOUR_API_KEY/forecast/q/"
							+ finalEncode + ".xml";
					new PostTask().execute(url);
					
					} catch (UnsupportedEncodingException e) {

						// UTF-8 is a charset every Java platform must support; the catch exists
						// only because the exception is checked.
						e.printStackTrace();
					}
				}
			}
		});
	
			

	}
	
	// this method for network connectivity checking
	
	public boolean isOnline()
	{
		// Returns true only when an active network exists and reports itself connected.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    if (netInfo != null && netInfo.isConnected()) {
		    	return true;
		    } else {
		    	return false;
		    }
	}

	// shows a list to pick from when several cities match the search
	
		public void callAlart() {

			// Must run after PostTask has filled multiCity and myMap, because the list and the
			// click handler read them.
			AlertDialog.Builder myBuild = new AlertDialog.Builder(this);
			myBuild.setTitle("Select City");
			myBuild.setCancelable(true);

			ListView modeList = new ListView(this);
			ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
					 android.R.layout.simple_list_item_1, android.R.id.text1 ,multiCity);
			modeList.setAdapter(modeAdapter);

			myBuild.setView(modeList);
			final Dialog dialog = myBuild.create();

			dialog.show();
			modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> myAdapter, View myView,
						int myItemInt, long mylng) {

					// myItemInt is the tapped list position, which is also the key into myMap and
					// the index into multiCity.
					Log.d("map value", "val" + myMap.get(myItemInt));

					progress = new ProgressDialog(context);
					progress.setCancelable(true);
					progress.setMessage("loading ...");

					progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

					progress.setProgress(0);
					progress.setMax(100);
					progress.show();
					startProgress(myView, myItemInt);
					// The picker closes once loading has started in startProgress.
					dialog.cancel();
				}
			});

		}

		/**
		 * Runs the lookup on a plain thread so the blocking fetches stay off the UI thread. For
		 * example, position 2 reads multiCity.get(2) for history and myMap.get(2) for both URLs.
		 */
		public void startProgress(View view, final Integer itemInt) {
		
			Runnable runnable = new Runnable() {

				public void run() {
					// The location path is appended straight after conditions/, without the q/
					// segment that typed names use.
					ParsingHelper help1 = new ParsingHelper(
							"http://api.wunderground.com/api/YOUR_API_KEY/conditions/"
									+ myMap.get(itemInt) + ".xml");
					// History stores the picker label "name,country", not the typed text.
					cd.addCity(new City(1, multiCity.get(itemInt)));
					Intent i = new Intent(GetWeatherActivity.this,
							DetailsPage.class);
					i.putExtra("CurrentCond", help1.getCurrentCondition());
					i.putExtra("ForecastCond",
							(ArrayList<ForecastCond>) help1
									.getForecast("http://api.wunderground.com/api/YOUR_API_KEY/forecast/"
											+ myMap.get(itemInt)
											+ ".xml"));
					startActivity(i);

					progress.dismiss();
				}
			};
			new Thread(runnable).start();

		}

	/**
	 * doInBackground returns "alert" for several matches, "notCurrect" for none, and "All Done!"
	 * once DetailsPage has been started; onPostExecute acts on the first two.
	 */
	private class PostTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progress = new ProgressDialog(context);
			progress.setCancelable(true);
			progress.setMessage("loading ...");

			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			progress.setProgress(0);
			progress.setMax(100);
			progress.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the forecast URL, while the conditions URL comes from urlName.
			String url = params[0];
			String reg = "All Done!";
			XmlParser parser = new XmlParser();
			String xml = parser.getXmlFromUrl(urlName);
			Document doc = parser.getDomElement(xml); // getting DOM element

			// A current_observation element means the query resolved to a single place.
			NodeList nl = doc.getElementsByTagName("current_observation");
			if (nl == null || nl.getLength() == 0) {

				// Without an observation, result elements list the candidate places for an
				// ambiguous name.
				nl = doc.getElementsByTagName("result");

				if (nl == null || nl.getLength() == 0) {
					reg = "notCurrect";

				} else {
					// looping through all matching <result> nodes

					multiCity = new ArrayList<String>();
					// Each ambiguous search replaces both collections, so indices always refer to
					// the latest result set.
					myMap = new HashMap<Integer, String>();

					for (int i = 0; i < nl.getLength(); i++) {

						Element e = (Element) nl.item(i);
						// list entry "name,country" and its location path by index
						multiCity.add(parser.getValue(e, "name") + ","
								+ parser.getValue(e, "country_name"));
						myMap.put(i, parser.getValue(e, "l"));
						Log.d("location",
								"len" + parser.getValue(e, "country_name"));

					}
					// Returns early, so onPostExecute opens the picker and no details page starts
					// here.
					return "alert";
				}

			} else {
				ParsingHelper help = new ParsingHelper(urlName);
				// Only typed names are saved to history; spinner choices are not.
				if (textField.getVisibility() == View.VISIBLE) {
					cd.addCity(new City(1, textField.getText().toString()));
				}
				Intent i = new Intent(GetWeatherActivity.this,
						DetailsPage.class);
				i.putExtra("CurrentCond", help.getCurrentCondition());
				i.putExtra("ForecastCond",
						(ArrayList<ForecastCond>) help.getForecast(url));
				// reg keeps "All Done!", so onPostExecute just dismisses the progress dialog.
				startActivity(i);

			}
			return reg;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed for every result before the two branches are checked.
			progress.dismiss();
			if (result.equalsIgnoreCase("alert"))
				callAlart();
			if (result.equalsIgnoreCase("notCurrect")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Weather data not found for the specified city.")
						.setCancelable(false)
						.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();

							}
						});
				AlertDialog alert = builder.create();
				alert.show();

			}
		}
	}
}
