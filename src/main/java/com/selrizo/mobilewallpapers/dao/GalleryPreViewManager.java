package com.selrizo.mobilewallpapers.dao;

import com.selrizo.mobilewallpapers.R;
import com.selrizo.mobilewallpapers.models.PreViewDescriptor;

import java.util.ArrayList;

/**
 * Holds the fixed list of wallpaper categories shown in the gallery, one descriptor per category,
 * each pairing a path with its title string and preview image.
 */
public class GalleryPreViewManager {
	/**
	 * Created lazily with no locking, so the instance is only guaranteed single if getInstance is
	 * always called from one thread.
	 */
	private static GalleryPreViewManager instance = null;
	
	public static GalleryPreViewManager getInstance()
	{
		if(instance == null)
		{
			instance = new GalleryPreViewManager();
		}
		return instance;
	}
	
	/**
	 * Filled once in the constructor; callers get this same list, so any change they make is seen
	 * by every later caller.
	 */
	ArrayList<PreViewDescriptor> mGalleryPreViewElements;
	
	/**
	 * The list order is the display order. It is not sorted by the number in each path: computers
	 * (16) comes before ships (15), movies (38) sits where 24 would be, and music (24) is near the
	 * end.
	 */
	private GalleryPreViewManager()
	{
		mGalleryPreViewElements = new ArrayList<PreViewDescriptor>();
		// Each path has the form "/name/N-1-0-0-2", where only the name and the leading number
		// differ between categories; for example, "/cats/18-1-0-0-2" uses 18.
		mGalleryPreViewElements.add(new PreViewDescriptor("/3dgraphics/1-1-0-0-2", R.string.category_3d_graphics, R.drawable.img_3d_graphics));
		mGalleryPreViewElements.add(new PreViewDescriptor("/abstraction/2-1-0-0-2", R.string.category_abstraction, R.drawable.img_abstraction));
		mGalleryPreViewElements.add(new PreViewDescriptor("/aircraft/3-1-0-0-2", R.string.category_aircraft, R.drawable.img_aircraft));
		mGalleryPreViewElements.add(new PreViewDescriptor("/auto/4-1-0-0-2", R.string.category_auto, R.drawable.img_auto));
		mGalleryPreViewElements.add(new PreViewDescriptor("/anime/5-1-0-0-2", R.string.category_anime, R.drawable.img_anime));
		mGalleryPreViewElements.add(new PreViewDescriptor("/helicopters/6-1-0-0-2", R.string.category_helicopters, R.drawable.img_helicopters));
		mGalleryPreViewElements.add(new PreViewDescriptor("/glamour/7-1-0-0-2", R.string.category_glamour, R.drawable.img_glamour));
		mGalleryPreViewElements.add(new PreViewDescriptor("/cities/8-1-0-0-2", R.string.category_cities, R.drawable.img_cities));
		mGalleryPreViewElements.add(new PreViewDescriptor("/girls/9-1-0-0-2", R.string.category_girls, R.drawable.img_girls));
		mGalleryPreViewElements.add(new PreViewDescriptor("/children/10-1-0-0-2", R.string.category_children, R.drawable.img_children));
		mGalleryPreViewElements.add(new PreViewDescriptor("/food/11-1-0-0-2", R.string.category_food, R.drawable.img_food));
		mGalleryPreViewElements.add(new PreViewDescriptor("/animals/12-1-0-0-2", R.string.category_animals, R.drawable.img_animals));
		mGalleryPreViewElements.add(new PreViewDescriptor("/sunsets/13-1-0-0-2", R.string.category_sunsets, R.drawable.img_sunsets));
		mGalleryPreViewElements.add(new PreViewDescriptor("/games/14-1-0-0-2", R.string.category_games, R.drawable.img_games));
		mGalleryPreViewElements.add(new PreViewDescriptor("/computers/16-1-0-0-2", R.string.category_computers, R.drawable.img_computers));
		mGalleryPreViewElements.add(new PreViewDescriptor("/ships/15-1-0-0-2", R.string.category_ships, R.drawable.img_ships));
		mGalleryPreViewElements.add(new PreViewDescriptor("/space/17-1-0-0-2", R.string.category_space, R.drawable.img_space));
		mGalleryPreViewElements.add(new PreViewDescriptor("/cats/18-1-0-0-2", R.string.category_cats, R.drawable.img_cats));
		mGalleryPreViewElements.add(new PreViewDescriptor("/creative/19-1-0-0-2", R.string.category_creative, R.drawable.img_creative));
		mGalleryPreViewElements.add(new PreViewDescriptor("/love/20-1-0-0-2", R.string.category_love, R.drawable.img_love));
		mGalleryPreViewElements.add(new PreViewDescriptor("/macro/21-1-0-0-2", R.string.category_macro, R.drawable.img_macro));
		mGalleryPreViewElements.add(new PreViewDescriptor("/motor/22-1-0-0-2", R.string.category_motor, R.drawable.img_motor));
		mGalleryPreViewElements.add(new PreViewDescriptor("/men/23-1-0-0-2", R.string.category_men, R.drawable.img_men));
		mGalleryPreViewElements.add(new PreViewDescriptor("/movies/38-1-0-0-2", R.string.category_movies, R.drawable.img_movies));
		mGalleryPreViewElements.add(new PreViewDescriptor("/cartoons/25-1-0-0-2", R.string.category_cartoons, R.drawable.img_cartoons));
		mGalleryPreViewElements.add(new PreViewDescriptor("/drinks/26-1-0-0-2", R.string.category_drinks, R.drawable.img_drinks));
		mGalleryPreViewElements.add(new PreViewDescriptor("/moods/27-1-0-0-2", R.string.category_moods, R.drawable.img_moods));
		mGalleryPreViewElements.add(new PreViewDescriptor("/weapon/28-1-0-0-2", R.string.category_weapon, R.drawable.img_weapon));
		mGalleryPreViewElements.add(new PreViewDescriptor("/beach/32-1-0-0-2", R.string.category_beach, R.drawable.img_beach));
		mGalleryPreViewElements.add(new PreViewDescriptor("/holidays/29-1-0-0-2", R.string.category_holidays, R.drawable.img_holidays));
		mGalleryPreViewElements.add(new PreViewDescriptor("/funny/30-1-0-0-2", R.string.category_funny, R.drawable.img_funny));
		mGalleryPreViewElements.add(new PreViewDescriptor("/nature/31-1-0-0-2", R.string.category_nature, R.drawable.img_nature));
		mGalleryPreViewElements.add(new PreViewDescriptor("/rendering/33-1-0-0-2", R.string.category_rendering, R.drawable.img_rendering));
		mGalleryPreViewElements.add(new PreViewDescriptor("/airplanes/34-1-0-0-2", R.string.category_airplanes, R.drawable.img_airplanes));
		mGalleryPreViewElements.add(new PreViewDescriptor("/dogs/35-1-0-0-2", R.string.category_dogs, R.drawable.img_dogs));
		mGalleryPreViewElements.add(new PreViewDescriptor("/sport/36-1-0-0-2", R.string.category_sport, R.drawable.img_sport));
		mGalleryPreViewElements.add(new PreViewDescriptor("/textures/37-1-0-0-2", R.string.category_textures, R.drawable.img_textures));
		mGalleryPreViewElements.add(new PreViewDescriptor("/music/24-1-0-0-2", R.string.category_music, R.drawable.img_music));
		mGalleryPreViewElements.add(new PreViewDescriptor("/fantasy/39-1-0-0-2", R.string.category_fantasy, R.drawable.img_fantasy));
		mGalleryPreViewElements.add(new PreViewDescriptor("/flowers/40-1-0-0-2", R.string.category_flowers, R.drawable.img_flowers));
	}
	
	/**
	 * Returns the live list, not a copy, so adding, removing or reordering entries changes the
	 * gallery for the rest of the process.
	 */
	public ArrayList<PreViewDescriptor> getGalleryPreViewElements()
	{
		return mGalleryPreViewElements;
	}
}
