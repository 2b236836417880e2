// Stand-in for the MediaMelon SmartStreaming SDK, which no registry serves: the observer a session
// is initialised with, with the one callback the app implements.
package com.mediamelon.smartstreaming;

public interface MMSmartStreamingObserver {
  void sessionInitializationCompleted(Integer initCmdId, MMSmartStreamingInitializationStatus status,
      String description);
}
