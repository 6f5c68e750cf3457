/*
 * Gives InputDialogFragment the code prompt's title id, message and input handling; a listener
 * supplies the device identifier and receives the typed code.
 */
package org.renvaren.app.android.common.dialogs;

import org.renvaren.app.lib.common.util.Localizer;

// asks for this device's access code, showing the device's identifier
public class CodeDialogFragment extends InputDialogFragment
{
    private CodeDialogListener listener = null;

    public static CodeDialogFragment newInstance(int top)
    {
        return place(new CodeDialogFragment(), top);
    }

    public void setListener(CodeDialogListener listener)
    {
        this.listener = listener;
    }

    @Override
    String getTitleId()
    {
        return "Code_Title";
    }

    @Override
    String getMessage()
    {
        // The listener must be set before the dialog is created, since the message reads it; the
        // test expects the Code_Message label, a space, then the identifier.
        return Localizer.INSTANCE.translate("Code_Message") + " " + listener.getDeviceIdentifier();
    }

    @Override
    void onInput(String text)
    {
        listener.onCodeEntered(text);
    }
}
