package com.brarelix.android.core;

/**
 * The Class CoreConst contains static constants used to hold various commonly accessed constants.
 */
public class CoreConst {

    /**
     * The Constant MAXIMUM_PHONE_SCREEN_WIDTH.
     */
    public static final int MAXIMUM_PHONE_SCREEN_WIDTH = 720;


    /**
     * The Constant PHONE_IMAGE_SCALE_PERCENTAGE.
     */
    public static final float PHONE_IMAGE_SCALE_PERCENTAGE = 0.60f;

    /**
     * The Constant TABLET_IMAGE_SCALE_PERCENTAGE.
     */
    public static final float TABLET_IMAGE_SCALE_PERCENTAGE = 0.40f;

}
