package com.brarelix.android.core.player;

import android.os.Handler;
import android.view.Surface;
import android.widget.MediaController;

import java.util.List;

/**
 * A facade for the player library.
 */
public interface AETNPlayer {

	/**
	 * Callbacks for state changes, errors and video size changes, registered and unregistered
	 * through the two methods below.
	 */
	public interface PlaybackListener {
		void onStateChanged(boolean Prepared, int currentState);
		void onError(Exception e);
		void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
	}

	/**
	 * Playback listeners are added and removed one at a time. The internal error, info and caption
	 * listeners are set rather than added.
	 */
	void addPlaybackListener(PlaybackListener playbackListener);
	void removePlaybackListener(PlaybackListener playbackListener);
	void setInternalErrorListener(InternalErrorListener internalErrorListener);
	void setInfoListener(InfoListener infoListener);

	void setCaptionListener(CaptionListener captionListener);
	void prepare();
	void setSurface(Surface surface);
	void blockingClearSurface();
	void setPlayWhenReady(boolean playWhenReady);
	void release();
	void onRenderersError(Exception e);
	boolean getPlayWhenReady();
	int getPlaybackState();

	/**
	 * Gets the currently selected track for the given track type.
	 * @param trackType The track type.
	 * @return The selected track index in the array of trackType tracks.
	 */
	int getSelectedTrack(int trackType);

	/**
	 * Select a track for the given track type.
	 *
	 * @param type The track type.
	 * @param index The track index within the array of trackType tracks.
	 */
	void setSelectedTrack(int type, int index);

	/**
	 * Position is in milliseconds.
	 */
	void seekTo(long positionMs);
	void setBackgrounded( boolean backgrounded );
	boolean getBackgrounded();
	long getCurrentPosition();
	long getDuration();
	Handler getMainHandler();

	/**
	 * Receives player failures wrapped as AETNPlayerError.
	 */
	interface InternalErrorListener {
		void onError( AETNPlayerError eplayer );
	}

	interface CaptionListener {
		void onCues( List<AETNPlayerCue> list);
	}

	interface InfoListener {
		void onDroppedFrames( int count, long elapsed );
		void onBandwidthSample( int elapsedMs, long bytes, long bps );
		void onLoadStarted( int sourceId, long length, int type, int trigger, long mediaStartTimeMs, long mediaEndTimeMs );
		void onLoadCompleted( int sourceId, long bytesLoaded, int type, int trigger, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs );
		void onDecoderInitialized( String decoderName, long elapsedRealtimeMs, long initializationDurationMs );
		void onVideoFormatEnabled( String format, int trigger, long mediaTimeMs );
		void onAudioFormatEnabled( String format, int trigger, long mediaTimeMs );
		void onAvailableRangeChanged( int sourceId, boolean isLive, long[] availableRange );
	}

	/**
	 * Adapter so the standard MediaController widget can drive this player.
	 */
	MediaController.MediaPlayerControl getPlayerControl();
}
