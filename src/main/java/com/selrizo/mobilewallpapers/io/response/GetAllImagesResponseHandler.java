/*
 * Parses an XML reply into a list of image URLs and returns it in a successful Response under
 * IMAGEURLS. handleSuccess walks the document with a pull parser; when a name element's text
 * equals PHOTO_URL, readCurrentImageUrl scans on from there and takes the text of a string element
 * before the closing value tag. Each URL found becomes one ImageUrlItem, kept in document order.
 */
package com.selrizo.mobilewallpapers.io.response;

import android.content.Context;

import com.selrizo.mobilewallpapers.models.ImageUrlItem;
import com.selrizo.mobilewallpapers.utils.Const;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GetAllImagesResponseHandler extends ResponseHandler {

	private static String TAG = "ServiceItemsResponseHandler";
	private static final boolean LOG = Const.LOG_ENABLED;

	public interface Tags {
		String STRING = "string";
		String VALUE = "value";
		String NAME = "name";
	}

	@Override
	protected Response handleSuccess(Context context, String xmlText) throws XmlPullParserException,
			IOException {
		
		ArrayList<ImageUrlItem> imgUrls = new ArrayList<ImageUrlItem>();
		
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(xmlText));

		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String tag = parser.getName();

			switch (eventType) {

			case XmlPullParser.START_TAG:
				// The tag name match ignores case, but the PHOTO_URL text must match exactly.
				if (Tags.NAME.equalsIgnoreCase(tag)) {
					// nextText leaves the parser on the name end tag, so readCurrentImageUrl
					// starts scanning from that point.
					String text = parser.nextText();
					if (text.equals(Keys.PHOTOURL)) {
						String imgUrl = readCurrentImageUrl(parser);
						ImageUrlItem imageUrlItem = new ImageUrlItem();
						imageUrlItem.setImageUrl(imgUrl);
						imgUrls.add(imageUrlItem);
					}
				}
				break;
			}
			eventType = parser.next();
		}
		
		Response response = new Response(true);
		response.addParceableArrayList(IMAGEURLS, imgUrls);
		return response;
	}

	/**
	 * Scans forward from the current event until a value end tag or the document end; if several
	 * string elements come first, the last one wins, and null is returned when there is none.
	 */
	private String readCurrentImageUrl(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		String imgUrl = null;
		boolean isFinished = false;
		int eventType = parser.getEventType();
		while (!isFinished) {
			String tag = parser.getName();
			switch (eventType) {
			case XmlPullParser.END_DOCUMENT:
				isFinished = true;
				break;
			case XmlPullParser.START_TAG:
				if (Tags.STRING.equalsIgnoreCase(tag))
					imgUrl = parser.nextText();
				break;
			case XmlPullParser.END_TAG:
				if (Tags.VALUE.equalsIgnoreCase(tag)) {
					isFinished = true;
				}
				break;
			}
			// The loop stops without advancing, so the caller's next() is what moves past the
			// value end tag.
			if (!isFinished)
				eventType = parser.next();
		}
		return imgUrl;
	}

	public interface Keys {
		String PHOTOURL = "PHOTO_URL";
	}
	/**
	 * Bundle key under which the list of ImageUrlItem objects is stored in the Response.
	 */
	public static final String IMAGEURLS = "com.selrizo.mobilewallpapers.IMAGE_URLS";
}
