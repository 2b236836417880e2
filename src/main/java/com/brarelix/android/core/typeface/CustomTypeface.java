/*
 * Integer keys for the custom fonts. TypefaceProvider stores one loaded typeface under each of
 * keys 1 to 6, while 0 has none and looks up as null.
 */
package com.brarelix.android.core.typeface;

public abstract class CustomTypeface {

    public static final int DEFAULT_DIMENSION = 0;
    public static final int TYPEFACE_HANDMADE_TYPEWRITER = 1;
    public static final int TYPEFACE_ICON_FONTS = 2;
    public static final int TYPEFACE_ROBOTO_CONDENSED_LIGHT = 3;
    public static final int TYPEFACE_ROBOTO_CONDENSED_REGULAR = 4;
    public static final int TYPEFACE_KNOCKOUT_50 = 5;
    public static final int TYPEFACE_KNOCKOUT_32 = 6;
}
