// Stand-in for an internal class of the WeChat OpenSDK (com.tencent.mm.opensdk.a.f), which the
// served 6.8.0 SDK lacks: one pay event, serialized by b() into the JSON b reports.
package com.tencent.mm.opensdk.a;

import org.json.JSONObject;

public final class f {

    private final JSONObject a;

    public f(JSONObject event) {
        this.a = event;
    }

    /** The event as JSON, or null when there is nothing to report. */
    JSONObject b() {
        return a;
    }
}
