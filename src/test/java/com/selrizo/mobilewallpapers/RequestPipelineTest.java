/*
 * Covers three steps on the way to the image list. HttpManager.generateNextSufix advances the page
 * field of a URL suffix. GetAllImagesResponseHandler turns an XML reply into a Bundle of
 * ImageUrlItem values. A Request survives a Parcel round trip with its endpoint, headers and
 * handler class.
 */
package com.selrizo.mobilewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.selrizo.mobilewallpapers.io.HttpManager;
import com.selrizo.mobilewallpapers.io.request.Request;
import com.selrizo.mobilewallpapers.io.response.EmptyResponseHandler;
import com.selrizo.mobilewallpapers.io.response.GetAllImagesResponseHandler;
import com.selrizo.mobilewallpapers.io.response.Response;
import com.selrizo.mobilewallpapers.models.ImageUrlItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {

    @Test
    public void nextSufixRaisesAPageOfTwoDigits() {
        // Page 9 becomes 10, so the change from one digit to two must leave the path and the other
        // fields of 41-9-0-0-2 as they were.
        assertEquals("/random/41-10-0-0-2", HttpManager.generateNextSufix("/random/41-9-0-0-2"));
    }

    @Test
    public void handlerKeepsOnlyPhotoUrlsAndSkipsWhatPrecedesTheXml() {
        // The reply has text before the XML declaration and a member not named PHOTO_URL. This
        // proves both are dropped while the two URLs keep their order.
        String reply = "junk<?xml version=\"1.0\"?><methodResponse><params><param><value><array><data>"
                + member("TITLE", "not an image") + member("PHOTO_URL", "http://h/a.png")
                + member("PHOTO_URL", "http://h/b.png") + "</data></array></value></param></params></methodResponse>";
        Response response = new GetAllImagesResponseHandler().handleResponse(RuntimeEnvironment.getApplication(), reply);

        assertTrue(response.isSuccessed());
        ArrayList<ImageUrlItem> images = response.getAllBundleParams()
                .getParcelableArrayList(GetAllImagesResponseHandler.IMAGEURLS);
        assertEquals(2, images.size());
        assertEquals("http://h/a.png", images.get(0).getImageUrl());
        assertEquals("http://h/b.png", images.get(1).getImageUrl());
    }

    @Test
    public void requestCrossesToTheServiceWithItsHandler() {
        Request request = new Request("http://wallpapers.example/api/photo/cats/18-1-0-0-2",
                GetAllImagesResponseHandler.class);
        request.addHttpHeader("Accept", "text/xml");
        Request copy = parcelled(request);
        assertEquals(request.getEndpoint(), copy.getEndpoint());
        assertEquals("text/xml", copy.getHttpHeaders().getString("Accept"));
        assertTrue(copy.getResponseHandler() instanceof GetAllImagesResponseHandler);

        // a request naming no handler gets the empty one
        assertTrue(parcelled(new Request("/", null)).getResponseHandler() instanceof EmptyResponseHandler);
    }

    /**
     * Builds one XML-RPC style struct value with a single named string member; name and value are
     * inserted unescaped.
     */
    private static String member(String name, String value) {
        return "<value><struct><member><name>" + name + "</name><value><string>" + value
                + "</string></value></member></struct></value>";
    }

    /**
     * The position is reset to 0 after writing because CREATOR reads from the current position,
     * which writeToParcel leaves at the end.
     */
    private static Request parcelled(Request request) {
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Request.CREATOR.createFromParcel(parcel);
    }
}
