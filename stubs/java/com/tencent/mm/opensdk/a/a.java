// Stand-in for an internal interface of the WeChat OpenSDK (com.tencent.mm.opensdk.a.a), which
// the served 6.8.0 SDK lacks: the pay-event reporter that b implements.
package com.tencent.mm.opensdk.a;

import java.util.List;

public interface a {

    /** Reports the events now (fireNow) or keeps them for the next flush. */
    void a(List<f> events, boolean fireNow);

    void flush();
}
