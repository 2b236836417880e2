// Stand-in for the MediaMelon SmartStreaming SDK, which no registry serves: the status handed to
// MMSmartStreamingObserver. The app only prints it.
package com.mediamelon.smartstreaming;

public final class MMSmartStreamingInitializationStatus {
  private MMSmartStreamingInitializationStatus() {}
}
