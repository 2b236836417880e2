/*
 * Activity-scoped graph that injects PlaylistDetailsActivity, using the PlaylistDetailsModule
 * instance passed to AppComponent.addPlaylistDetailsComponent.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.svod.historyvault.activity.PlaylistDetailsActivity;
import com.brarelix.svod.historyvault.di.modules.PlaylistDetailsModule;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = {PlaylistDetailsModule.class})
public interface PlaylistDetailsComponent
{
    void inject(PlaylistDetailsActivity playlistDetailsActivity);
}
