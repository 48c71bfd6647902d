package com.zenvotor.smartphone.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.jiguang.verifysdk.api.JVerificationInterface;

/** ST-3: the one-key login token of this phone goes back to its number at the verification service. */
@RunWith(RobolectricTestRunner.class)
public class HostsNumberLoginTest {

    @Test
    public void loginTokenGivesThePhoneNumber() throws Exception {
        hosts.Hosts.startAll();
        System.setProperty("jverify.phone", "13800138000");
        BlockingQueue<String> tokens = new LinkedBlockingQueue<>();
        JVerificationInterface.init(ApplicationProvider.getApplicationContext(), 5000, (code, msg) -> { });
        JVerificationInterface.loginAuth(ApplicationProvider.getApplicationContext(), true, (code, content, operator) -> tokens.add(content), null);
        shadowOf(Looper.getMainLooper()).idle();
        BlockingQueue<String> numbers = new LinkedBlockingQueue<>();
        HttpBasicAuthExample.jGuangPost(new String[]{"YOUR_JIGUANG_APP_KEY", "YOUR_JIGUANG_MASTER_SECRET", tokens.poll(5, TimeUnit.SECONDS)},
                (result, id) -> numbers.add(result));
        assertEquals("13800138000", numbers.poll(5, TimeUnit.SECONDS));
    }
}
