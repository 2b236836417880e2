package com.brarelix.svod.historyvault.presentation.presenter

import android.annotation.SuppressLint
import com.brarelix.android.core.data.feeds.playlist.VideoInfo
import com.brarelix.android.core.mvp.BasePresenter
import com.brarelix.android.pulse.service.PulseService
import com.brarelix.svod.historyvault.Const
import com.brarelix.svod.historyvault.presentation.view.ExpandedControllerView
import retrofit2.HttpException
import javax.inject.Inject

class ExpandedControllerPresenter @Inject constructor(
    private val pulseService: PulseService
) : BasePresenter<ExpandedControllerView>() {

    /**
     * Fetches the program's saved progress so the cast can start from it. A 404 means the program
     * has none, so it is cast from the start, as the local player does; any other error is
     * printed and the program is cast from the start too.
     */
    @SuppressLint("CheckResult")
    fun castSelectedProgram(
        program: VideoInfo,
        videoInfoList: List<VideoInfo>
    ) {
        pulseService.getVideoProgress(program.id)
            .subscribe(
                {
                    onProgramPulseReceived(
                        it.results.progress,
                        program,
                        videoInfoList
                    )
                },
                {
                    if ((it as? HttpException)?.code() != Const.CODE_NOT_FOUND) it.printStackTrace()
                    onProgramPulseReceived(0, program, videoInfoList)
                }
            )
    }

    private fun onProgramPulseReceived(
        progress: Long,
        program: VideoInfo,
        videoInfoList: List<VideoInfo>
    ) {
        // If view is null, the call is skipped and the progress is dropped.
        view?.castSelectedProgram(program, progress, videoInfoList)
    }
}
