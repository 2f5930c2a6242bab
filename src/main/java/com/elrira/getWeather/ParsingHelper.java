/*
 * Fetches and reads weather XML for one place. The constructor keeps a conditions URL.
 * getCurrentCondition downloads it and fills a CurrentCond from the current_observation element.
 * getForecast downloads the URL it is given and builds one ForecastCond per forecastday under
 * simpleforecast. Each call downloads again.
 */
package com.elrira.getWeather;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ParsingHelper {
	/**
	 * Filled by getCurrentCondition; keeps its value between calls.
	 */
	public CurrentCond condition;
	private String stringUrl;
	ArrayList<ForecastCond> forecastList;

	public ParsingHelper(String url) {
		stringUrl = url;
		Log.d("query1", stringUrl);
		forecastList = new ArrayList<ForecastCond>();
	}

	public CurrentCond getCurrentCondition() {
		Log.d("cccccccccc", "len");
		XmlParser parser = new XmlParser();
		String xml = parser.getXmlFromUrl(stringUrl); // getting XML
		Document doc = parser.getDomElement(xml); // getting DOM element
		Log.d("cccccccccc", "len");

		NodeList n = doc.getElementsByTagName("current_observation");
		// With several current_observation elements the last one wins; with none, condition keeps
		// its earlier value, null on a first call, and that is returned.
		for (int i = 0; i < n.getLength(); i++) {
			condition = new CurrentCond();
			Element e = (Element) n.item(i);
			Log.d("location", "len" + parser.getValue(e, "full"));
			condition.setCity(parser.getValue(e, "full"));
			condition.setCondition(parser.getValue(e, "weather"));
			condition.setTempF(parser.getValue(e, "temp_f"));
			condition.setTempC(parser.getValue(e, "temp_c"));
			condition.setHumidity(parser.getValue(e, "relative_humidity"));
			condition.setIcon(parser.getValue(e, "icon_url"));
			condition.setWind_condition(parser.getValue(e, "wind_string"));

		}
		Log.d("value", "node value ends.........." + (condition == null ? null : condition.getCondition()));

		return condition;

	}

	public List<ForecastCond> getForecast(String strFor) {
		// A new list on each call, so repeated calls do not add to earlier results.
		forecastList = new ArrayList<ForecastCond>();

		XmlParser parser = new XmlParser();
		String xml = parser.getXmlFromUrl(strFor); // getting XML
		Document doc = parser.getDomElement(xml); // getting DOM element

		NodeList fcn = doc.getElementsByTagName("simpleforecast");

		for (int i = 0; i < fcn.getLength(); i++) {
			Element fce = (Element) fcn.item(i);
			NodeList fcd = fce.getElementsByTagName("forecastday");

			for (int j = 0; j < fcd.getLength(); j++) {
				ForecastCond forecast = new ForecastCond();
				Element e = (Element) fcd.item(j);
				forecast.setDay(parser.getValue(e, "weekday_short"));

				NodeList hn = e.getElementsByTagName("high");
				// If several high elements exist, the last fahrenheit value is kept; with none,
				// the high is never set.
				for (int k = 0; k < hn.getLength(); k++) {
					Element hne = (Element) hn.item(k);
					forecast.setHigh(parser.getValue(hne, "fahrenheit"));
				}
				
				 NodeList ln=e.getElementsByTagName("low");
				 for(int k=0;k<ln.getLength();k++){
					 Element lne=(Element) ln.item(k);
				 forecast.setLow(parser.getValue(lne, "fahrenheit"));
				 }
				
				forecast.setIcon(parser.getValue(e, "icon_url"));
				
				forecast.setCondition(parser.getValue(e, "conditions"));
				// The celsius value is only logged, not stored.
				Log.d("results", "len" + parser.getValue(e, "celsius"));

				forecastList.add(forecast);
			}

		}
		// Reverses document order: days read as a, b, c are returned as c, b, a.
		Collections.reverse(forecastList);
		return forecastList;
	}

}
