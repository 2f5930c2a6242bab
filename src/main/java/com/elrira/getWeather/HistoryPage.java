/*
 * Shows the city names passed in the launching intent under "city". A long press offers "Delete",
 * which removes the name through CityNameData and from the list. A tap starts a background thread
 * that URL-encodes the name and fetches the conditions XML. If that XML has a current_observation
 * element, ParsingHelper loads current and forecast data and DetailsPage opens with both.
 * Otherwise each result element becomes a "name,country_name" choice, with its "l" value kept
 * under the same index. The choices are posted to the main-thread handler, stored in multiCity and
 * myMap, and shown by callAlart; picking one runs startProgress, which loads that place by its "l"
 * value.
 */
package com.elrira.getWeather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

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

public class HistoryPage extends Activity {

	/**
	 * Created in onCreate on the main thread, so runnables posted from lookup threads run where
	 * dialogs can be built.
	 */
	private Handler handler;
	 static String[] firstnames ={ "Lee", "Freddy", "Dorris",
	 "Mary", "Anne"};
	 /**
	  * Shared between callAlart's list listener, which creates and shows it, and startProgress's
	  * thread, which dismisses it.
	  */
	 public ProgressDialog progress;
	 final Context context = this;
	 /**
	  * Maps each choice's index in multiCity to that result's "l" value; both are filled in the
	  * same loop, so index i of the list and key i match.
	  */
	 private HashMap <Integer,String> myMap;
	 private List<String> multiCity;
	 /**
	  * Backs the adapter, so removing an entry here and calling notifyDataSetChanged drops the row
	  * from the screen.
	  */
	 List<String> s1List;
	 ArrayAdapter <String>adapter;
	
	 
	 @Override
	    public void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);
	        
	        setRequestedOrientation(
	        		ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);      
	        handler = new Handler();	
	        s1List = new ArrayList<String>();
			 s1List = getIntent().getStringArrayListExtra("city");
			 
	        setContentView(R.layout.history_page);
	        
	        Arrays.sort(firstnames);
	        final ListView list = (ListView) findViewById(R.id.list);
	        // ArrayAdapter keeps the given list as its data, so the rows follow later changes to
	        // s1List.
	        adapter = new ArrayAdapter<String>(this,
	     	       android.R.layout.simple_list_item_1,s1List);
	       list.setAdapter(adapter);
	       // A long press on the list now calls onCreateContextMenu with the list as v.
	       registerForContextMenu(list);
	         
	    list.setOnItemClickListener(new OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row's city name; its text becomes the query.
			final Object o = adapter.getItem (position);
			 Log.d("called",o.toString());
			 // This lookup's own dialog, so a later tap's lookup cannot dismiss or replace it.
			 final ProgressDialog progress = new ProgressDialog(context);
			 progress.setCancelable(true);	
			 progress.setMessage("loading ...");
			 progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			 progress.setProgress(0);
			 progress.setMax(100);
			 progress.show();
			 
				 Runnable runnable = new Runnable() {

					 @Override
						public void run() {
							// This lookup's own results and URLs: a lookup started by a later tap
							// runs on its own thread and must not overwrite them.
							List<String> multiCity = null;
							HashMap<Integer,String> myMap = null;
							try
							{
							// Form encoding makes the name fit in a URL path, e.g. "New York"
							// becomes "New+York"; the unsupported-encoding failure is the only
							// exception caught here.
							final String query = URLEncoder.encode(o.toString(), "utf-8");						
							 String urlName = "http://api.wunderground.com/api/YOUR_API_KEY/conditions/q/"+query+".xml";
							 String urlFor = "http://api.wunderground.com/api/YOUR_API_KEY/forecast/q/"+query+".xml";
							 XmlParser parser = new XmlParser();
								String xml = parser.getXmlFromUrl(urlName); // getting XML
								Document doc = parser.getDomElement(xml); // getting DOM element
	
								// A current_observation element means the query matched a single
								// place.
								NodeList n1 = doc.getElementsByTagName("current_observation");
								if (n1 != null && n1.getLength() != 0){
								// ParsingHelper downloads urlName again in getCurrentCondition
								// rather than reusing the document parsed here.
								ParsingHelper help = new ParsingHelper(urlName);
									Intent intent = new Intent(HistoryPage.this,
											DetailsPage.class);
									intent.putExtra("CurrentCond", help.getCurrentCondition());
									
									// The cast matches the ArrayList that
									// ParsingHelper.getForecast builds.
									intent.putExtra("ForecastCond",(ArrayList<ForecastCond>) help.getForecast(urlFor));
									Log.w("myApp", "output for key " + "item");
									startActivity(intent);						
									Log.w("myApp", "output for key " + "item");
										
									
								}
								else
								 {
									 // no single observation: collect the matching cities to choose from
									 n1 = doc.getElementsByTagName("result");
									 multiCity = new ArrayList<String>();
									 myMap = new HashMap<Integer,String>();
										// With two results, labels go to positions 0 and 1 and
										// their "l" values to keys 0 and 1, so a dialog position
										// is also a map key.
										for (int i = 0; i < n1.getLength(); i++) {
										
											Element e1 = (Element) n1.item(i);
											multiCity.add(parser.getValue(e1, "name")+","+parser.getValue(e1, "country_name"));
											myMap.put(i, parser.getValue(e1, "l"));
											Log.d("location", "len"+parser.getValue(e1, "country_name"));
											
										}
								
								}
							}
							catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							// callAlart builds a dialog, so it is posted to the handler created on
							// the main thread in onCreate, which hands it this lookup's results.
							final List<String> cities = multiCity;
							final HashMap<Integer,String> places = myMap;
							handler.post(new Runnable() {
						        @Override
								
								public void run() {
						        	
						        	Log.d("call end","aaaaaaaa");
						        		// cities stays null after the single-place branch or an
						        		// encoding failure, so no selection dialog appears in
						        		// those cases.
						        		if(cities!=null)
						        			{   Log.d("call end","aaaaaaaa bbbbbb");
						        				// The fields are set only here, on the main thread,
						        				// just before callAlart reads them.
						        				HistoryPage.this.multiCity = cities;
						        				HistoryPage.this.myMap = places;
						        				callAlart();
						        			}
						        	
						        }
						    });                                                     
						    // Closes this tap's own spinner once the lookup ends, possibly before
						    // the posted runnable has run.
						    progress.dismiss();
						}
				 };
					  new Thread(runnable).start();	 
			 	
	 
	    }
	    }); 
	    
	    }
	 
	 
	 @Override
	    public void onCreateContextMenu(ContextMenu menu, View v,
	        ContextMenuInfo menuInfo) {
		 	
	    if (v.getId()==R.id.list) {
	      AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)menuInfo;
	      // The header shows the long-pressed city name.
	      menu.setHeaderTitle(s1List.get(info.position)); 
	      String[] menuItems = { "Delete" };
	      for (int i = 0; i<menuItems.length; i++) {
	          // Each item's id and order are its array index, so "Delete" gets id 0.
	          menu.add(Menu.NONE, i, i, menuItems[i]);
	      }
	    }
	  }

	  @Override
	  public boolean onContextItemSelected(MenuItem item) {
		  AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		  int menuItemIndex = info.position;
		  Log.e("context item","selected id"+menuItemIndex);
		  
	 
		  // The name is read from s1List before removal, so the database row and the list entry
		  // deleted are the same city.
		  if(item.getTitle()=="Delete")
		  { 
		  CityNameData cd= new CityNameData(HistoryPage.this);
		  Log.d("selected val",s1List.get(info.position).toString());
		  cd.deleteCity(s1List.get(info.position));
		  s1List.remove(menuItemIndex);
		  adapter.notifyDataSetChanged();
			  return true;
		  }
		  else
		  {
			  if(item.getTitle()=="Edit")
			  { Log.e("context item","Edit selected");
			  return true;
			  }
			  else
				  return false;
		  }

	  }

	 
	 @Override
	 public void onBackPressed()
	 {
		 finish();
		 // Called after finish so the fade animations apply to leaving this screen.
		 overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	 }
	
	/*let the user pick one of several matching cities*/
	public void callAlart(){
    	// Must run on the main thread; the dialog lists multiCity as it is at this moment.
    	AlertDialog.Builder alt_bld = new AlertDialog.Builder(HistoryPage.this);
    	alt_bld.setTitle("Select City");
    	   alt_bld.setCancelable(true);
    	   ListView modeList = new ListView(HistoryPage.this);
    	   ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(HistoryPage.this, 
    	      android.R.layout.simple_list_item_1, android.R.id.text1, multiCity);
    	   modeList.setAdapter(modeAdapter);
    	   
    	   alt_bld.setView(modeList);
    	   
    	   final Dialog dialog = alt_bld.create();

    	   dialog.show();
    	   
    	   // A position tapped here is also the key of that choice's "l" value in myMap.
    	   modeList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView <?>myAdapter, View myView, int myItemInt, long mylng) {
					Log.d("map value", "val"+myMap.get(myItemInt));
					progress = new ProgressDialog(context);
					 progress.setCancelable(true);	
					 progress.setMessage("loading ...");
					 progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					 progress.setProgress(0);
					 progress.setMax(100);
					 progress.show();
						
					 startProgress(myView, myItemInt);
					
					// Closes the selection dialog while the chosen place loads in the background.
					dialog.cancel();
					}    			
    	    });    	   
	   }
    
/*load the chosen city's weather on a background thread*/
public void startProgress(View view, final Integer itemInt)
{
	// The thread reads myMap when it runs, not when startProgress is called.
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// The stored "l" value follows "conditions/" directly, unlike a tap, which uses "q/"
			// plus the encoded name.
			ParsingHelper help1 = new ParsingHelper
					("http://api.wunderground.com/api/YOUR_API_KEY/conditions/"+myMap.get(itemInt)+".xml");

					Intent i = new Intent(HistoryPage.this, DetailsPage.class);
					i.putExtra("CurrentCond", help1.getCurrentCondition());
					
					i.putExtra("ForecastCond",(ArrayList<ForecastCond>) help1.getForecast("http://api.wunderground.com/api/YOUR_API_KEY/forecast/"+myMap.get(itemInt)+".xml"));
					startActivity(i);			
					
					// Dismisses whatever spinner the shared progress field refers to when the load
					// finishes.
					progress.dismiss();
		}
	};
	new Thread(runnable).start();	
}

}
