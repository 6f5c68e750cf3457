/*
 * Callback that dialogs run when their OK button is pressed.
 */
package org.renvaren.app.android.common.components;

public interface DismissListener
{
    void onDismiss();
}
