// Stand-in for DialogV3's input button callback (com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener):
// returning true keeps the dialog open, false lets it close.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnInputDialogButtonClickListener {

    boolean onClick(BaseDialog baseDialog, View v, String inputStr);
}
