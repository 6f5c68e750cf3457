// Stand-in for the obfuscated support library (its fragment transaction), which no registry
// serves: it hands the work on to the platform's android.app.FragmentTransaction.
package android.support.a.a;

import android.app.FragmentTransaction;

public class aj
{
    final FragmentTransaction transaction;

    aj(FragmentTransaction transaction)
    {
        this.transaction = transaction;
    }

    public aj a(n fragment)
    {
        transaction.remove(fragment);
        return this;
    }

    public aj a(String name)
    {
        transaction.addToBackStack(name);
        return this;
    }
}
