package com.brarelix.android.ui.widget;

import android.widget.TextView;

import com.brarelix.android.ui.internal.InitialValueObservable;

import io.reactivex.Observer;

/**
 * Emits the text of a TextView: its current text on subscribe, then the text after each change.
 */
final class TextViewTextObservable extends InitialValueObservable<CharSequence> {

    private final TextView view;

    TextViewTextObservable(TextView view) {
        this.view = view;
    }

    @Override
    protected void subscribeListener(Observer<? super CharSequence> observer) {
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(view).skipInitialValue().subscribe(observer);
    }

    @Override
    protected CharSequence getInitialValue() {
        return view.getText();
    }
}
