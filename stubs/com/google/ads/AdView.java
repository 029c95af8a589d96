package com.google.ads;

/**
 * Stand-in for the ad SDK's AdView, which is not rebuilt here: the app only declares a field of
 * this type, so the class is empty and shows no ads.
 */
public class AdView {
}
