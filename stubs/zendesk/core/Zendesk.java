// Stand-in for the Zendesk SDK (core), which no registry serves: only the members the app calls. It
// keeps the account settings and identity it is given; it connects to nothing.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
  INSTANCE;

  public Context context;
  public String zendeskUrl;
  public String applicationId;
  public String oauthClientId;
  public AnonymousIdentity identity;

  public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
    this.context = context.getApplicationContext();
    this.zendeskUrl = zendeskUrl;
    this.applicationId = applicationId;
    this.oauthClientId = oauthClientId;
  }

  public void setIdentity(AnonymousIdentity identity) {
    this.identity = identity;
  }
}
