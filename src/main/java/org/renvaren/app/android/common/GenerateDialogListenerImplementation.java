/*
 * Takes the identifier typed into the generate dialog and shows the access code the activity
 * computes for it, in a message titled with the Code_Title label.
 */
package org.renvaren.app.android.common;

import org.renvaren.app.android.common.dialogs.GenerateDialogListener;
import org.renvaren.app.lib.common.util.StringUtils;

class GenerateDialogListenerImplementation implements GenerateDialogListener
{
    final AccessControlActivity activity;

    GenerateDialogListenerImplementation(AccessControlActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDeviceIdEntered(String deviceId)
    {
        // A null or empty entry is ignored, so no message appears.
        if (StringUtils.isNotEmpty(deviceId))
            activity.showMessage(activity.getLabel("Code_Title"), activity.computeAccessCode(deviceId));
    }
}
