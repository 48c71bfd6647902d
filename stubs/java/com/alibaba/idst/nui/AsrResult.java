// Stand-in for the NUI speech SDK recognition result (com.alibaba.idst.nui.AsrResult): the
// result JSON, {"payload":{"result":"<text>"}}.
package com.alibaba.idst.nui;

public class AsrResult {

    public String asrResult;

    AsrResult(String asrResult) {
        this.asrResult = asrResult;
    }
}
