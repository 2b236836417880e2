/*
 * Static factory that exposes a TextView's text changes as an InitialValueObservable backed by
 * TextViewTextObservable. @CheckResult flags callers that ignore the returned observable.
 */
package com.brarelix.android.ui.widget;

import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.brarelix.android.ui.internal.InitialValueObservable;

public final class RxTextView {

    @CheckResult
    @NonNull
    public static InitialValueObservable<CharSequence> textChanges(@NonNull TextView view) {
        return new TextViewTextObservable(view);
    }
}
