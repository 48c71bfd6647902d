package com.tencent.mm.opensdk.a;

import java.util.List;

/** Background POST task for one immediate report call. */
final class d implements Runnable {
    final b F;
    final List G;

    d(b owner, List events) {
        this.F = owner;
        this.G = events;
    }

    @Override
    public void run() {
        // Runs on an executor thread with the copy made by b, so E is never touched.
        b.a(G);
    }
}
