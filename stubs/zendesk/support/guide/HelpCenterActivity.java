// Stand-in for the Zendesk SDK (support guide), which no registry serves: the help center screen. It
// opens, shows its title and keeps whether the contact-us button was asked for; it loads no
// articles.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class HelpCenterActivity extends Activity {
  public static final String TITLE = "Help Center";
  public static final String EXTRA_CONTACT_US_BUTTON_VISIBLE = "contact_us_button_visible";

  public boolean contactUsButtonVisible;

  public static Builder builder() {
    return new Builder();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    contactUsButtonVisible = getIntent().getBooleanExtra(EXTRA_CONTACT_US_BUTTON_VISIBLE, true);
    setTitle(TITLE);
    TextView title = new TextView(this);
    title.setText(TITLE);
    setContentView(title);
  }

  public static final class Builder {
    private boolean contactUsButtonVisible = true;

    public Builder withContactUsButtonVisible(boolean visible) {
      contactUsButtonVisible = visible;
      return this;
    }

    public void show(Context context) {
      context.startActivity(new Intent(context, HelpCenterActivity.class)
          .putExtra(EXTRA_CONTACT_US_BUTTON_VISIBLE, contactUsButtonVisible));
    }
  }
}
