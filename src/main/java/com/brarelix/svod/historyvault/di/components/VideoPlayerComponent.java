/*
 * Activity-scoped graph for VideoPlayerActivityV2. It is built from a VideoPlayerModule the caller
 * supplies and a CedexisHttpModule that Dagger creates itself.
 */
package com.brarelix.svod.historyvault.di.components;

import com.brarelix.android.core.di.ActivityScope;
import com.brarelix.svod.historyvault.di.modules.VideoPlayerModule;
import com.brarelix.svod.historyvault.di.modules.http.CedexisHttpModule;
import com.brarelix.svod.historyvault.video.activity.VideoPlayerActivityV2;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = {VideoPlayerModule.class, CedexisHttpModule.class})
public interface VideoPlayerComponent
{

    void inject(VideoPlayerActivityV2 playerActivity);
}
