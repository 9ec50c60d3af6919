/*
 * Reads a JSON array of template rows from the reader and maps each element to a RowTemplate with
 * Gson.
 */
package com.ixvevio.CrossWord.webservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.ixvevio.CrossWord.model.RowTemplate;

import java.util.ArrayList;
import java.util.List;

public class WSHelper {
	
	public static List<RowTemplate> parseDateTemplate(JsonReader reader) {
		List<RowTemplate> listData = new ArrayList<RowTemplate>();
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		JsonArray array = parser.parse(reader).getAsJsonArray();
		for (JsonElement jsonElement : array) {
            // An element that fails to map is logged and skipped, so the list can be shorter than
            // the array; input that is not an array throws before the loop starts.
            try {
            	RowTemplate row = gson.fromJson(jsonElement, RowTemplate.class);
            	listData.add(row);
            	
            } catch (Exception ep) {
				ep.printStackTrace();
				System.out.println("parseDataError");
			}
		}
		return listData;
	}
}
