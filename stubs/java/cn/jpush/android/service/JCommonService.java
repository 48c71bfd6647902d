// Stand-in for JPush's keep-alive service base class (cn.jpush.android.service.JCommonService):
// a plain service the app subclasses and declares in its manifest; it offers no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
