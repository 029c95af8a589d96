/*
 * Builds a fixed catalogue of wallpaper categories and hands out one shared copy of it. Each entry
 * is a PreViewDescriptor that pairs a Const.Caterory path with a string resource ID and a drawable
 * resource ID. The private constructor fills the list once, in a set order. getInstance creates
 * the single instance on its first call. getGalleryPreViewElements then returns that same list
 * object to every caller, so all callers share one state.
 */
package com.selrizo.mobilewallpapers.dao;

import com.selrizo.mobilewallpapers.R;
import com.selrizo.mobilewallpapers.models.PreViewDescriptor;
import com.selrizo.mobilewallpapers.utils.Const;

import java.util.ArrayList;

public class GalleryPreViewManager {
	/**
	 * Stays null until the first getInstance call. From then on it holds the one instance whose
	 * list every caller reads.
	 */
	private static GalleryPreViewManager instance = null;
	
	public static GalleryPreViewManager getInstance()
	{
		// Only the first call reaches the constructor. Later calls skip this branch and get the
		// same object back, so the 40 descriptors are built once for as long as this class stays
		// loaded.
		if(instance == null)
		{
			instance = new GalleryPreViewManager();
		}
		return instance;
	}
	
	/**
	 * An ArrayList keeps insertion order, so each entry's index is its position in the
	 * constructor's sequence. For example, D3_GRAPHICS sits at index 0 and FLOWERS at index 39.
	 * This field has package access, so classes in the dao package can reach it without going
	 * through the getter.
	 */
	ArrayList<PreViewDescriptor> mGalleryPreViewElements;
	
	/**
	 * Being private, this constructor can run only through getInstance, which is what keeps the
	 * list to a single copy.
	 */
	private GalleryPreViewManager()
	{
		mGalleryPreViewElements = new ArrayList<PreViewDescriptor>();
		// Each path in Const.Caterory has the form "/name/N-1-0-0-2", where only the name and the leading number
		// differ between categories; for example, "/cats/18-1-0-0-2" uses 18.
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.D3_GRAPHICS, R.string.category_3d_graphics, R.drawable.img_3d_graphics));
		// Each descriptor is appended after the one before it. ABSTRACTION therefore lands at
		// index 1, right after D3_GRAPHICS at index 0.
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.ABSTRACTION, R.string.category_abstraction, R.drawable.img_abstraction));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.AIRCRAFT, R.string.category_aircraft, R.drawable.img_aircraft));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.AUTO, R.string.category_auto, R.drawable.img_auto));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.ANIME, R.string.category_anime, R.drawable.img_anime));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.HELICOPTERS, R.string.category_helicopters, R.drawable.img_helicopters));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.GLAMOUR, R.string.category_glamour, R.drawable.img_glamour));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.CITIES, R.string.category_cities, R.drawable.img_cities));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.GIRLS, R.string.category_girls, R.drawable.img_girls));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.CHILDREN, R.string.category_children, R.drawable.img_children));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.FOOD, R.string.category_food, R.drawable.img_food));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.ANIMALS, R.string.category_animals, R.drawable.img_animals));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.SUNSETS, R.string.category_sunsets, R.drawable.img_sunsets));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.GAMES, R.string.category_games, R.drawable.img_games));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.COMPUTERS, R.string.category_computers, R.drawable.img_computers));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.SHIPS, R.string.category_ships, R.drawable.img_ships));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.SPACE, R.string.category_space, R.drawable.img_space));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.CATS, R.string.category_cats, R.drawable.img_cats));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.CREATIVE, R.string.category_creative, R.drawable.img_creative));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.LOVE, R.string.category_love, R.drawable.img_love));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.MACRO, R.string.category_macro, R.drawable.img_macro));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.MOTOR, R.string.category_motor, R.drawable.img_motor));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.MEN, R.string.category_men, R.drawable.img_men));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.MOVIES, R.string.category_movies, R.drawable.img_movies));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.CARTOONS, R.string.category_cartoons, R.drawable.img_cartoons));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.DRINKS, R.string.category_drinks, R.drawable.img_drinks));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.MOODS, R.string.category_moods, R.drawable.img_moods));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.WEAPON, R.string.category_weapon, R.drawable.img_weapon));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.BEACH, R.string.category_beach, R.drawable.img_beach));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.HOLIDAYS, R.string.category_holidays, R.drawable.img_holidays));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.FUNNY, R.string.category_funny, R.drawable.img_funny));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.NATURE, R.string.category_nature, R.drawable.img_nature));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.RENDERING, R.string.category_rendering, R.drawable.img_rendering));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.AIRPLANES, R.string.category_airplanes, R.drawable.img_airplanes));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.DOGS, R.string.category_dogs, R.drawable.img_dogs));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.SPORT, R.string.category_sport, R.drawable.img_sport));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.TEXTURES, R.string.category_textures, R.drawable.img_textures));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.MUSIC, R.string.category_music, R.drawable.img_music));
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.FANTASY, R.string.category_fantasy, R.drawable.img_fantasy));
		// Inserting a category anywhere other than at the end shifts the index of every later
		// entry by one. Each new entry also needs a matching R.string and R.drawable field,
		// because a reference to a missing R field will not compile.
		mGalleryPreViewElements.add(new PreViewDescriptor(Const.Caterory.FLOWERS, R.string.category_flowers, R.drawable.img_flowers));
	}
	
	/**
	 * Returns the field itself rather than a copy. Any add, remove or reorder a caller makes on
	 * the result changes the list that every later caller of this method receives.
	 */
	public ArrayList<PreViewDescriptor> getGalleryPreViewElements()
	{
		return mGalleryPreViewElements;
	}
}
