// Stand-in for the Zendesk SDK (core), which no registry serves: the identity of a user who is not
// named to Zendesk.
package zendesk.core;

public class AnonymousIdentity {
}
