package com.lorralix.hcz.citrontool.view;

import android.content.Context;

import com.lorralix.hcz.citrontool.R;

/**
 * Tells that the device was reset and removed; OK goes to the listener.
 */
public class RemoveTipDialog extends BluetoothDialog {

    public RemoveTipDialog(Context context) {
        super(context, context.getString(R.string.remove_device_title), context.getString(R.string.remove_device_tip));
    }
}
