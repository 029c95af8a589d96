/*
 * Reads the long stored under the key "time" from a JSON object string; non-JSON text or a missing
 * key throws JSONException to the caller.
 */
package com.selrizo.mobilewallpapers.trialcheck.io.response;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	 private static String TAG = JSONParser.class.getSimpleName();
	 
	 public interface TimeRequestKeys{
		 
		 public static final String TIME = "time"; 
	 }

	 public long getDateTime(String str) throws JSONException{
		 
		 long result = 0;
		 
		 JSONObject json = new JSONObject(str);
		 
		 result = json.getLong(TimeRequestKeys.TIME);
		 
		 return result;
	 }
	
	
}
