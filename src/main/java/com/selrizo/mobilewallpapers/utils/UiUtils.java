/*
 * Keeps an Activity context and installs a LayoutInflater factory on it. The factory gives the
 * options menu's IconMenuItemView items the menu_bg color as background. The context must be an
 * Activity, since setMenuBackground casts it.
 */
package com.selrizo.mobilewallpapers.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import com.selrizo.mobilewallpapers.R;

/**
 * Class with helper methods for UI
 * **/

public class UiUtils {

    private final Context mContext;

    public UiUtils(Context context) {
        mContext=context;
    }

    /**
     * Helper method to override background color for options menu items
     * */

    public void setMenuBackground(){
        // The factory has to be installed before the options menu inflates, and LayoutInflater
        // accepts setFactory only once per inflater, so calling this twice throws.
        final int menu_bg = R.color.menu_bg;
        ((Activity) mContext).getLayoutInflater().setFactory(new  LayoutInflater.Factory() {
            public View onCreateView(String name, Context context,  AttributeSet attrs) {
                // Only this internal menu item class is handled; returning null for any other name
                // lets the inflater create those views as usual.
                if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
                    try {
                        final LayoutInflater f = ((Activity) mContext).getLayoutInflater();
                        final View view = f.createView(name, null, attrs);
                        // createView applies the view's own attributes, so the background is set
                        // later in a posted Runnable, which overrides them; Handler() binds to the
                        // calling thread's Looper.
                        new Handler().post(new Runnable() {
                            public void run() {
                                view.setBackgroundResource(menu_bg);
                            }
                        });
                        // If createView throws, the exception is swallowed and the method returns
                        // null, so the inflater falls back to its default creation.
                        return view;
                    } catch (InflateException e) {
                    } catch (ClassNotFoundException e) {
                    }
                }
                return null;
            }
        });
    }
}
