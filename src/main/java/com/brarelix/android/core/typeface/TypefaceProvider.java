/*
 * Loads the app's custom fonts from assets into a static map keyed by the CustomTypeface
 * constants, then serves them by key. create must run before any lookup, or getCustomTypeface
 * returns null.
 */
package com.brarelix.android.core.typeface;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.SparseArray;

public abstract class TypefaceProvider {

    /**
     * Shared by all callers for the life of the process; calling create again replaces each entry
     * with a freshly loaded typeface.
     */
    private static final SparseArray<Typeface> mCustomFontsMap = new SparseArray<>();

    public static void create(Context context) {
        createTypefaces(context);
    }

    private static void createTypefaces(Context context){
        AssetManager assetManager = context.getAssets();
        SparseArray<Typeface> customFontsMap = mCustomFontsMap;

        // Paths are relative to the assets folder; if a file can't be loaded, createFromAsset
        // throws and the puts after it never run.
        customFontsMap.put(CustomTypeface.TYPEFACE_ICON_FONTS, Typeface.createFromAsset(assetManager, "fonts/icon-fonts.ttf"));
        customFontsMap.put(CustomTypeface.TYPEFACE_HANDMADE_TYPEWRITER, Typeface.createFromAsset(assetManager, "fonts/HandmadeTypewriter.ttf"));
        customFontsMap.put(CustomTypeface.TYPEFACE_ROBOTO_CONDENSED_LIGHT, Typeface.createFromAsset(assetManager, "fonts/RobotoCondensed-Light.ttf"));
        customFontsMap.put(CustomTypeface.TYPEFACE_ROBOTO_CONDENSED_REGULAR, Typeface.createFromAsset(assetManager, "fonts/RobotoCondensed-Regular.ttf"));
        customFontsMap.put(CustomTypeface.TYPEFACE_KNOCKOUT_50, Typeface.createFromAsset(assetManager, "fonts/Knockout-50.otf"));
        customFontsMap.put(CustomTypeface.TYPEFACE_KNOCKOUT_32, Typeface.createFromAsset(assetManager, "fonts/Knockout-32.otf"));
    }

    /**
     * The argument is a CustomTypeface key, not an Android resource id; a key with no entry
     * returns null.
     */
    public static Typeface getCustomTypeface(int resId) {
        return mCustomFontsMap.get(resId);
    }
}
