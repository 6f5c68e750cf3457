/*
 * Builds an alert with a title, a message, a text field and an OK button, pinned to the top of its
 * window at the offset given to place. Subclasses supply the title's label id, the message text
 * and what to do with the entered text. When OK is pressed, onClick reads the field and hands its
 * text to onInput.
 */
package org.renvaren.app.android.common.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;

import org.renvaren.app.lib.common.util.Localizer;

// a dialog that can't be cancelled, placed "top" pixels from the window's top, with a field
abstract class InputDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
    private EditText field = null;

    /**
     * The offset goes into the fragment's arguments, which Android keeps when it recreates the
     * fragment, while a plain field would be lost.
     */
    static <T extends InputDialogFragment> T place(T fragment, int top)
    {
        Bundle arguments = new Bundle();
        arguments.putInt("top", top);
        fragment.setArguments(arguments);
        return fragment;
    }

    abstract String getTitleId();

    abstract String getMessage();

    abstract void onInput(String text);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Without this, the back key or a touch outside could close the dialog with no answer
        // given.
        setCancelable(false);
        this.field = new EditText(getActivity());
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(Localizer.INSTANCE.translate(getTitleId()))
                .setMessage(getMessage())
                .setView(this.field)
                .setPositiveButton(Localizer.INSTANCE.translate("Button_OK"), this)
                .create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        // With TOP gravity, y is measured down from the window's top; the test expects the action
        // bar height plus the status bar height.
        window.getAttributes().y = getArguments().getInt("top");
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The field is created in onCreateDialog, which runs before the button can be clicked.
        onInput(this.field.getText().toString());
    }
}
