/*
 * Supplies AdobeTarget by calling RecommendationHttpModule.provideAdobeTarget on each get(), which
 * reads it from UserStates' current config. The static helper throws a NullPointerException when
 * that config holds none, so a missing AdobeTarget fails at injection time.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.data.config.AdobeTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendationHttpModule_ProvideAdobeTargetFactory implements Factory<AdobeTarget> {
  private final RecommendationHttpModule module;

  public RecommendationHttpModule_ProvideAdobeTargetFactory(RecommendationHttpModule module) {
    this.module = module;
  }

  @Override
  public AdobeTarget get() {
    return provideAdobeTarget(module);
  }

  public static RecommendationHttpModule_ProvideAdobeTargetFactory create(
      RecommendationHttpModule module) {
    return new RecommendationHttpModule_ProvideAdobeTargetFactory(module);
  }

  public static AdobeTarget provideAdobeTarget(RecommendationHttpModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdobeTarget());
  }
}
