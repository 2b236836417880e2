/*
 * Builds a test screen for comparing text sizing units. It first adds a magenta block listing the
 * display metrics. Then, for each size from 4 to 48 in steps of 2, it adds a magenta heading and
 * one sample line per style: pixels in white, scaled pixels in red and density-independent pixels
 * in green. That gives 23 sizes and therefore 23 headings and 69 sample lines, stacked in the
 * container below the metrics block.
 */
package com.brarelix.svod.historyvault.activity.test;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.brarelix.android.core.activity.BaseActivity;
import com.brarelix.android.ui.widget.CustomFontTextView;
import com.brarelix.svod.historyvault.R;

import java.util.Arrays;
import java.util.List;

public class FontTestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fonts_test);

        // Text size unit and text color for each sample line.
        List<Pair<Integer, Integer>> styles = Arrays.asList(new Pair[]{
                new Pair<>(TypedValue.COMPLEX_UNIT_PX, 0xffffffff),
                new Pair<>(TypedValue.COMPLEX_UNIT_SP, 0xffff0000),
                new Pair<>(TypedValue.COMPLEX_UNIT_DIP, 0xff00ff00)
        });

        LinearLayout rootView = findViewById(R.id.fonts_container);
        // The density and scaledDensity shown here are the factors that turn the sp and dp sample
        // sizes into pixels.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        CustomFontTextView metricsTextView = new CustomFontTextView(this);
        metricsTextView.setTextColor(0xffff00ff);
        metricsTextView.setText(
                "Display Metrics:\n" +
                "density = " + displayMetrics.density + ", " +
                "densityDpi = " + displayMetrics.densityDpi + ", " +
                "scaledDensity = " + displayMetrics.scaledDensity + ", " +
                "xdpi = " + displayMetrics.xdpi + ", " +
                "ydpi = " + displayMetrics.ydpi + ", " +
                "widthPixels = " + displayMetrics.widthPixels + ", " +
                "pixelsHeight = " + displayMetrics.heightPixels
        );
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins in layout params are raw pixels, not dp, so they look smaller on denser screens.
        layoutParams.setMargins(16, 16, 16, 32);
        metricsTextView.setLayoutParams(layoutParams);
        rootView.addView(metricsTextView);

        // Every value of n is a whole number well within float precision, so the counter stays
        // exact and 48 is reached and included.
        for(float n = 4.0f; n <= 48.0f; n += 2.0f) {

            CustomFontTextView label = new CustomFontTextView(this);
            label.setTextColor(0xffff00ff);
            label.setText("Font size: " + n);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 32, 8, 16);
            label.setLayoutParams(layoutParams);
            rootView.addView(label);

            for(Pair<Integer, Integer> style : styles) {
                CustomFontTextView tv = new CustomFontTextView(this);
                // The same number n is read in a different unit each time. At n = 12 on a screen
                // with density 2 and scaledDensity 2, the px line gets 12-pixel text while the sp
                // and dp lines both get 24 pixels.
                tv.setTextSize(style.first, n);
                tv.setTextColor(style.second);
                tv.setText("Yesterday all my troubles seemed so far away.");

                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(8, 8, 8, 8);
                tv.setLayoutParams(layoutParams);
                rootView.addView(tv);
            }
        }
    }
}
