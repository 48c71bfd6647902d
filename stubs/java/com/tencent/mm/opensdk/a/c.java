// Stand-in for an internal class of the WeChat OpenSDK (com.tencent.mm.opensdk.a.c), which the
// served 6.8.0 SDK lacks: the thread factory of b's report pool (named background threads).
package com.tencent.mm.opensdk.a;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class c implements ThreadFactory {

    final b a;
    private final AtomicInteger count = new AtomicInteger();

    c(b owner) {
        this.a = owner;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, "MicroMsg.SDK.PayReport-" + count.incrementAndGet());
        t.setDaemon(true);
        return t;
    }
}
