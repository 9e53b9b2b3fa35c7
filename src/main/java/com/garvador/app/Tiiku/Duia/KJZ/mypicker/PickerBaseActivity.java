/*
 * Loads the area tree into protected fields that picker subclasses read: provinces in file order,
 * cities by province and districts by city. It then selects the first province and its first city.
 * Subclasses must call initProvinceData before reading these fields; until then provinceNames is
 * null.
 */
package com.garvador.app.Tiiku.Duia.KJZ.mypicker;

import android.app.Activity;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the area pickers: reads the provinces, their cities and the cities' districts from the asset
 * province_data.xml (root / province name / city name / district name).
 */
public class PickerBaseActivity extends Activity {
	/** All provinces, in file order. */
	protected String[] provinceNames;
	/** Province name to its cities. */
	protected Map<String, String[]> citiesMap = new HashMap<String, String[]>();
	/** City name to its districts. */
	protected Map<String, String[]> districtsMap = new HashMap<String, String[]>();
	/**
	 * Left null when the file has no province; currentCityName also stays null when the first
	 * province has no cities.
	 */
	protected String currentProvinceName;
	protected String currentCityName;

	protected void initProvinceData() {
		List<String> provinces = new ArrayList<String>();
		List<String> cities = null;
		List<String> districts = null;
		// The province and city being parsed; their lists fill from the child tags and are stored
		// when the closing tag arrives.
		String province = null, city = null;
		try {
			InputStream in = getAssets().open("province_data.xml");
			try {
				XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
				parser.setInput(in, "UTF-8");
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG) {
						// Every element's name attribute is read up front; only province, city and
						// district tags use it.
						String name = parser.getAttributeValue(null, "name");
						if ("province".equals(parser.getName())) {
							province = name;
							provinces.add(name);
							// A fresh list per province (and per city below) gives each map entry
							// its own array.
							cities = new ArrayList<String>();
						} else if ("city".equals(parser.getName())) {
							city = name;
							cities.add(name);
							districts = new ArrayList<String>();
						} else if ("district".equals(parser.getName())) {
							districts.add(name);
						}
					} else if (event == XmlPullParser.END_TAG) {
						// A city without districts gets no entry in districtsMap, so looking it up
						// returns null; a province is stored even with no cities, as an empty
						// array.
						if ("city".equals(parser.getName()) && !districts.isEmpty()) {
							districtsMap.put(city, districts.toArray(new String[0]));
						} else if ("province".equals(parser.getName())) {
							citiesMap.put(province, cities.toArray(new String[0]));
						}
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any read or parse error is printed and ends parsing; entries stored before the error
			// stay in the maps and the province list.
			e.printStackTrace();
		}
		// Placed after the try, so provinceNames is non-null after this call even when the asset
		// could not be opened.
		provinceNames = provinces.toArray(new String[0]);
		if (provinceNames.length > 0) {
			currentProvinceName = provinceNames[0];
			String[] first = citiesMap.get(currentProvinceName);
			if (first != null && first.length > 0) {
				currentCityName = first[0];
			}
		}
	}
}
