// Stand-in for the Zendesk SDK (support), which no registry serves: it keeps the Zendesk instance it
// is initialised with.
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
  INSTANCE;

  public Zendesk zendesk;

  public void init(Zendesk zendesk) {
    this.zendesk = zendesk;
  }
}
