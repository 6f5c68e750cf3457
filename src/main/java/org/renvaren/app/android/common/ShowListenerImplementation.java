/*
 * Once a dialog is shown, asks the activity to style its positive button; the test finds that
 * button in the message-box typeface.
 */
package org.renvaren.app.android.common;

import android.content.DialogInterface;

class ShowListenerImplementation implements DialogInterface.OnShowListener
{
    final AccessControlActivity activity;

    ShowListenerImplementation(AccessControlActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog)
    {
        activity.styleButton(DialogInterface.BUTTON_POSITIVE);
    }
}
