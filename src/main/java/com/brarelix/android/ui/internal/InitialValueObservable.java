package com.brarelix.android.ui.internal;

/**
 * An observable that emits the current value of a view on subscribe and then its changes. It is
 * RxBinding's InitialValueObservable, so it can be handed wherever that type is expected.
 */
public abstract class InitialValueObservable<T> extends com.jakewharton.rxbinding2.InitialValueObservable<T> {
}
