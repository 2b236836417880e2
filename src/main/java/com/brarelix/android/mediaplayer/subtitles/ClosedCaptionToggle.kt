/*
 * Switches subtitle output on or off by replacing the whole parameter set of the given
 * DefaultTrackSelector. isEnabled reads the disabled flag of renderer index 2, and toggle picks
 * show or hide from it. Both go through switchCC, which falls back to disableCC when there is no
 * track info or no text groups.
 */
package com.brarelix.android.mediaplayer.subtitles

import android.content.Context
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

class ClosedCaptionToggle(private val context: Context, private val trackSelector: DefaultTrackSelector) {
  // Renderer index of the text renderer
  private val textRendererType = 2
  private val defaultGroupIndex = 0
  private val defaultTracks = 0

  /**
   * True unless renderer 2 is flagged disabled, so a selector with default parameters reports
   * captions as on.
   */
  val isEnabled: Boolean
    get() = !trackSelector.parameters.getRendererDisabled(textRendererType)

  fun toggle() {
    if (isEnabled) {
      hide()
    } else {
      show()
    }
  }

  private fun show() {
    switchCC(true)
  }

  fun hide() {
    switchCC(false)
  }

  private fun switchCC(isEnabled: Boolean) {
    val currentMappedTrackInfo = trackSelector.currentMappedTrackInfo
    if (currentMappedTrackInfo == null) {
      disableCC()
      return
    }
    val trackGroups = currentMappedTrackInfo.getTrackGroups(textRendererType)
    if (trackGroups.length == 0) {
      disableCC()
      return
    }
    val trackIndices = defaultTracks
    val selectionOverride = DefaultTrackSelector.SelectionOverride(defaultGroupIndex, trackIndices)
    // Built from a new builder rather than the current parameters, so only these settings apply;
    // the override pins track 0 of group 0.
    val newParameters = DefaultTrackSelector.ParametersBuilder(context)
      .setRendererDisabled(textRendererType, !isEnabled)
      .setSelectionOverride(
        textRendererType, trackGroups,
        selectionOverride
      )
      .build()
    trackSelector.parameters = newParameters
  }

  private fun disableCC() {
    val newParameters = DefaultTrackSelector.ParametersBuilder(context)
      .setRendererDisabled(textRendererType, true)
      .build()
    trackSelector.parameters = newParameters
  }
}
