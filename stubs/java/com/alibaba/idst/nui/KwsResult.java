// Stand-in for the NUI speech SDK wake-word result (com.alibaba.idst.nui.KwsResult); no wake
// words are spotted here.
package com.alibaba.idst.nui;

public class KwsResult {
}
