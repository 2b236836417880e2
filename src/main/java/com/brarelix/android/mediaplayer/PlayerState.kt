/*
 * Lists the playback and up-next states sent from the player to its view and listeners.
 */
package com.brarelix.android.mediaplayer

enum class PlayerState {
    BUFFERING,
    PLAYING,
    PAUSED,
    FINISHED,
    PLAY_NEXT,
    SHOW_UP_NEXT,
    HIDE_UP_NEXT,
    ERROR,
    TRACK_CHANGED
}
