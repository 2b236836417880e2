/*
 * Text view that reports the baseline of its last line, so baseline alignment lines up with the
 * bottom line of wrapped text.
 */
package com.brarelix.svod.historyvault.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import com.brarelix.android.ui.widget.CustomFontTextView;

public class MultiLineTextView extends CustomFontTextView {
    public MultiLineTextView(Context context) {
        super(context);
    }

    public MultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For example, if super returns 40, the first line's baseline is 30 and the last of three
     * lines sits at 90, the result is 40 - 30 + 90 = 100.
     */
    @Override
    public int getBaseline() {
        Layout layout = getLayout();
        // Before layout there are no line metrics, so the default baseline is used.
        if (layout == null) {
            return super.getBaseline();
        }

        // Report the baseline of the last line instead of the first one
        return super.getBaseline() - layout.getLineBaseline(0) + layout.getLineBaseline(layout.getLineCount() - 1);
    }
}
