// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services: binds an activity's views to the media of the current cast session. It follows the
// session manager, so views bound before a session starts follow that session's media; each bound
// view is brought up to date on every status, metadata and progress report. Images are not fetched:
// an image view shows its placeholder.
package com.google.android.gms.cast.framework.media.uicontroller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;
import java.util.List;

public class UIMediaController {

  private final Activity activity;
  private final SessionManager sessionManager;
  private final List<Runnable> boundViews = new ArrayList<>();
  private RemoteMediaClient remoteMediaClient;

  private final RemoteMediaClient.Listener mediaListener = new RemoteMediaClient.Listener() {
    @Override
    public void onStatusUpdated() {
      updateViews();
    }

    @Override
    public void onMetadataUpdated() {
      updateViews();
    }

    @Override
    public void onQueueStatusUpdated() {}

    @Override
    public void onPreloadStatusUpdated() {}

    @Override
    public void onSendingRemoteMediaRequest() {}

    @Override
    public void onAdBreakStatusUpdated() {}
  };

  private final RemoteMediaClient.ProgressListener progressListener = (progress, duration) ->
      updateViews();

  private final SessionManagerListener<CastSession> sessionListener =
      new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
          attach(session.getRemoteMediaClient());
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
          attach(null);
        }

        @Override
        public void onSessionStarting(CastSession session) {}

        @Override
        public void onSessionStartFailed(CastSession session, int error) {}

        @Override
        public void onSessionEnding(CastSession session) {}

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {}

        // A resumed session is not attached here, so the views stay unbound until a new session
        // starts; the Cast SDK's controller also follows a resumed session.
        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {}

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {}

        @Override
        public void onSessionSuspended(CastSession session, int reason) {}
      };

  public UIMediaController(Activity activity) {
    this.activity = activity;
    sessionManager = CastContext.getSharedInstance(activity).getSessionManager();
    sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
    CastSession session = sessionManager.getCurrentCastSession();
    attach(session == null ? null : session.getRemoteMediaClient());
  }

  public RemoteMediaClient getRemoteMediaClient() {
    return remoteMediaClient;
  }

  /** Stops following the session; the activity or fragment calls it when it is destroyed. */
  public void dispose() {
    sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);
    attach(null);
    boundViews.clear();
  }

  public void bindImageViewToImageOfCurrentItem(ImageView view, ImageHints hints,
      int placeholderResId) {
    // The hints go unused and no update is bound, so the view never leaves its placeholder; a zero
    // id leaves the view as it was.
    if (placeholderResId != 0) {
      view.setImageResource(placeholderResId);
    }
  }

  /** Shows the pause drawable while the media plays and the play drawable otherwise. */
  public void bindImageViewToPlayPauseToggle(ImageView view, Drawable playDrawable,
      Drawable pauseDrawable, Drawable stopDrawable, View loadingIndicator,
      boolean hideWhenStopped) {
    view.setOnClickListener(clicked -> {
      if (remoteMediaClient != null) {
        remoteMediaClient.togglePlayback();
      }
    });
    // The stop drawable, loading indicator and hideWhenStopped are ignored in this stub; the Cast
    // SDK uses them for live streams, buffering and the stopped state.
    bind(() -> view.setImageDrawable(
        remoteMediaClient != null && remoteMediaClient.isPlaying() ? pauseDrawable : playDrawable));
  }

  public void bindViewToRewind(View view, long skipStepMs) {
    view.setOnClickListener(clicked -> {
      if (remoteMediaClient != null) {
        remoteMediaClient.seek(Math.max(0,
            remoteMediaClient.getApproximateStreamPosition() - skipStepMs));
      }
    });
  }

  /** The bar's range is the stream in milliseconds; letting go of the thumb seeks there. */
  public void bindSeekBar(SeekBar seekBar) {
    boolean[] tracking = {false};
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {}

      @Override
      public void onStartTrackingTouch(SeekBar bar) {
        tracking[0] = true;
      }

      @Override
      public void onStopTrackingTouch(SeekBar bar) {
        tracking[0] = false;
        if (remoteMediaClient != null) {
          remoteMediaClient.seek(bar.getProgress());
        }
      }
    });
    bind(() -> {
      if (remoteMediaClient != null && !tracking[0]) {
        seekBar.setMax((int) remoteMediaClient.getStreamDuration());
        seekBar.setProgress((int) remoteMediaClient.getApproximateStreamPosition());
      }
    });
  }

  public void bindTextViewToMetadataOfCurrentItem(TextView view, String key) {
    bind(() -> {
      MediaInfo media = remoteMediaClient == null ? null : remoteMediaClient.getMediaInfo();
      if (media != null && media.getMetadata() != null) {
        view.setText(media.getMetadata().getString(key));
      }
    });
  }

  /** A click opens the expanded controller that the cast options name. */
  public void bindViewToLaunchExpandedController(View view) {
    view.setOnClickListener(clicked -> {
      String className = CastContext.getSharedInstance(activity).getCastOptions()
          .getCastMediaOptions().getExpandedControllerActivityClassName();
      if (className != null) {
        activity.startActivity(new Intent().setClassName(activity, className));
      }
    });
  }

  public void bindViewVisibilityToMediaSession(View view, int invisibleState) {
    bind(() -> view.setVisibility(remoteMediaClient != null && remoteMediaClient.hasMediaSession()
        ? View.VISIBLE : invisibleState));
  }

  private void bind(Runnable update) {
    boundViews.add(update);
    update.run();
  }

  private void attach(RemoteMediaClient client) {
    if (remoteMediaClient != null) {
      remoteMediaClient.removeListener(mediaListener);
      remoteMediaClient.removeProgressListener(progressListener);
    }
    remoteMediaClient = client;
    if (client != null) {
      client.addListener(mediaListener);
      client.addProgressListener(progressListener, 1000);
    }
    updateViews();
  }

  private void updateViews() {
    for (Runnable update : boundViews) {
      update.run();
    }
  }
}
