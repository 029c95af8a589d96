package com.selrizo.mobilewallpapers.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.selrizo.mobilewallpapers.R;
import com.selrizo.mobilewallpapers.io.HttpManager;
import com.selrizo.mobilewallpapers.io.request.Request;
import com.selrizo.mobilewallpapers.io.response.GetAllImagesResponseHandler;
import com.selrizo.mobilewallpapers.io.response.Response;
import com.selrizo.mobilewallpapers.models.ImageUrlItem;
import com.selrizo.mobilewallpapers.service.ApiHelper;
import com.selrizo.mobilewallpapers.service.RequestService;
import com.selrizo.mobilewallpapers.ui.adapter.WallpaperPreviewAdapter;
import com.selrizo.mobilewallpapers.utils.BitmapUtils;
import com.selrizo.mobilewallpapers.utils.Const;
import com.selrizo.mobilewallpapers.utils.DetachableResultReceiver;
import com.selrizo.mobilewallpapers.utils.ImageManager;
import com.selrizo.mobilewallpapers.utils.Prefs;
import com.selrizo.mobilewallpapers.utils.UiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Wallpapers gallery activity
 */
public class WallpapersGalleryActivity extends Activity implements DetachableResultReceiver.Receiver {

    private static String TAG = "WallpapersGalleryActivity";

    /**
     * Key string of Bundle for putting url sufix and configuring request
     */
    public static String KEY_URL_SUFIX_STRING = "KEY_URL_SUFIX_STRING";

    /**
     * Key string of Bundle for putting title id to show int title
     */
    public static String TITLE_ID_STRING = "TITLE_ID_STRING";

    /**
     * Update or retry button
     */
    private ImageButton mButtonUpdate;

    private ImageButton mButtonLeftArroy;
    private ImageButton mButtonRightArroy;

    private ToggleButton mButtonSlideShow;
    private Button mButtonRandom;
    private Button mButtonSetWallpaper;
    private Button mButtonSaveWalpaper;

    /**
     * Loader in title
     */
    private ProgressBar mProgressBar;

    /**
     * Title
     */
    private TextView mTitleText;

    private Context mContext;

    /**
     * Url sufix for for configure request depend on section of application
     */
    private String mUrlSufix;

    private ViewPager mPager;

    /**
     * Array list of fetched images urls, empty until the first response
     */
    private ArrayList<ImageUrlItem> mImageLinks = new ArrayList<ImageUrlItem>();

    private WallpaperPreviewAdapter mWallpaperPreviewAdapter;

    /**
     * Service for with we fetch download
     */
    private ApiHelper mApiHelper;

    /**
     * Dialog on first load
     */
    private ProgressDialog mDialog;

    /**
     * for determining adding new elements
     */
    private boolean mNextPage = false;

    /**
     * manager for generating slideshow
     */
    private Timer mSlideshowTimer;

    /**
     * Handler message codes; each must stay distinct, because handleMessage switches on them.
     */
    public static final int SET_LOAD_START_STATE = 0x14;
    public static final int SET_LOAD_STOP_STATE = 0x1E;
    public static final int SET_CHANGE_SLIDE = 0x28;
    protected static final int SET_PREPARE_TO_CHANGE_SLIDE = 0x32;
    protected static final int SET_FINISH_TO_CHANGE_SLIDE = 0x3C;

    /**
     * determine state is on or off
     */
    private boolean mSlideShowStatus = false;

