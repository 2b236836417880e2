/*
 * Sets the userStates field of a VideoSignatureService that is already built. injectMembers
 * resolves the stored provider and passes the value to the static injectUserStates, which
 * VideoSignatureService_Factory also calls directly with its own provider's value.
 */
package com.brarelix.android.signature;

import com.brarelix.android.core.UserStatesDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoSignatureService_MembersInjector implements MembersInjector<VideoSignatureService> {
  private final Provider<UserStatesDelegate> userStatesProvider;

  public VideoSignatureService_MembersInjector(Provider<UserStatesDelegate> userStatesProvider) {
    this.userStatesProvider = userStatesProvider;
  }

  public static MembersInjector<VideoSignatureService> create(
      Provider<UserStatesDelegate> userStatesProvider) {
    return new VideoSignatureService_MembersInjector(userStatesProvider);
  }

  @Override
  public void injectMembers(VideoSignatureService instance) {
    injectUserStates(instance, userStatesProvider.get());
  }

  public static void injectUserStates(VideoSignatureService instance,
      UserStatesDelegate userStates) {
    // Writes the field directly, so the field must be visible from this package; any earlier value
    // is overwritten.
    instance.userStates = userStates;
  }
}
