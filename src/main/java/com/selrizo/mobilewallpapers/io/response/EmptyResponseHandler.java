/*
 * Accepts any reply text without reading it and reports success with an empty Response.
 */
package com.selrizo.mobilewallpapers.io.response;

import android.content.Context;

public class EmptyResponseHandler extends ResponseHandler {
	@Override
	protected Response handleSuccess(Context context, String xmlText) {
		return new Response(true);
	}
}
