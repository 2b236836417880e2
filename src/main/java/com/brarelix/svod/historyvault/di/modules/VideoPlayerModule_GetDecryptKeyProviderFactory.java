/*
 * Supplies SignatureKeyProvider objects by calling VideoPlayerModule.getDecryptKeyProvider, which
 * takes no inputs, so the factory holds only the module instance. Nothing is cached here.
 * Preconditions.checkNotNullFromProvides turns a null return into a NullPointerException.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.signature.SignatureKeyProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoPlayerModule_GetDecryptKeyProviderFactory implements Factory<SignatureKeyProvider> {
  private final VideoPlayerModule module;

  public VideoPlayerModule_GetDecryptKeyProviderFactory(VideoPlayerModule module) {
    this.module = module;
  }

  @Override
  public SignatureKeyProvider get() {
    return getDecryptKeyProvider(module);
  }

  public static VideoPlayerModule_GetDecryptKeyProviderFactory create(VideoPlayerModule module) {
    return new VideoPlayerModule_GetDecryptKeyProviderFactory(module);
  }

  public static SignatureKeyProvider getDecryptKeyProvider(VideoPlayerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getDecryptKeyProvider());
  }
}
