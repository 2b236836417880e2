/*
 * Supplies VideoSignatureGenerator objects by pulling a SignatureKeyProvider from its provider and
 * passing it to VideoPlayerModule.getVideoSignatureGenerator, which also reads the current signing
 * config from UserStates. The static helper accepts a key provider directly, without the Provider.
 * It rejects a null result with a NullPointerException via Preconditions.checkNotNullFromProvides.
 */
package com.brarelix.svod.historyvault.di.modules;

import com.brarelix.android.signature.SignatureKeyProvider;
import com.brarelix.android.signature.VideoSignatureGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoPlayerModule_GetVideoSignatureGeneratorFactory implements Factory<VideoSignatureGenerator> {
  private final VideoPlayerModule module;

  private final Provider<SignatureKeyProvider> decryptKeyProvider;

  public VideoPlayerModule_GetVideoSignatureGeneratorFactory(VideoPlayerModule module,
      Provider<SignatureKeyProvider> decryptKeyProvider) {
    this.module = module;
    this.decryptKeyProvider = decryptKeyProvider;
  }

  @Override
  public VideoSignatureGenerator get() {
    // The key provider is requested from decryptKeyProvider on every get() call.
    return getVideoSignatureGenerator(module, decryptKeyProvider.get());
  }

  public static VideoPlayerModule_GetVideoSignatureGeneratorFactory create(VideoPlayerModule module,
      Provider<SignatureKeyProvider> decryptKeyProvider) {
    return new VideoPlayerModule_GetVideoSignatureGeneratorFactory(module, decryptKeyProvider);
  }

  public static VideoSignatureGenerator getVideoSignatureGenerator(VideoPlayerModule instance,
      SignatureKeyProvider decryptKeyProvider) {
    return Preconditions.checkNotNullFromProvides(instance.getVideoSignatureGenerator(decryptKeyProvider));
  }
}
