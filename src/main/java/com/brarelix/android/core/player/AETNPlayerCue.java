package com.brarelix.android.core.player;

/**
 * One caption cue handed to {@link AETNPlayer.CaptionListener}; no listener reads its content yet.
 */
public class AETNPlayerCue {
}
