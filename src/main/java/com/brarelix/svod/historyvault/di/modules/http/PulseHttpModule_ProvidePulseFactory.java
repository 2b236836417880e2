/*
 * Supplies the app's PulseProvider by calling PulseHttpModule.providePulse, which takes no inputs.
 * The static helper throws a NullPointerException if that method returns null. get() runs it on
 * each call, leaving any reuse to the component's scoping.
 */
package com.brarelix.svod.historyvault.di.modules.http;

import com.brarelix.android.core.storage.provider.PulseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PulseHttpModule_ProvidePulseFactory implements Factory<PulseProvider> {
  private final PulseHttpModule module;

  public PulseHttpModule_ProvidePulseFactory(PulseHttpModule module) {
    this.module = module;
  }

  @Override
  public PulseProvider get() {
    return providePulse(module);
  }

  public static PulseHttpModule_ProvidePulseFactory create(PulseHttpModule module) {
    return new PulseHttpModule_ProvidePulseFactory(module);
  }

  public static PulseProvider providePulse(PulseHttpModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePulse());
  }
}
