/*
 * Adapts a dialog's positive button to a DismissListener, calling onDismiss on each click.
 */
package org.renvaren.app.android.common;

import android.content.DialogInterface;

import org.renvaren.app.android.common.components.DismissListener;

class PositiveButtonListener implements DialogInterface.OnClickListener
{
    final DismissListener dismissListener;

    PositiveButtonListener(AccessControlActivity activity, DismissListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // With a null listener the button only closes the dialog, as an AlertDialog button does by
        // default.
        if (dismissListener != null)
            dismissListener.onDismiss();
    }
}
