/*
 * Receives the device identifier typed into the generate dialog.
 */
package org.renvaren.app.android.common.dialogs;

public interface GenerateDialogListener
{
    void onDeviceIdEntered(String deviceId);
}
