/*
 * Builds a BluetoothDialog from the location permission title and text. Its one-button listener
 * opens this app's page in the system application details settings, where the user can grant the
 * permission.
 */
package com.lorralix.hcz.citrontool.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.lorralix.hcz.citrontool.R;

/**
 * Tells that a permission is missing; OK opens the app's settings page to grant it.
 */
public class LocationPermissionDialog extends BluetoothDialog {

    public LocationPermissionDialog(@NonNull Context context) {
        super(context, context.getString(R.string.location_permission_title), context.getString(R.string.location_permission_content));
        setOneClickListener(new OneClickListener() {
            @Override
            public void onOkClick(int value) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not an
                // Activity, such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
