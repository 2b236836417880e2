/*
 * Implements ProgressBarDataDelegate by passing each call, with its arguments unchanged, to the
 * matching static method on ProgressBarData. This lets code that holds only the delegate interface
 * reach the app's progress-bar data.
 */
package com.brarelix.svod.historyvault;

import com.brarelix.android.core.ProgressBarDataDelegate;
import com.brarelix.android.core.data.pulse.Pulses;
import com.brarelix.svod.historyvault.data.ProgressBarData;

import java.util.List;

public class ProgressBarDataBridge implements ProgressBarDataDelegate {
    @Override
    public List<String> getVideosId() {
        return ProgressBarData.getVideosId();
    }

    @Override
    public void updateAll(boolean pLogged, Pulses pPulses) {
        ProgressBarData.updateAll(pLogged, pPulses);
    }

    @Override
    public void getPulsesData(final Runnable pCallback, Pulses pPulses) {
        ProgressBarData.getPulsesData(pCallback, pPulses);
    }
}
