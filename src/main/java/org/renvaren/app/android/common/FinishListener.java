/*
 * Dismiss handler for the trial-expiry dialog that finishes the activity only when the trial
 * settings ask to exit on expiry.
 */
package org.renvaren.app.android.common;

import org.renvaren.app.android.common.components.DismissListener;

class FinishListener implements DismissListener
{
    final AccessControlActivity activity;
    
    FinishListener(AccessControlActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onDismiss()
    {
        if (activity.getApp().getTrialSettings().isExitOnExpiry())
            activity.finish();
    }
}
