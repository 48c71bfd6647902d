package com.lorralix.hcz.citrontool.view;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Shows a connection result; OK closes it.
 */
public class ConnectDialog extends BluetoothDialog {

    public ConnectDialog(@NonNull Context context, String tip) {
        super(context, tip, "");
    }
}
