// Stand-in for DialogV3's input dialog (com.kongzue.dialog.v3.InputDialog): an AlertDialog with a
// text field (id android:id/edit); OK hands the text to the listener, cancel closes it.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class InputDialog extends BaseDialog {

    private AlertDialog dialog;
    private EditText input;
    private OnInputDialogButtonClickListener okListener;

    public static InputDialog show(AppCompatActivity context, CharSequence title, CharSequence message,
                                   CharSequence okButton, CharSequence cancelButton) {
        final InputDialog inputDialog = new InputDialog();
        inputDialog.input = new EditText(context);
        inputDialog.input.setId(android.R.id.edit); // the field is found by its id, "edit"
        inputDialog.dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(inputDialog.input)
                .setPositiveButton(okButton, null)
                .setNegativeButton(cancelButton, null)
                .create();
        inputDialog.dialog.show();
        inputDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnInputDialogButtonClickListener l = inputDialog.okListener;
                if (l == null || !l.onClick(inputDialog, v, inputDialog.input.getText().toString())) {
                    inputDialog.doDismiss();
                }
            }
        });
        return inputDialog;
    }

    public InputDialog setHintText(String hint) {
        input.setHint(hint);
        return this;
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    @Override
    public void doDismiss() {
        dialog.dismiss();
    }
}
