// Stand-in for JPush's vendor-channel plugin (cn.jpush.android.api.JPluginPlatformInterface):
// there are no vendor channels here, so starting and stopping it with the activity does nothing.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

public class JPluginPlatformInterface {

    public JPluginPlatformInterface(Context context) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }
}