    /**
     * Handler for change stage of views
     */
    private final Handler mHelperHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // A slideshow step is the same forward move as the left arrow.
            case SET_CHANGE_SLIDE:
                onLeftArroyClick();
                break;
            case SET_LOAD_START_STATE:
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            case SET_LOAD_STOP_STATE:
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                // The adapter and the save task stop loading through this message, so the dialog
                // shown for those actions is dismissed here as well.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                break;
            case SET_PREPARE_TO_CHANGE_SLIDE:
                mButtonSlideShow.setEnabled(false);
                break;
            case SET_FINISH_TO_CHANGE_SLIDE:
                mButtonSlideShow.setEnabled(true);
                break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, or Android throws when the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wallpapers_preview);
        mContext = this;
        findViews();
        // This activity is passed as the result receiver, so request outcomes come back through
        // onReceiveResult.
        mApiHelper = new ApiHelper(this, this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrlSufix = bundle.getString(KEY_URL_SUFIX_STRING);
            int nameStrId = bundle.getInt(TITLE_ID_STRING);
            mTitleText.setText(getString(nameStrId));
            // Without the extras no request is sent, so the gallery and the list of image links
            // stay empty.
            startConnectingMessageDialog();
            sendRequest(mUrlSufix);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skin colour is read on every resume, so a change made in settings shows on return.
        int currentColor = Prefs.getColorIntProperty(this, R.string.key_skin_color);
        mPager.setBackgroundColor(currentColor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No dialog exists when the activity was started without extras.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mPager = null;
        mWallpaperPreviewAdapter = null;
        mImageLinks = null;
        // The timer exists only if a slideshow was started at least once.
        if (mSlideshowTimer != null) {
            mSlideshowTimer.cancel();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.info_menu, menu);
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        // UiUtils is applied after both menus are inflated.
        UiUtils uiUtils = new UiUtils(this);
        uiUtils.setMenuBackground();
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = new Intent();
        switch (item.getItemId()) {
        case R.id.menu_item_info:
            i.setClass(this, OptionsActivity.class);
            startActivity(i);
            break;
        case R.id.menu_item_settings:
            i.setClass(this, SettingsActivity.class);
            startActivity(i);
            break;
        default:
            return false;
        }
        return true;
    }

    /**
     * Find views by id and assign other resources for objects
     */
    private void findViews() {

        mButtonUpdate = (ImageButton) findViewById(R.id.btn_update);
        mButtonLeftArroy = (ImageButton) findViewById(R.id.btn_go_left);
        mButtonRightArroy = (ImageButton) findViewById(R.id.btn_go_right);
        mButtonSlideShow = (ToggleButton) findViewById(R.id.btn_slide_show);
        mButtonRandom = (Button) findViewById(R.id.btn_random_wallpaper);
        mButtonSetWallpaper = (Button) findViewById(R.id.btn_set_wallpaper);
        mButtonSaveWalpaper = (Button) findViewById(R.id.btn_save_wallpaper);

        setButtonUpdateState(false);
        mTitleText = (TextView) findViewById(R.id.txt_gallery_title);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_loader);
        mPager = (ViewPager) findViewById(R.id.wallpaper_image_view);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                int count = mPager.getAdapter().getCount();
                // Reaching the last page is the only point where more images can be requested. The
                // slideshow is stopped here and its toggle is disabled, because there is nothing
                // further to advance to.
                if (pos == count - 1) {
                    setButtonUpdateState(true);
                    if (mSlideShowStatus) {
                        // it is possible just in slides status
                        mButtonSlideShow.setChecked(false);
                        mSlideShowStatus = !mSlideShowStatus;
                        changeControlButtonsStage(mSlideShowStatus);
                        mSlideshowTimer.cancel();
                    }
                    mButtonSlideShow.setEnabled(false);

                } else {
                    mButtonSlideShow.setEnabled(true);
                    setButtonUpdateState(false);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // do nothing

            }
        };
        mPager.setOnPageChangeListener(pageChangeListener);

    }

    /**
     * Change dialog message for connecting to network
     */
    private void startConnectingMessageDialog() {
        // The dialog is assigned to mDialog each time, so each dialog is dismissed, not hidden,
        // once its work is done.
        mDialog = ProgressDialog.show(this, getString(R.string.text_wait), getString(R.string.text_connecting), true);
        mDialog.setCancelable(true);
        // Cancelling the connecting dialog closes the whole gallery rather than leaving an empty
        // pager.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

    }

    /**
     * Set button update enabled
     */
    private void setButtonUpdateState(boolean state) {
        if (!state) {
            // The update button is enabled only when the pager is on its last page.
            mButtonUpdate.setBackgroundResource(R.drawable.states_button_update_desible);
        } else {
            mButtonUpdate.setBackgroundResource(R.drawable.states_button_update);
        }
        mButtonUpdate.setEnabled(state);
    }

    /**
     * Send request for the wallpapers list
     * 
     * @param urlSufix UrlSufix string
     */
    private void sendRequest(String urlSufix) {
        String requestUrl = Const.DOMAIN_URL + urlSufix;
        Request request = new Request(requestUrl, GetAllImagesResponseHandler.class);
        mApiHelper.sendRequest(request);

    }

    /**
     * Click listener for set wallpaper button fetch current image in current page of UI and sets as a wallpapers
     * 
     * @param v
     */
    public void onSetWallpaperClick(View v) {
        // The pager position is used as the index into mImageLinks, which relies on the adapter
        // being built from this same list.
        int currentPosition = mPager.getCurrentItem();
        if (mImageLinks.size() != 0) {
            ImageUrlItem imageElement = mImageLinks.get(currentPosition);
            String imageUrl = imageElement.getImageUrl();
            mDialog = ProgressDialog.show(this, getString(R.string.text_wait),
                    getString(R.string.text_setting_wallpaper), true);
            final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            // The wallpaper is set from the fetch callback. A failed setBitmap is only logged, and
            // the dialog is dismissed either way.
            BitmapUtils.fetchImage(mContext, imageUrl, null, null, new BitmapUtils.OnFetchCompleteListener() {

                @Override
                public void onFetchComplete(Object cookie, Bitmap bitmap) {
                    try {
                        wallpaperManager.setBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mDialog.dismiss();

                }
            });
        } else {
            Toast.makeText(this, getString(R.string.error_not_available_image), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Click listener for next page and update
     * 
     * @param v
     */
    public void onUpdateClick(View v) {
        mNextPage = true;
        mUrlSufix = HttpManager.generateNextSufix(mUrlSufix);
        startConnectingMessageDialog();
        sendRequest(mUrlSufix);
    }

    /**
     * Click listener for random button to download first preview of all wallpapers spider random method
     * 
     * @param v
     */
    public void onRandomWallpaperClick(View v) {
        // The random list replaces the gallery, even after an update has appended pages.
        mNextPage = false;
        mTitleText.setText(getString(R.string.category_random));
        startConnectingMessageDialog();
        sendRequest(Const.Caterory.RANDOM);
    }

    /**
     * Click listener for save wallpaper fetch current page image and with an service save image in gallery
     * 
     * @param v
     */
    public void onSaveWallpaperClick(View v) {
        int currentPosition = mPager.getCurrentItem();
        if (mImageLinks.size() != 0) {
            ImageUrlItem imageElement = mImageLinks.get(currentPosition);
            String imageUrl = imageElement.getImageUrl();
            mDialog = ProgressDialog.show(this, getString(R.string.text_wait),
                    getString(R.string.text_saveing_wallpaper), true);
            // Saving runs on a background thread. onPostExecute then dismisses the dialog through the
            // handler on the main thread.
            new ImageSaveService().execute(imageUrl);
        } else {
            Toast.makeText(this, getString(R.string.error_not_available_image), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Start stop timer for slidshow
     * 
     * @param v
     */
    public void onSlideShowClick(View v) {
        if (mImageLinks.size() != 0) {
            mSlideShowStatus = !mSlideShowStatus;
            changeControlButtonsStage(mSlideShowStatus);
            if (mSlideShowStatus) {
                mSlideshowTimer = new Timer();
                int currentTime = Prefs.getShowTimeIntProperty(this, R.string.key_show_time);
                // A delay of 0 makes the first advance happen at once. After that, the period is
                // the preference in seconds times 1000; for example, 5 gives 5000 ms.
                mSlideshowTimer.schedule(new SlideshowTimerTask(), 0, currentTime * 1000);
            } else {
                // A cancelled Timer cannot be rescheduled, so a new Timer is created each time the
                // slideshow starts.
                mSlideshowTimer.cancel();
            }
        } else {
            Toast.makeText(this, getString(R.string.error_not_available_image), Toast.LENGTH_SHORT).show();
            // The toggle has already flipped itself on click, so it is unchecked again when there
            // are no images to show.
            mButtonSlideShow.setChecked(false);
        }

    }

    /**
     * Change status in which we face with us, depend on that there are extra buttons and etc.
     * 
     * @param isSlideShow
     */
    private void changeControlButtonsStage(boolean isSlideShow) {
        // Manual navigation, random, set and save are disabled while the slideshow runs, so only
        // the timer moves the pager.
        mButtonRandom.setEnabled(!isSlideShow);
        mButtonSetWallpaper.setEnabled(!isSlideShow);
        mButtonSaveWalpaper.setEnabled(!isSlideShow);
        mButtonLeftArroy.setEnabled(!isSlideShow);
        mButtonRightArroy.setEnabled(!isSlideShow);
        if (isSlideShow) {
            setControlButtonsStageFalse();
        } else {
            setControlButtonsStageTrue();
        }

    }

    /**
     * Set stait for control buttons false
     */
    private void setControlButtonsStageFalse() {
        mButtonRandom.setBackgroundResource(R.drawable.states_button_desible);
        mButtonSetWallpaper.setBackgroundResource(R.drawable.states_button_desible);
        mButtonSaveWalpaper.setBackgroundResource(R.drawable.states_button_desible);
        mButtonLeftArroy.setBackgroundResource(R.drawable.button_left_arroy2_desible);
        mButtonRightArroy.setBackgroundResource(R.drawable.button_right_arroy2_desible);
    }

    /**
     * Set state for control buttons to true
     */
    private void setControlButtonsStageTrue() {
        mButtonRandom.setBackgroundResource(R.drawable.states_button);
        mButtonSetWallpaper.setBackgroundResource(R.drawable.states_button);
        mButtonSaveWalpaper.setBackgroundResource(R.drawable.states_button);
        mButtonLeftArroy.setBackgroundResource(R.drawable.states_button_left_arroy);
        mButtonRightArroy.setBackgroundResource(R.drawable.states_button_right_arroy);
    }

    /**
     * When we want to go to right we simply need to increase first object in ViewPager
     * 
     * @param v
     */
    public void onLeftArroyClick(View v) {
        onLeftArroyClick();
    }

    /**
     * Move to the next page, also used by the slideshow
     */
    public void onLeftArroyClick() {
        // Despite its name, this moves forward one page. It moves only while there is an adapter
        // and the current item differs from its count.
        if (mWallpaperPreviewAdapter != null && !(mPager.getCurrentItem() == mWallpaperPreviewAdapter.getCount())) {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        }
    }

    /**
     * Click listener for right arroy method
     * 
     * @param v
     */
    public void onRightArroyClick(View v) {
        // Moves back one page, and stops at the first page.
        if (!(mPager.getCurrentItem() == 0)) {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
            Log.i(TAG, "Adapter current position = " + String.valueOf(mPager.getCurrentItem()));
        }

    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        Response response = null;
        switch (resultCode) {
        // STATUS_OK carries the parsed response and STATUS_ERROR carries an error message. Any
        // other code is ignored.
        case RequestService.STATUS_OK:
            response = resultData.getParcelable(RequestService.EXTRA_RESPONSE);
            // A first or random response replaces the list and the adapter. After onUpdateClick
            // has set mNextPage, the result is appended to the existing list.
            if (!mNextPage) {
                mImageLinks = (ArrayList<ImageUrlItem>) response.getAllBundleParams().get(
                        GetAllImagesResponseHandler.IMAGEURLS);
                // The handler is given to the adapter so that it can report load start and stop
                // through the SET_LOAD_* messages.
                mWallpaperPreviewAdapter = new WallpaperPreviewAdapter(mContext, mImageLinks, mHelperHandler);
                mPager.setAdapter(mWallpaperPreviewAdapter);
                mDialog.dismiss();

            } else {
                int currentPosition = mPager.getCurrentItem();
                ArrayList<ImageUrlItem> newElements = (ArrayList<ImageUrlItem>) response.getAllBundleParams().get(
                        GetAllImagesResponseHandler.IMAGEURLS);
                // The list is extended in place and a new adapter is built over it, so the pager
                // sees the new count.
                mImageLinks.addAll(newElements);
                mWallpaperPreviewAdapter = new WallpaperPreviewAdapter(mContext, mImageLinks, mHelperHandler);
                mPager.setAdapter(mWallpaperPreviewAdapter);
                // setAdapter resets the pager to its first page, so the old position is restored
                // plus one. Update is only enabled on the last page, so this lands on the first
                // newly appended image. For example, with 10 images and the user on page 9, the
                // pager opens page 10.
                mPager.setCurrentItem(currentPosition + 1);
                mDialog.dismiss();
            }

            break;
        case RequestService.STATUS_ERROR:
            String err_msg = resultData.getString(RequestService.EXTRA_RESPONSE_ERROR_MESSAGE);
            // On error the connecting dialog is left as it is. The user can still cancel it, which
            // finishes the activity.
            Toast.makeText(this, err_msg, Toast.LENGTH_SHORT).show();
            break;
        }

    }

    /**
     * Service for saving image to gallery it will work in background and will not allow to application be blocked in
     * main thread
     * 
     */
    private class ImageSaveService extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... params) {
            // Only the first argument is used; the task is always started with a single image
            // link.
            String imageLink = params[0];
            ImageManager.saveImage(imageLink);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mHelperHandler.sendEmptyMessage(SET_LOAD_STOP_STATE);
        }

    }

    /**
     * TimerTaskClass in witch we send a message to change image with an handle and stop time when we come to the last
     * image
     * 
     */
    private class SlideshowTimerTask extends TimerTask {

        @Override
        public void run() {
            // The task runs on the timer thread. It changes the page only by posting
            // SET_CHANGE_SLIDE to the handler, which performs the move on the main thread. It
            // cancels itself when the last page is current.
            int count = mPager.getAdapter().getCount();
            int currentPosition = mPager.getCurrentItem();
            if (currentPosition == count - 1) {
                this.cancel();
            } else {
                mHelperHandler.sendEmptyMessage(SET_CHANGE_SLIDE);
            }

        }
    }
}
