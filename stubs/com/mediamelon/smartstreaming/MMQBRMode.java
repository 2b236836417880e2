// Stand-in for the MediaMelon SmartStreaming SDK, which no registry serves: the QBR mode a session
// is initialised with. The app only turns QBR off.
package com.mediamelon.smartstreaming;

public enum MMQBRMode {
  QBRModeDisabled
}
