// Stand-in for Google's Cast SDK (play-services-cast-framework), whose engine comes from Google Play
// services: the base of the app's full-screen cast controller, with the UIMediaController that its
// views are bound to. The app's subclass sets its own layout.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public class ExpandedControllerActivity extends AppCompatActivity {

  private UIMediaController uiMediaController;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    uiMediaController = new UIMediaController(this);
  }

  public UIMediaController getUIMediaController() {
    return uiMediaController;
  }

  @Override
  protected void onDestroy() {
    uiMediaController.dispose();
    super.onDestroy();
  }
}
