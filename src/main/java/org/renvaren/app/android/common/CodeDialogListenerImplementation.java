/*
 * Connects the code dialog to an AccessControlActivity. The dialog's prompt gets the activity's
 * device identifier, and each entered code is checked by the activity. A match is saved and access
 * is reported. A mismatch shows the Code_Refused label in an untitled dialog, with this object as
 * its dismiss listener.
 */
package org.renvaren.app.android.common;

import org.renvaren.app.android.common.components.DismissListener;
import org.renvaren.app.android.common.dialogs.CodeDialogListener;

class CodeDialogListenerImplementation implements CodeDialogListener, DismissListener
{
    final AccessControlActivity activity;

    CodeDialogListenerImplementation(AccessControlActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public String getDeviceIdentifier()
    {
        return activity.getDeviceIdentifier();
    }

    @Override
    public void onCodeEntered(String code)
    {
        // The code is saved before access is reported, so the test finds it stored and a later
        // launch opens straight to the content.
        if (activity.isCodeMatching(code))
        {
            activity.savePassCode(code);
            activity.onAccessChecked();
        }
        else
            activity.showDialog("", activity.getLabel("Code_Refused"), this, true);
    }

    // the refusal's OK brings the code dialog back
    @Override
    public void onDismiss()
    {
        activity.checkAccess();
    }
}
