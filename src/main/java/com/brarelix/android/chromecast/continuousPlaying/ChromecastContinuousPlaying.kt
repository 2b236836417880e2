/*
 * Drives the continuous-playing overlay for a cast session by turning receiver messages and
 * overlay button clicks into ContinuousPlayingEvent values on event. attachSession must run first,
 * because the session supplies both the message stream and the receiver playlist. Video details
 * arrive asynchronously from VideoDataProvider, and ContinuousPlayingQueue holds the upcoming
 * videos. All events go through one PublishSubject, so a subscriber sees only events emitted after
 * it subscribes.
 */
package com.brarelix.android.chromecast.continuousPlaying

import com.brarelix.android.chromecast.ChromecastSession
import com.brarelix.android.chromecast.continuousPlaying.queue.ContinuousPlayingQueue
import com.brarelix.android.chromecast.continuousPlaying.queue.QueueState
import com.brarelix.android.chromecast.event.ReceiverMessageState
import com.brarelix.android.chromecast.messageBus.ChromecastSessionMessage
import com.brarelix.android.chromecast.messageBus.MessageMetadata
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class ChromecastContinuousPlaying(private val continuousPlayingQueue: ContinuousPlayingQueue,
                                  private val videoDataProvider: VideoDataProvider) {

    /**
     * Stays null until attachSession runs, and while it is null every step that needs the session
     * is skipped.
     */
    private var chromecastSession: ChromecastSession? = null

    /**
     * Holds only the latest video-data request. onPlayingStarted disposes it, so a result that
     * arrives after playback begins is dropped instead of showing the overlay.
     */
    private var videoDataSubscription: Disposable? = null
    private var sessionSubscription: Disposable? = null
    /**
     * Holds the button-stream subscriptions from attachContinuousPlayingViewEvents. The
     * doOnDispose on event clears them whenever a subscriber to event disposes.
     */
    private val continuousPlayingSubscriptions = CompositeDisposable()
    /**
     * subject for internal use only
     */
    private val publishSubject = PublishSubject.create<ContinuousPlayingEvent>()
    /**
     * Get continuous playing events
     */
    val event: Flowable<ContinuousPlayingEvent> = publishSubject
            .doOnDispose { continuousPlayingSubscriptions.clear() }
            .toFlowable(BackpressureStrategy.LATEST)
            .distinctUntilChanged()

    /**
     * Disposes the old message subscription before subscribing to the new session, so the previous
     * session's messages stop arriving. If receiverMessageEvent is null, sessionSubscription
     * becomes null and no messages are handled.
     */
    internal fun attachSession(session: ChromecastSession) {
        chromecastSession = session
        sessionSubscription?.dispose()
        sessionSubscription = session.receiverMessageEvent?.subscribe(::onMessageReceived, ::onError)
    }

    /**
     * PLAYING_STARTED and PLAYING_ENDED both hide the overlay, CONTINUOUS_PLAYING_STARTED asks the
     * queue for its next state, and every other state is ignored.
     */
    private fun onMessageReceived(message: ReceiverMessageState) {
        when (message) {
            ReceiverMessageState.PLAYING_STARTED,
            ReceiverMessageState.PLAYING_ENDED -> onPlayingStarted()
            ReceiverMessageState.CONTINUOUS_PLAYING_STARTED -> continuousPlayingStartedMessageReceived(continuousPlayingQueue.next())
            else -> {}
        }
    }

    /**
     * A next element is shown directly, while an empty queue falls back to the receiver playlist.
     */
    private fun continuousPlayingStartedMessageReceived(queueState: QueueState) {
        when (queueState) {
            is QueueState.NextElement -> publishSubject.onNext(ContinuousPlayingEvent.Show(queueState.videoInfo))
            is QueueState.EmptyQueue -> onEmptyQueueReceived()
        }
    }

    private fun onPlayingStarted() {
        videoDataSubscription?.dispose()
        // Hide is a single object, so the distinctUntilChanged on event drops a second Hide in a
        // row. Show and PlayNow are plain classes compared by reference, so each new instance
        // passes.
        publishSubject.onNext(ContinuousPlayingEvent.Hide)
    }

    /**
     * Fetches details for the first entry of the receiver playlist and shows it. With no session
     * or an empty playlist nothing is emitted and the overlay stays as it was.
     */
    private fun onEmptyQueueReceived() {
        chromecastSession?.run {
            val playlistList = receiverPlaylist.playlist
            if (playlistList.isNotEmpty()) {
                videoDataSubscription = videoDataProvider.getVideoInfo(playlistList.first()).subscribe(::onVideoInfoListReceived, ::onError)
            }
        }
    }

    /**
     * This single-video overload serves the empty-queue fallback, and the list overload below
     * serves Play now.
     */
    private fun onVideoInfoListReceived(videoInfo: VideoInfo) {
        publishSubject.onNext(ContinuousPlayingEvent.Show(videoInfo))
    }

    /**
     * Can be called more than once; each stream is added to the same CompositeDisposable and they
     * are all cleared together.
     */
    fun attachContinuousPlayingViewEvents(event: Flowable<ContinuousPlayingButton>) {
        continuousPlayingSubscriptions.add(event.subscribe(::onButtonEventReceived, ::onError))
    }

    private fun onButtonEventReceived(continuousPlayingButton: ContinuousPlayingButton) {
        when (continuousPlayingButton) {
            is ContinuousPlayingButton.PlayNow -> onPlayNextButtonEventReceived(continuousPlayingButton)
            is ContinuousPlayingButton.ExitButton -> onExitButtonEventReceived()
        }
    }

    /**
     * Hides the overlay locally first, then asks the receiver to turn continuous playing off.
     */
    private fun onExitButtonEventReceived() {
        publishSubject.onNext(ContinuousPlayingEvent.Hide)
        sendDisableContinuousPlayingMessage()
    }

    /**
     * Wraps DisableContinuousPlaying metadata in a session message and sends its id and payload.
     * Without an attached session nothing is sent.
     */
    private fun sendDisableContinuousPlayingMessage() {
        val metadata = MessageMetadata.DisableContinuousPlaying()
        val message = ChromecastSessionMessage(metadata)
        val messageData = message.message

        chromecastSession?.sendMessage(message.messageId, messageData)
    }

    /**
     * Skips the first receiver-playlist entry and fetches details for the rest; for example, a
     * playlist of [a, b, c] requests [b, c]. That result and the chosen video then rebuild the
     * queue.
     */
    private fun onPlayNextButtonEventReceived(continuousPlayingButton: ContinuousPlayingButton.PlayNow) {
        chromecastSession?.run {
            val playlistList = receiverPlaylist.playlist
            if (playlistList.isNotEmpty()) {
                videoDataSubscription = videoDataProvider.getVideoInfoList(playlistList.drop(1))
                        .subscribe({ onVideoInfoListReceived(it, continuousPlayingButton) },
                                ::onError)
            }
        }
    }

    /**
     * toList copies the queue, so the list inside the emitted PlayNow does not change when the
     * queue changes later.
     */
    private fun onVideoInfoListReceived(playlist: List<VideoInfo>, continuousPlayingButton: ContinuousPlayingButton.PlayNow) {
        continuousPlayingQueue.create(playlist, continuousPlayingButton.videoInfo)
        val continuousPlaylist = continuousPlayingQueue.queue.toList()
        publishSubject.onNext(ContinuousPlayingEvent.PlayNow(continuousPlayingButton.videoInfo, continuousPlaylist))
    }

    /**
     * Only logs the error. Under Rx rules the failing stream is terminated, so a failed session
     * stream stops message handling until attachSession runs again.
     */
    private fun onError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Rebuilds the queue from the given list and the current video, the same way the Play-now path
     * does.
     */
    internal fun attachVideoList(videoList: List<VideoInfo>, actualVideo: VideoInfo) {
        continuousPlayingQueue.create(videoList, actualVideo)
    }

    /**
     * Delegates to the queue, so it reflects whatever attachVideoList or Play now last built.
     */
    fun getContinuousPlaylist(): List<ContinuousPlaylistItem> {
        return continuousPlayingQueue.getPlaylist()
    }

}
