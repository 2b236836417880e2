/*
 * Records the list position that holds the active view, the view itself, and whether that view is
 * detached. A new controller starts with no position (Integer.MIN_VALUE) and is marked detached.
 * setActiveView stores a view and position and marks it detached again until setViewState says
 * otherwise. Only the position is written to a parcel. A controller restored from one has a null
 * view and its detached flag false.
 */
package com.brarelix.svod.historyvault.adapters;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * A controller to keep details of an active view.
 */

public class ActiveViewController implements Parcelable {
    private View mActiveView;
    private int mActiveViewPosition;
    // Whether the active view is currently detached.
    private boolean mIsViewDetached;

    public ActiveViewController() {
        // Integer.MIN_VALUE stands for no active position.
        mActiveViewPosition = Integer.MIN_VALUE;
        mIsViewDetached = true;
        mActiveView = null;
    }

    protected ActiveViewController(Parcel in) {
        mActiveViewPosition = in.readInt();
    }

    public void setActiveView(View activeView, int position) {
        mActiveView = activeView;
        mActiveViewPosition = position;
        mIsViewDetached = true;
    }

    public void setViewState(boolean isViewDetached) {
        mIsViewDetached = isViewDetached;
    }

    public View getActiveView() {
        return mActiveView;
    }

    public boolean isViewDetached() {
        return mIsViewDetached;
    }

    public int getActiveViewPosition() {
        return mActiveViewPosition;
    }

    public boolean isActiveView(int activeViewPosition) {
        // Asking about Integer.MIN_VALUE returns false even right after construction, when the
        // stored position equals it.
        return ((mActiveViewPosition == activeViewPosition) && (mActiveViewPosition != Integer.MIN_VALUE));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Only the position is written; the View and the detached flag are not parcelable state
        // here.
        dest.writeInt(mActiveViewPosition);
    }

    public static final Creator<ActiveViewController> CREATOR = new Creator<ActiveViewController>() {
        @Override
        public ActiveViewController createFromParcel(Parcel in) {
            return new ActiveViewController(in);
        }

        @Override
        public ActiveViewController[] newArray(int size) {
            return new ActiveViewController[size];
        }
    };
}
