/*
 * Picks a splash image name from the device's real screen aspect ratio. It compares width divided
 * by height with a fixed set of sample ratios, and falls back to the 9:16 name when none is close
 * enough.
 */
package com.brarelix.svod.historyvault.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.brarelix.android.core.log.Log;

import java.util.HashMap;
import java.util.Map;

public class VideoUtils {

    private static final String RATIO_9_TO_16_1 = "splash_900x1600";
    private static final String RATIO_9_TO_16_2 = "splash_1080x1920";
    private static final String RATIO_9_TO_16_3 = "splash_1440x2560";
    private static final String RATIO_5_TO_8 = "splash_900x1440";
    private static final String RATIO_45_TO_64 = "splash_1800x2560";
    private static final String RATIO_3_TO_4 = "splash_900x1200";
    private static final String RATIO_4_TO_3 = "splash_1200x900";
    private static final String RATIO_64_TO_45 = "splash_2560x1800";
    private static final String RATIO_8_TO_5 = "splash_1440x900";

    /**
     * Relative tolerance: a screen matches a sample when the two ratios differ by less than 5% of
     * the sample.
     */
    private static final double RATIO_AREA = 0.05;
    private static HashMap<Double, String> sScreenFormFactor = new HashMap<>();

    static {
        // 9:16                 0.56
        sScreenFormFactor.put(9.0 / 16, RATIO_9_TO_16_1);
        // 5:8                  0.625
        sScreenFormFactor.put(5.0 / 8, RATIO_5_TO_8);
        // 45:64                0.7
        sScreenFormFactor.put(45.0 / 64, RATIO_45_TO_64);
        // 3:4                  0.75
        sScreenFormFactor.put(3.0 / 4, RATIO_3_TO_4);
        // 4:3                  1.33
        sScreenFormFactor.put(4.0 / 3, RATIO_4_TO_3);
        // 64:45                1,42
        sScreenFormFactor.put(64.0 / 45, RATIO_64_TO_45);
        // 8:5                  1.6
        sScreenFormFactor.put(8.0 / 5, RATIO_8_TO_5);
    }

    public static String getSplashFileName(Context context) {
        Point currentRealScreenSize = getRealSize(context);

        for (Map.Entry<Double, String> entry : sScreenFormFactor.entrySet()) {
            double sample = entry.getKey();

            double current = (double)currentRealScreenSize.x / currentRealScreenSize.y;

            // Example: 1080x1920 gives 0.5625, an exact 9:16 match. A landscape 1920x1080 screen
            // gives about 1.78, which is about 11% from 8:5, so no sample matches and the fallback
            // is used. A ratio such as 1.38 lies within 5% of both 4:3 and 64:45, and then HashMap
            // iteration order decides which name is returned.
            if (Math.abs(1 - current / sample ) < RATIO_AREA) {
                return sScreenFormFactor.get(sample);
            }
        }
        // in case if no match
        return RATIO_9_TO_16_1;
    }

    private static Point getRealSize (Context context) {
        // getRealSize includes the areas taken by system bars, so the ratio reflects the full
        // physical display in its current orientation.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        Log.d("Real screen size: " + size.x + "x" + size.y);
        return size;
    }
}
