package com.tencent.mm.opensdk.a;

import java.util.ArrayList;
import java.util.List;

/** Background POST task for {@link b#flush()}: snapshots, clears, and POSTs whatever {@link b#E} holds. */

final class e implements Runnable {
    final b F;

    e(b owner) {
        this.F = owner;
    }

    @Override
    public void run() {
        List<f> snapshot;
        // The queue is copied and cleared under the lock, then posted outside it. Cleared events
        // are not re-queued if the POST fails.
        synchronized (F.E) {
            if (F.E.isEmpty()) {
                return;
            }
            snapshot = new ArrayList<f>(F.E);
            F.E.clear();
        }
        b.a(snapshot);
    }
}
