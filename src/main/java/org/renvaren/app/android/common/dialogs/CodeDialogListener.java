/*
 * Gives the code dialog its device identifier and takes the entered code.
 */
package org.renvaren.app.android.common.dialogs;

public interface CodeDialogListener
{
    String getDeviceIdentifier();

    void onCodeEntered(String code);
}
