// Stand-in for the obfuscated support library (its fragment manager), which no registry serves:
// it hands the work on to the platform's android.app.FragmentManager.
package android.support.a.a;

import android.app.FragmentManager;

public class s
{
    private final FragmentManager manager;

    public s(FragmentManager manager)
    {
        this.manager = manager;
    }

    public aj a()
    {
        return new aj(manager.beginTransaction());
    }

    public n a(String tag)
    {
        return (n) manager.findFragmentByTag(tag);
    }
}
