/*
 * Carries reset commands through a shared flow that replays the latest one to new collectors;
 * sendCommand emits without suspending.
 */
package com.brarelix.android.core.firebase

import kotlinx.coroutines.flow.MutableSharedFlow

class AppCommandHolder {

    val state = MutableSharedFlow<ResetAppCommand>(1, 1)

    fun sendCommand(command: ResetAppCommand) {
        state.tryEmit(command)
    }

}
