/*
 * Downloads an image over HttpURLConnection and decodes it to a Bitmap, or saves such a download
 * as a JPEG in Const.WALLPAPER_WORK_FOLDER under the URL's last path segment. saveImage calls
 * downloadImage and treats a null bitmap as a failed download, deleting the file it opened.
 * Streams and connections are closed again in finally blocks. FlushedInputStream wraps the network
 * stream so that the decoder's skip calls run until the requested byte count is reached.
 */
package com.selrizo.mobilewallpapers.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Class that used to Image things - loading from URL, store in file system
 */
public class ImageManager {
    private static final String TAG = "ImageManager";

    private ImageManager() {
    }

    /**
     * Returns null when the URL is malformed, the request fails, or BitmapFactory cannot decode
     * the bytes; an OutOfMemoryError from decoding passes to the caller.
     */
    public static Bitmap downloadImage(String url)  throws OutOfMemoryError {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        BufferedInputStream buf_stream = null;

        try {

            Log.v(TAG, "Starting loading image by URL: " + url);
            URL aURL = new URL(url);
            conn = (HttpURLConnection)aURL.openConnection();
            conn.setDoInput(true);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            buf_stream =  new BufferedInputStream(conn.getInputStream(), 8192);
            // BitmapFactory may call skip while decoding, and a network stream's skip can return 0
            // before the data ends; the wrapper keeps skipping in that case.
            bitmap = BitmapFactory.decodeStream(new FlushedInputStream(buf_stream));
            buf_stream.close();
            conn.disconnect();

        } catch (MalformedURLException mue) {
            Log.e(TAG, "Url parsing was failed: "+url);
        } catch (IOException ioe) {
            // Any IOException, not only a missing resource, ends up here.
            Log.d(TAG, url + " does not exists");
        } finally {
            if(buf_stream != null)try{buf_stream.close();}catch(IOException e){}
            if(conn != null)conn.disconnect();
        }
        return bitmap;
    }

    public static void saveImage(String link) {
        String path = Const.WALLPAPER_WORK_FOLDER;
        File dir = new File(path);
        // If the folder cannot be created, the FileOutputStream below throws
        // FileNotFoundException, which is only logged.
        if(!dir.isDirectory()){
            dir.mkdirs();
        }

        OutputStream fOutStream = null;
        String filename = getFileName(link);
        File file = new File(path, filename);
        try {
            // The file is opened before the download starts, so an existing file with the same
            // name is truncated even if the download then fails.
            fOutStream = new FileOutputStream(file);
            Bitmap bitmap = ImageManager.downloadImage(link);
            if (bitmap == null) {
                // download failed: drop the empty file
                fOutStream.close();
                file.delete();
                return;
            }
            // Every image is saved as JPEG whatever its source format, at WALLPAPER_QUALITY 100.
            // A write that fails partway makes compress return false.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, Const.WALLPAPER_QUALITY, fOutStream)) {
                // Thrown so that the IOException handler below deletes the partly written file.
                throw new IOException("Image was not written: " + link);
            }
            fOutStream.flush();
            fOutStream.close();
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Error: " + e.toString());
        } catch (IOException e) {
            Log.e(TAG, "Error: " + e.toString());
            // drop the truncated file
            file.delete();
        } finally {
            if(fOutStream != null)try{fOutStream.close();}catch(IOException e){}
        }


    }

    /**
     * Input stream whose skip() keeps going until n bytes are skipped or the stream ends
     */
    static class FlushedInputStream extends FilterInputStream {
        public FlushedInputStream(InputStream inputStream) {
            super(inputStream);
        }

        @Override
        public long skip(long n) throws IOException {
            // When the underlying skip returns 0, one byte is read to tell the end of the stream
            // from a stall. A read of -1 ends the loop early, so the result can be less than n;
            // for example, skip(10) with 4 bytes left returns 4.
            long totalBytesSkipped = 0L;
            while (totalBytesSkipped < n) {
                long bytesSkipped = in.skip(n - totalBytesSkipped);
                if (bytesSkipped == 0L) {
                    int b = read();
                    if (b < 0) {
                        break;
                    } else {
                        bytesSkipped = 1;
                    }
                }
                totalBytesSkipped += bytesSkipped;
            }
            return totalBytesSkipped;
        }
    }

    private static String getFileName(String url) {
        int position = url.lastIndexOf("/") + 1;
        String filename = url.substring(position,  url.length());
        return filename;
    }
}
