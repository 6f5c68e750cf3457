/*
 * Gives InputDialogFragment the generate prompt's title and message, and hands the typed device
 * identifier to its listener.
 */
package org.renvaren.app.android.common.dialogs;

import org.renvaren.app.lib.common.util.Localizer;

// asks for another device's identifier, to generate that device's access code
public class GenerateDialogFragment extends InputDialogFragment
{
    private GenerateDialogListener listener = null;

    public static GenerateDialogFragment newInstance(int top)
    {
        return place(new GenerateDialogFragment(), top);
    }

    public void setListener(GenerateDialogListener listener)
    {
        this.listener = listener;
    }

    @Override
    String getTitleId()
    {
        return "Generate_Title";
    }

    @Override
    String getMessage()
    {
        return Localizer.INSTANCE.translate("Generate_Message");
    }

    @Override
    void onInput(String text)
    {
        // The listener must be set before OK can be pressed, since it is called here without a
        // null check.
        listener.onDeviceIdEntered(text);
    }
}
