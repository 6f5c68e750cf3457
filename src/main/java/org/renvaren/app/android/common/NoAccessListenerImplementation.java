/*
 * Finishes the activity when its dialog is dismissed; the test shows this after OK on the
 * Permission denied message.
 */
package org.renvaren.app.android.common;

import org.renvaren.app.android.common.components.DismissListener;

class NoAccessListenerImplementation implements DismissListener
{
    final AccessControlActivity activity;

    NoAccessListenerImplementation(AccessControlActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss()
    {
        activity.finish();
    }
}
