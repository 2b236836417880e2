/*
 * Custom ConstraintLayout that inflates the hero banner, fills it from a HeroViewEntity and
 * reports taps as a stream of HeroClickEvent values. The title, a header with a fallback string
 * resource and an image are all set by setVideoData. The height always follows the screen height
 * captured at construction.
 */
package com.brarelix.svod.historyvault.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brarelix.android.core.extensions.setText
import com.brarelix.android.core.utils.getScreenHeight
import com.brarelix.android.core.utils.imageLoader.ImageCacheStrategy
import com.brarelix.android.core.utils.imageLoader.ImageTransition
import com.brarelix.android.core.utils.imageLoader.glide.GlideImageOptions
import com.brarelix.svod.historyvault.HVaultApplication
import com.brarelix.svod.historyvault.R

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class HeroView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Taps are pushed into this subject and read through heroClickEvent, where LATEST backpressure
     * keeps only the newest unconsumed event.
     */
    private val subject = PublishSubject.create<HeroClickEvent>()
    val heroClickEvent: Flowable<HeroClickEvent> = subject.toFlowable(BackpressureStrategy.LATEST)

    private var heightPixels: Int = 0

    /**
     * Each access calls findViewById again, and nothing is cached.
     */
    private val heroTitle: TextView get() = findViewById(R.id.heroTitle)
    private val heroHeader: TextView get() = findViewById(R.id.heroHeader)
    private val heroImage: ImageView get() = findViewById(R.id.heroImage)

    init {
        View.inflate(context, R.layout.hero_view_layout, this)
        // Casts the context to Activity, so building this view with any other context throws
        // ClassCastException.
        this.heightPixels = getScreenHeight(context as Activity)
    }

    fun setVideoData(viewEntity: HeroViewEntity) {
        // This replaces any earlier listener, so after repeated calls only the latest entity's
        // event is emitted.
        setOnClickListener { subject.onNext(viewEntity.clickEvent) }
        heroTitle.text = viewEntity.title
        heroHeader.setText(viewEntity.flashline ?: context.getString(R.string.hero_default_header_text), 20)
        loadImage(viewEntity.image)
    }

    private fun loadImage(url: String?) {
        val options = GlideImageOptions()
            .errorPlaceholder(R.drawable.h_vault_placeholder)
            .cache(ImageCacheStrategy.ORIGINAL)
        HVaultApplication.appComponent.imageLoader()
            .load(url)
            .transition(ImageTransition.CROSS_FADE)
            .options(options)
            .into(heroImage)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's height spec: on a 2000 px screen the view is exactly 1200 px tall.
        super.onMeasure(widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec((heightPixels * HERO_VIEW_HEIGHT_FACTOR).toInt(), View.MeasureSpec.EXACTLY))
    }

}
