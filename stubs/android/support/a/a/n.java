// Stand-in for the obfuscated support library (its dialog fragment), which no registry serves:
// the platform's android.app.DialogFragment does the work.
package android.support.a.a;

import android.app.DialogFragment;

public class n extends DialogFragment
{
    public int a(aj transaction, String tag)
    {
        return show(transaction.transaction, tag);
    }
}
