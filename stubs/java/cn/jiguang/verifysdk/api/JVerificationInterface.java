// Stand-in for the JVerification one-key login SDK (cn.jiguang.verifysdk.api.JVerificationInterface).
// There is no carrier here: the phone number of "this SIM" comes from the system property
// jverify.phone. Without it, verification is unavailable (checkVerifyEnable false, pre-login and
// login fail). With it, loginAuth answers 6000 with a login token for that number:
// "JV" + URL-safe Base64 (no padding) of the number's UTF-8 bytes, which the stand-in
// number-verification server turns back into the number.
// Codes: init 8000 ok; preLogin 7000 ok / 7001 fail; loginAuth 6000 ok / 6001 fail.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class JVerificationInterface {

    private static boolean initSuccess;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static String phone() {
        String p = System.getProperty("jverify.phone");
        return p == null || p.isEmpty() ? null : p;
    }

    /** The login token the stand-in hands out for a phone number. */
    public static String tokenFor(String phone) {
        return "JV" + Base64.encodeToString(phone.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, int timeout, final RequestCallback<String> callback) {
        initSuccess = true;
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(8000, "init success");
                }
            });
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static boolean checkVerifyEnable(Context context) {
        return phone() != null;
    }

    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        final boolean ok = initSuccess && phone() != null;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(ok ? 7000 : 7001, ok ? "prelogin success" : "prelogin failed");
            }
        });
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener,
                                 final AuthPageEventListener eventListener) {
        final String phone = initSuccess ? phone() : null;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (phone == null) {
                    listener.onResult(6001, "fetch loginToken failed", "");
                } else {
                    listener.onResult(6000, tokenFor(phone), "CM");
                }
            }
        });
    }
}
