/*
 * Decides whether a subscription result is a new paid conversion and, if so, reports it to
 * analytics and to the backend. perform bridges the Rx call into a suspend function:
 * userRepository.conversion runs on the io scheduler and reports back on the main thread. Its
 * outcome resumes the coroutine as SyncConversionSuccess or SyncConversionError. The caller's
 * CompositeDisposable owns the subscription, so disposing it before completion leaves the
 * coroutine suspended.
 */
package com.brarelix.android.analytics.usecase

import com.brarelix.android.analytics.tracker.AppEventLoggerSingleton
import com.brarelix.android.analytics.tracker.BranchIOEvent
import com.brarelix.android.analytics.tracker.BranchIOTracker
import com.brarelix.android.core.data.entitlements.user.SubscriptionResult
import com.brarelix.android.core.repository.UserRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SyncConversionUseCase constructor(
    private val branchIOTracker: BranchIOTracker,
    private val userRepository: UserRepository
) {

    suspend fun perform(
        result: SubscriptionResult,
        disposable: CompositeDisposable
    ): SyncConversionUseCaseResult {
        // suspendCoroutine is not cancellable, and a second resume would throw
        // IllegalStateException, so each path resumes it at most once.
        return suspendCoroutine { continuation ->
            // check if it's new subscription or already exists:
            if (
                // not yet converted, not on trial and active
                !result.conversion && !result.isTrialPeriod && result.active
            ){
                // new conversion recognized
                branchIOTracker.trackEvent(BranchIOEvent.PAYING_SUBSCRIBER)
                // Both analytics events fire before the backend call, so they are logged even if
                // the sync fails.
                AppEventLoggerSingleton.logger().logEvent("Paying Subscriber")

                disposable.add(
                    userRepository.conversion()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            continuation.resume(SyncConversionSuccess)
                        }) {
                            // A backend failure is returned as a value, not thrown, so callers
                            // branch on the result type.
                            continuation.resume(SyncConversionError(it))
                        }
                )
            } else {
                // already converted earlier, not active or on trial
                continuation.resume(SyncConversionSuccess)
            }
        }
    }

}
