/*
 * Wraps server access and connectivity checks. getServerResponse builds a URI and fetches a
 * response through ExeptionsWrapper helpers, and getRequestResult reads that response's body into
 * one string. haveInternet tests for a connected, non-roaming network, and
 * showDialogWhenNoInternet shows a short toast and logs a line when there is none.
 */
package com.selrizo.mobilewallpapers.trialcheck.io.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.selrizo.mobilewallpapers.R;
import com.selrizo.mobilewallpapers.utils.ExeptionsWrapper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;

public class ConnectionUtil {
	
	/**
	 * Sentinel that getRequestResult returns when reading fails, so callers can compare the result
	 * against it.
	 */
	public static final String ERROR_STRING = "Error";
		
	public static HttpResponse getServerResponse(Context context,String  url){
		
		URI uri = ExeptionsWrapper.getUriExeption(context,url);
		HttpResponse response = ExeptionsWrapper.getHttpResponseExeption(context,uri);
		
		return response;
	}
	
	public static String getRequestResult(HttpResponse response){
		
		// Starts as the sentinel, so any exception while reading leaves "Error" as the result.
		String result = ERROR_STRING;
		try{
			InputStream in = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			
            StringBuilder str = new StringBuilder();
            String line = null;
            
            // readLine drops line terminators, so lines are joined with no separator: a body of
            // "a\nb" yields "ab".
            while((line = reader.readLine()) != null){
                str.append(line);
            }
            
            in.close();
            
            result = str.toString();
			
		}catch(Exception ex){
		}
		
		return result;
	}

	public static boolean haveInternet(Context appContext) {

		boolean result = false;
        
        ConnectivityManager conMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        Log.d("Check internet connection", "Check internet connection");

        if (netInfo != null) {
            // A connected network still counts as no internet while roaming.
            result =  netInfo.isConnected()&&!netInfo.isRoaming();
        }

        return result;
    }

	public static void showDialogWhenNoInternet(Context appContext) {
		
		Toast toast = Toast.makeText(appContext, appContext.getString(R.string.text_no_internet), Toast.LENGTH_SHORT);
		toast.show();
		
		
		// The localized no-internet text is used as the log tag.
		Log.i(appContext.getString(R.string.text_no_internet), "No internet connection available");
		
		
	}
	

}
