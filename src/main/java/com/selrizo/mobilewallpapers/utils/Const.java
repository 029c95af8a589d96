package com.selrizo.mobilewallpapers.utils;

import android.os.Environment;

/**
 * Application`s constants and settings
 */
public class Const {
    /*
     * Market link
     * */
	public static final String MARKET_LINK  = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";

	/*
     * Support site link
     * */
    public static final String SITE_SUPPORT_LINK  = "http://wallpapers.example";
	
	/*
    * Log output switch
    * */
    public static boolean LOG_ENABLED = true;

    /*
    * Load wallpaper image quality in percentage
    * Values range: 0 - 100
    * */
    public static final int WALLPAPER_QUALITY = 100;
    /*
    * Folder used for saving downloaded/loaded images from internet.
    * */
    public static final String WALLPAPER_WORK_FOLDER =
            Environment.getExternalStorageDirectory() +   "/MobileWallpapersApllication/";
    /*
    * Constants used to form URL calls using APIs, related get and process API response
    * */
    public static final String DOMAIN_URL = "http://wallpapers.example/api/photo";
    /*
    * Category URL paths
    * */
    public interface Caterory {
        /**
         * The number after the category name rises by one per entry, from 1 to 41; the "-1-0-0-2"
         * tail is the same for every category.
         */
        String D3_GRAPHICS = "/3dgraphics/1-1-0-0-2";
        String ABSTRACTION = "/abstraction/2-1-0-0-2";
        String AIRCRAFT = "/aircraft/3-1-0-0-2";
        String AUTO = "/auto/4-1-0-0-2";
        String ANIME = "/anime/5-1-0-0-2";
        String HELICOPTERS = "/helicopters/6-1-0-0-2";
        String GLAMOUR = "/glamour/7-1-0-0-2";
        String CITIES = "/cities/8-1-0-0-2";
        String GIRLS = "/girls/9-1-0-0-2";
        String CHILDREN  = "/children/10-1-0-0-2";
        String FOOD  = "/food/11-1-0-0-2";
        String ANIMALS  = "/animals/12-1-0-0-2";
        String SUNSETS  = "/sunsets/13-1-0-0-2";
        String GAMES  = "/games/14-1-0-0-2";
        String SHIPS  = "/ships/15-1-0-0-2";
        String COMPUTERS  = "/computers/16-1-0-0-2";
        String SPACE  = "/space/17-1-0-0-2";
        String CATS  = "/cats/18-1-0-0-2";
        String CREATIVE  = "/creative/19-1-0-0-2";
        String LOVE  = "/love/20-1-0-0-2";
        String MACRO = "/macro/21-1-0-0-2";
        String MOTOR = "/motor/22-1-0-0-2";
        String MEN   = "/men/23-1-0-0-2";
        String MUSIC   = "/music/24-1-0-0-2";
        String CARTOONS = "/cartoons/25-1-0-0-2";
        String DRINKS  = "/drinks/26-1-0-0-2";
        String MOODS = "/moods/27-1-0-0-2";
        String WEAPON  = "/weapon/28-1-0-0-2";
        String HOLIDAYS  = "/holidays/29-1-0-0-2";
        String FUNNY  = "/funny/30-1-0-0-2";
        String NATURE = "/nature/31-1-0-0-2";
        String BEACH  = "/beach/32-1-0-0-2";
        String RENDERING = "/rendering/33-1-0-0-2";
        String AIRPLANES  = "/airplanes/34-1-0-0-2";
        String DOGS  = "/dogs/35-1-0-0-2";
        String SPORT  = "/sport/36-1-0-0-2";
        String TEXTURES = "/textures/37-1-0-0-2";
        String MOVIES  = "/movies/38-1-0-0-2";
        String FANTASY   = "/fantasy/39-1-0-0-2";
        String FLOWERS   = "/flowers/40-1-0-0-2";
        /**
         * RANDOM is requested the same way as the real categories.
         */
        String RANDOM  = "/random/41-1-0-0-2";
    }
}
