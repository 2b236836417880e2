package com.brarelix.svod.historyvault.presentation.presenter

import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.pulse.service.PulseService
import com.brarelix.svod.historyvault.presentation.view.SettingsScreenView

import javax.inject.Inject

class SettingsScreenPresenter @Inject constructor(
        private val pulseService: PulseService
) : BasePresenter<SettingsScreenView>() {

    fun castSelectedProgram(program: VideoInfo, videoInfoList: List<VideoInfo>) {
        // Casting waits for this program's saved progress. If the request fails, the stack
        // trace is printed and the view is asked to cast from the start.
        pulseService.getVideoProgress(program.id)
                    .subscribe({ pulse ->
                       onProgramPulseReceived(pulse.results.progress, program, videoInfoList)
                    }, { e ->
                        e.printStackTrace()
                        onProgramPulseReceived(0L, program, videoInfoList)
                    })
    }

    private fun onProgramPulseReceived(progress: Long, program: VideoInfo, videoInfoList: List<VideoInfo>) {
        view?.castSelectedProgram(program, progress, videoInfoList)
    }
}
