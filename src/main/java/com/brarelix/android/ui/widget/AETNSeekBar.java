/*
 * Seek bar whose thumb can be a bitmap rendered from an inflated layout that shows the current
 * play time as text. The three-argument constructor reads the showThumb and userSeekable styled
 * attributes: the first decides whether the thumb layout is inflated, and the second, when false,
 * blocks touch input. Callers push playback state through setDurationValues, which scales
 * positions onto 0..getMax(), re-renders the thumb bitmap and installs it. getProgress(Long) does
 * the reverse mapping back to seconds. setTouchInteraction only takes effect at the next
 * setDurationValues call.
 */
package com.brarelix.android.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.brarelix.android.core.util.DurationFormatter;
import com.brarelix.android.ui.R;

import java.util.concurrent.TimeUnit;

/**
 * Custom view seekBar.
 * Displays a thumb with showing the current playing time of the video.
 * 
 * See {@link R.styleable#progress Progress Bar Attributes},
 */
@SuppressLint("ClickableViewAccessibility")
public final class AETNSeekBar extends AppCompatSeekBar {

	/**
	 * When false, createThumb never runs, so mThumb, mTimerText and mBalancer stay null and
	 * setDurationValues installs a null thumb.
	 */
	private boolean mShowThumb = false;
	/**
	 * Read only inside setDurationValues, where it chooses VISIBLE or INVISIBLE for both text
	 * views.
	 */
	private boolean mTouchAction = false;
	private LinearLayout mThumb = null;
	private TextView mTimerText = null;
	/**
	 * Always receives the same text and visibility as mTimerText.
	 */
	private TextView mBalancer = null;
	
	
	public AETNSeekBar(final Context pContext) {
		this(pContext, null);
	}

	public AETNSeekBar(final Context pContext, final AttributeSet pAttrs) {
		this(pContext, pAttrs, 0);
	}

	public AETNSeekBar(final Context pContext, final AttributeSet pAttrs, final int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
		// Both attributes default to true when the XML leaves them out.
		TypedArray aArray = pContext.obtainStyledAttributes(pAttrs, R.styleable.progress, pDefStyle, 0);
		this.mShowThumb = aArray.getBoolean(R.styleable.progress_showThumb, true);
		final boolean aUserSeekable=aArray.getBoolean(R.styleable.progress_userSeekable, true);
		aArray.recycle();
        // If loading horizontal_progress throws, the horizontal_progress_sapphire drawable is used
        // instead.
        try {
            setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.horizontal_progress));
        } catch (Exception ex) {
            setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.horizontal_progress_sapphire));
        }

		if (!aUserSeekable) {
			// Returning true consumes every touch, so the user cannot drag the bar, but code can
			// still set its progress.
			setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
		if (this.mShowThumb) {
			createThumb();
		}
	}

	/**
	 * Sets the touch interaction with the seekbar thumb
	 * @param pTouchInteraction
	 */
	public void setTouchInteraction(final boolean pTouchInteraction){
		this.mTouchAction = pTouchInteraction;
	}


    /**
     * Positions are scaled as a fraction of the duration and must be in the same unit as it. With
     * duration 600, position 150 and max 1000, progress is 0.25 × 1000 = 250. A zero duration
     * gives a double Infinity or NaN, and intValue() turns these into Integer.MAX_VALUE or 0.
     */
    public void setDurationValues(final Number pDuration, final Number pCurrentPlayPosition, final Number pCurrentBufferedPosition) {
        Number aMax = getMax();
        Number aCurrentPlayedDuration = ((pCurrentPlayPosition.doubleValue()) / (pDuration.doubleValue())) * (aMax.doubleValue());
        setProgress(aCurrentPlayedDuration.intValue());
        // A null buffered position leaves the secondary progress unchanged.
        if (pCurrentBufferedPosition != null) {
            Number aCurrentBufferedDuration = ((pCurrentBufferedPosition.doubleValue()) / (pDuration.doubleValue())) * (aMax.doubleValue());
            setSecondaryProgress(aCurrentBufferedDuration.intValue());
        }

        BitmapDrawable aThumb = null;
        if (this.mShowThumb) {
            String aTime = DurationFormatter.formattedProgressText(pCurrentPlayPosition.longValue());
            this.mTimerText.setText(aTime);
            this.mBalancer.setText(aTime);
            if (!mTouchAction){
                this.mTimerText.setVisibility(View.INVISIBLE);
                this.mBalancer.setVisibility(View.INVISIBLE);
            } else {
                this.mTimerText.setVisibility(View.VISIBLE);
                this.mBalancer.setVisibility(View.VISIBLE);
            }

            // The thumb layout is not attached to any window, so it is measured with UNSPECIFIED
            // to take its natural size. It is then laid out at that size so the drawing cache has
            // bounds to render into.
            int spec = MeasureSpec.makeMeasureSpec(0 /* any */, MeasureSpec.UNSPECIFIED);
            this.mThumb.measure(spec, spec);
            this.mThumb.layout(0, 0, this.mThumb.getMeasuredWidth(), this.mThumb.getMeasuredHeight());

            this.mThumb.setDrawingCacheEnabled(true);
            this.mThumb.buildDrawingCache(true);

            // The cache bitmap is copied because disabling the cache on the next line releases it.
            aThumb = new BitmapDrawable(getResources(), Bitmap.createBitmap(this.mThumb.getDrawingCache()));
            this.mThumb.setDrawingCacheEnabled(false);
            // Half the thumb width of padding on each side keeps the thumb from being clipped at
            // either end of the track.
            setPadding(aThumb.getIntrinsicWidth() / 2, 0, aThumb.getIntrinsicWidth() / 2, 0);
        }
        setThumb(aThumb);
	}

	private void createThumb() {
		this.mThumb = (LinearLayout) View.inflate(getContext(), R.layout.progress_thumb, null);
		this.mTimerText = this.mThumb.findViewById(R.id.timer);
		this.mBalancer = this.mThumb.findViewById(R.id.balancer);
	}

	/**
	 * Returns the actual progress (in seconds) depending on this instance max value
	 * @param pDuration - The total video duration
	 */
	public Long getProgress(final Long pDuration) {
	    // Seconds become milliseconds, are scaled by progress/max, and become seconds again. For a
	    // duration of 600 s, progress 250 and max 1000, this gives 600000 × 250 / 1000 = 150000
	    // ms, which is 150 s. A max of 0 throws ArithmeticException, and a null duration throws on
	    // unboxing.
	    final int aMaxInterval = getMax();
	    final int aCurrentPlaybackProgress = getProgress();
		long aVideoDuration = TimeUnit.SECONDS.toMillis(pDuration);
		return TimeUnit.MILLISECONDS.toSeconds(aVideoDuration * aCurrentPlaybackProgress / aMaxInterval);
	}


}
