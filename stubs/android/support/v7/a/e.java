// Stand-in for the obfuscated support library (its activity base class), which no registry
// serves: it hands the work on to the platform's android.app.Activity.
package android.support.v7.a;

import android.app.Activity;
import android.support.a.a.s;

public class e extends Activity
{
    public s f()
    {
        return new s(getFragmentManager());
    }

    public a g()
    {
        return new a(this);
    }
}
