/*
 * Base class for reply parsers. handleResponse cuts off any text before the XML declaration,
 * passes the rest to the subclass's handleSuccess, and turns any exception thrown there into a
 * failed Response whose error message is the exception text. It also stores the Context passed in,
 * so subclasses can reach it through getContext while parsing.
 */
package com.selrizo.mobilewallpapers.io.response;

import android.content.Context;
import android.util.Log;

import com.selrizo.mobilewallpapers.R;
import com.selrizo.mobilewallpapers.utils.Const;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public abstract class ResponseHandler {

	private static final String TAG = "ResponseHandler";
	private static final boolean LOG = Const.LOG_ENABLED;
	private Context mContext;

	interface Tags {
		String RESPONSE = "responce";
		String ERROR_MESSAGE = "error_description";
		String SUCCESS = "success";
	}


	public final Response handleResponse(Context context, String xmlString) {
		this.mContext = context;
		Response response = null;
		String xmlText = normalizeXML(xmlString);
		if (xmlText != null) {
			try {
				response = handleSuccess(context, xmlText);
			} catch (Exception e) {
				if (LOG)
					Log.e(TAG, e.toString());
				// report the parse failure instead of returning no response
				response = new Response(false);
				response.setErrorMessage(e.toString());
			}
		} else {
			response = new Response(false);
			response.setErrorMessage(mContext.getString(R.string.error_xml_prefix));
			if (LOG)
				Log.i(TAG, this.mContext.getString(R.string.error_xml_prefix));
		}
		return response;
	}

	// drops anything that precedes the XML declaration
	private String normalizeXML(String responceWithHeader) {
		String xmlContent = responceWithHeader;
		String headerPatern = "<?xml";
		int startIndex = responceWithHeader.indexOf(headerPatern);
		// Index 0 means the text already starts with the declaration and -1 means there is none;
		// both keep the text unchanged. For "OK<?xml ...", startIndex is 2 and the result is
		// "<?xml ...".
		if (startIndex > 0) {
			 xmlContent = responceWithHeader.substring(startIndex,
					responceWithHeader.length());
		}
		return xmlContent;
	}

	protected abstract Response handleSuccess(Context context, String xmlText)
			throws XmlPullParserException, IOException;

	public final Context getContext() {
		return this.mContext;
	}
}
