// Stand-in for the Iterable SDK, which no registry serves: the two Firebase hand-offs the app calls.
// It counts token refreshes and keeps the messages it is given.
package com.iterable.iterableapi;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

public final class IterableFirebaseMessagingService {
  public static int tokenRefreshes;
  public static final List<RemoteMessage> receivedMessages = new ArrayList<>();

  private IterableFirebaseMessagingService() {}

  public static void handleTokenRefresh() {
    tokenRefreshes++;
  }

  public static void handleMessageReceived(Context context, RemoteMessage message) {
    receivedMessages.add(message);
  }
}
