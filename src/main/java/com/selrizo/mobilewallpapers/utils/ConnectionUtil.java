/*
 * Network helpers: fetching an HTTP response for a URL through the ExeptionsWrapper helpers,
 * reading a response body into one string, checking for a connected non-roaming network, and
 * telling the user by toast when there is none. getServerResponse and getRequestResult are meant
 * to be called in that order. The second returns ERROR_STRING instead of throwing when the body
 * cannot be read.
 */
package com.selrizo.mobilewallpapers.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.selrizo.mobilewallpapers.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;

public class ConnectionUtil {
    public static final String ERROR_STRING = "Error";

    public static HttpResponse getServerResponse(Context context, String url) {
        // Both building the URI and executing the request are delegated to ExeptionsWrapper, which
        // is given the context.
        URI requestUri = ExeptionsWrapper.getUriExeption(context, url);
        HttpResponse response = ExeptionsWrapper.getHttpResponseExeption(context, requestUri);
        return response;
    }

    public static String getRequestResult(HttpResponse response) {
        // Stays ERROR_STRING unless the whole body is read, so any exception, including a null
        // response or entity, yields "Error".
        String result =  ERROR_STRING;
        InputStream inputStream = null;
        try {
            inputStream = response.getEntity().getContent();
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuilder ret = new StringBuilder();
            String inputLine = null;
            // readLine drops line terminators, so a body "a\nb" comes back as "ab".
            while((inputLine = inputReader.readLine()) != null) {
                ret.append(inputLine);
            }
            inputStream.close();
            result = ret.toString();
        } catch (Exception e) {

        } finally {
            // A read that fails partway skips the close above, so the stream is closed here too.
            if (inputStream != null) try { inputStream.close(); } catch (Exception e) {}
        }
        return result;
    }

    public static boolean haveInternet(Context appContext) {
        ConnectivityManager connectivityManager=
            (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        Log.d("Check internet connection","Check internet connection");
        // Having no active network and being connected while roaming both count as no internet.
        return networkInfo != null && networkInfo.isConnected()
                && !networkInfo.isRoaming();
    }

    public static void  showDialogWhenNoInternet(Context appContext) {
        Toast.makeText(appContext, appContext.getString(R.string.text_no_internet), Toast.LENGTH_SHORT).show();
        Log.i(appContext.getString(R.string.text_no_internet), "No internet connection available");
    }
}
