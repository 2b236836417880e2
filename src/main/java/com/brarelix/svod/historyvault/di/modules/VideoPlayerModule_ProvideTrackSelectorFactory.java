/*
 * Dagger factory that supplies a DefaultTrackSelector by delegating to
 * VideoPlayerModule.provideTrackSelector; it stores no instance, so every get() asks the module
 * again.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoPlayerModule_ProvideTrackSelectorFactory implements Factory<DefaultTrackSelector> {
    private final VideoPlayerModule module;

    public VideoPlayerModule_ProvideTrackSelectorFactory(VideoPlayerModule module) {
        this.module = module;
    }

    @Override
    public DefaultTrackSelector get() {
        return provideTrackSelector(this.module);
    }

    public static VideoPlayerModule_ProvideTrackSelectorFactory create(VideoPlayerModule module) {
        return new VideoPlayerModule_ProvideTrackSelectorFactory(module);
    }

    /**
     * Static path usable without a factory instance; checkNotNullFromProvides throws if the module
     * method returns null, so a null selector never reaches the injection site.
     */
    public static DefaultTrackSelector provideTrackSelector(VideoPlayerModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideTrackSelector());
    }
}
