/*
 * Tracks the current video and the one after it in a collection, and decides whether an up-next
 * prompt is due near the end of playback. The constructor finds the successor of the starting
 * video. showUpNext stores the remaining time, and refreshControllerState later re-checks the same
 * conditions against that stored time. updateControllerState advances current to next, and
 * blockController suppresses the prompt whatever the time.
 */
package com.brarelix.svod.historyvault.controllers;

import com.brarelix.android.core.data.feeds.playlist.Video;
import com.brarelix.android.core.data.feeds.playlist.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class ContinuousPlayController {

    // Constants
    //----------

    private static final long NO_POSITION = -1;

    /**
     * Equals 30000, and the prompt condition holds only when the remaining time is at most this:
     * 25000 passes, 45000 does not.
     */
    private static final long TRIGGER_TIME = (60 * 1000) / 2;

    // Members
    //--------

    private List<Video> mCollectionList         = new ArrayList<>();

    private VideoInfo mCurrentVideo             = null;
    private VideoInfo mNextVideo                = null;

    private boolean mBlockController            = false;

    /**
     * Stays NO_POSITION (-1) until showUpNext stores a time, and shouldShowUpNext never shows for
     * -1.
     */
    private long mCurrentRemainingTime          = NO_POSITION;

    private OnNextVideoClickListener mOnNextVideoClickListener = null;


    // Constructor
    //------------

    public ContinuousPlayController(List<Video> collectionList, VideoInfo currentVideo, OnNextVideoClickListener listener) {
        // Kept by reference, not copied, so later changes to the caller's list change which video
        // is next. Null is allowed, and every lookup then returns null.
        mCollectionList = collectionList;
        mCurrentVideo = currentVideo;
        mNextVideo = getNextVideoToPlay(currentVideo);

        setOnNextVideoListener(listener);
        initOnNextVideoClick();
    }

    // Public Methods
    //---------------

    public void showUpNext(long currentRemainingTime) {
        // Checks the conditions first and then stores the time, so refreshControllerState can
        // re-check the same value later.
        shouldShowUpNext(currentRemainingTime);
        mCurrentRemainingTime = currentRemainingTime;
    }

    public VideoInfo getNextVideoToPlay() {
        return mNextVideo;
    }

    public void updateControllerState() {
        // Clears the stored time, so nothing is due for the new video until showUpNext runs again.
        // When there was no next video, current and next both become null.
        mCurrentRemainingTime = NO_POSITION;
        mCurrentVideo = mNextVideo;

        mNextVideo = getNextVideoToPlay(mCurrentVideo);
    }

    public void refreshControllerState() {
        shouldShowUpNext(mCurrentRemainingTime);
    }

    public void blockController(boolean block) {
        mBlockController = block;
    }

    public void setOnNextVideoListener(OnNextVideoClickListener listener) {
        this.mOnNextVideoClickListener = listener;
    }

    // Private Methods
    //----------------

    private void initOnNextVideoClick() {
    }

    /**
     * A linear scan that matches by id, not by object identity. It returns the entry after the
     * first match, or null when the video or list is null, the id is absent, or the match is last.
     * With ids A, B, C: current B gives C, and current C gives null.
     */
    private VideoInfo getNextVideoToPlay(VideoInfo currentVideo) {
        VideoInfo nextVideo = null;

        if (currentVideo != null && mCollectionList != null) {
            int totalVideos = mCollectionList.size();
            for (int i = 0; i < totalVideos; i++) {
                VideoInfo video = mCollectionList.get(i).getInfo();
                if (video.getId().equals(currentVideo.getId())) {
                    // Avoid ArrayIndexOutOfBoundsException as we are doing +1,
                    // if we are at the tail of the array we should not check again
                    if (i + 1 != totalVideos) {
                        nextVideo = mCollectionList.get(i + 1).getInfo();
                        break;
                    }
                }
            }
        }

        return nextVideo;
    }

    /**
     * All checks must pass in this order: a time is stored, the time is at most TRIGGER_TIME, the
     * controller is not blocked, and the list is non-empty with a known next video.
     */
    private boolean shouldShowUpNext(long currentRemainingTime) {

        boolean show = currentRemainingTime != NO_POSITION;
        if (show) {
            show = currentRemainingTime <= TRIGGER_TIME;
            if (show) {
                show = !mBlockController;
                if (show) {
                    if (mCollectionList == null || mCollectionList.isEmpty() || mNextVideo == null) {
                        show = false;
                    }
                }
            }
        }
        return show;
    }

    // Interfaces
    //-----------

    public interface OnNextVideoClickListener {
        void onNextVideo(VideoInfo video);
    }


}
