// Stand-in for the obfuscated support library (its action bar), which no registry serves:
// it hands the work on to the platform's android.app.ActionBar.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;

public class a
{
    private final Activity activity;

    a(Activity activity)
    {
        this.activity = activity;
    }

    public int c()
    {
        ActionBar bar = activity.getActionBar();
        return bar == null ? 0 : bar.getHeight();
    }
}
