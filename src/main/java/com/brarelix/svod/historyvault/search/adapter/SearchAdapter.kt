/*
 * Shows search results as rows of title and thumbnail and reports taps as one stream. setItems and
 * clearData replace the list and redraw every row. Each view holder pushes its bound VideoInfo
 * into a shared subject, which clickEvent exposes with throttling.
 */
package com.brarelix.svod.historyvault.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.utils.imageLoader.ImageCacheStrategy
import com.brarelix.android.core.utils.imageLoader.ImageLoader
import com.brarelix.android.core.utils.imageLoader.ImageTransformation
import com.brarelix.android.core.utils.imageLoader.ImageTransition
import com.brarelix.android.core.utils.imageLoader.glide.GlideImageOptions
import com.brarelix.android.core.utils.imageLoader.glide.ImageLoaderOptions
import com.brarelix.svod.historyvault.R

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

// Clicks arriving within this many milliseconds of the previous one are ignored.
private const val NEXT_CLICK_DELAY = 1000L

class SearchAdapter(
    private val imageLoader: ImageLoader
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * This subject is shared by every SearchViewHolder created here, so clicks from all rows feed
     * one stream.
     */
    private val publishSubject = PublishSubject.create<VideoInfo>()
    /**
     * Taps at 0, 400 and 1200 ms emit the first and the third, because 400 falls inside the 1000
     * ms window that opened at 0.
     */
    val clickEvent = publishSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .throttleFirst(NEXT_CLICK_DELAY, TimeUnit.MILLISECONDS)!!

    private var searchVideoItems: List<VideoInfo> = emptyList()

    /**
     * The list is kept by reference, and the whole list is redrawn without diffing.
     */
    fun setItems(searchVideoItems: List<VideoInfo>) {
        this.searchVideoItems = searchVideoItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return SearchViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false),
            publishSubject
        )
    }

    override fun getItemCount(): Int {
        return searchVideoItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = searchVideoItems[position]

        holder as SearchViewHolder
        // Setting the item on each bind makes a recycled holder report the row it now shows.
        holder.item = item
        holder.title.text = item.title

        val options = GlideImageOptions().dontAnimate()
            .cache(ImageCacheStrategy.ORIGINAL)
            .transform(ImageTransformation.None)
            .errorPlaceholder(R.drawable.h_vault_placeholder)

        // The image is sized for the videoRatio field, and the placeholder shows if loading fails.
        imageLoader.loadWithResize(item.images.sizes.videoRatio)
            .options(options)
            .transition(ImageTransition.CROSS_FADE)
            .into(holder.image)
    }

    fun clearData() {
        searchVideoItems = emptyList()
        notifyDataSetChanged()
    }

    class SearchViewHolder(
        view: View,
        publishSubject: PublishSubject<VideoInfo>
    ) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.searchResultItemTitle)
        val image: ImageView = view.findViewById(R.id.searchResultItemImage)

        /**
         * This is set in onBindViewHolder, so a click before the first bind would throw on reading
         * it.
         */
        lateinit var item: VideoInfo

        init {
            view.setOnClickListener { publishSubject.onNext(item) }
        }
    }
}
