// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services: the base of the app's mini controller, with the UIMediaController that its views are
// bound to. The app's subclass inflates its own layout.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public class MiniControllerFragment extends Fragment {

  private UIMediaController uiMediaController;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    uiMediaController = new UIMediaController(requireActivity());
  }

  public UIMediaController getUIMediaController() {
    return uiMediaController;
  }

  @Override
  public void onDestroy() {
    uiMediaController.dispose();
    super.onDestroy();
  }
}
