/*
 * Builds the property map for video events by filling a JSON template with escaped values, parsing
 * it back into a map with Gson and adding a clip title prefixed by the brand_prefix global
 * parameter.
 */
package com.brarelix.android.analytics.tracker

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import kotlin.jvm.JvmStatic

object AnalyticsHelper {

    private const val VIDEO = """{"Video Category":"%s","Video SF vs LF":"%s","Video TV vs Non-TV":"%s","Video Episode":"%s","Video Fast Follow vs Archive":"%s"}"""

    /**
     * Escapes backslashes and quotes so each value stays valid inside the template; a null becomes
     * the text null.
     */
    private fun jsonText(value: String?): String =
        value.toString().replace("\\", "\\\\").replace("\"", "\\\"")

    @JvmStatic
    fun getVideo(title: String, category: String?, longForm:Boolean,
                 tvOrNot : Boolean, episode : String?, fastFollow : String?) : HashMap<String, String>{
        val formattedVideo = String.format(Locale.US, VIDEO, jsonText(category), if (longForm) "Longform" else "Shortform",
            if (tvOrNot) "Show" else "Movie", jsonText(episode), jsonText(fastFollow))
        val type = object : TypeToken<HashMap<String?, String?>?>() {}.type
        val gson = Gson()
        val videoParams: HashMap<String, String> = gson.fromJson(formattedVideo, type)

        val showIdPrefix = TeaTracker.getGlobalParameter("brand_prefix")
        // Strips apostrophes and spaces, so "Bob's Show" gives BobsShow and a clip title of
        // prefix:BobsShow:BobsShow.
        title.replace("'","")
            .replace(" ","").run {
                videoParams["Video Clip Title"] =  "$showIdPrefix:$this:$this"
                return videoParams
            }
    }
}
