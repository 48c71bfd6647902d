// Stand-in for the EZOpenSDK constants (com.videogo.openapi.EZConstants).
package com.videogo.openapi;

public class EZConstants {

    /** PTZ moves; the code is the open API's "direction". */
    public enum EZPTZCommand {
        EZPTZCommandUp(0), EZPTZCommandDown(1), EZPTZCommandLeft(2), EZPTZCommandRight(3),
        EZPTZCommandZoomIn(8), EZPTZCommandZoomOut(9);

        final int direction;

        EZPTZCommand(int direction) {
            this.direction = direction;
        }
    }

    public enum EZPTZAction {
        EZPTZActionSTART, EZPTZActionSTOP
    }

    /** Talkback a device offers; the code is the open API's "support_talk". */
    public enum EZTalkbackCapability {
        EZTalkbackNoSupport(0), EZTalkbackFullDuplex(1);

        private final int capability;

        EZTalkbackCapability(int capability) {
            this.capability = capability;
        }

        public int getCapability() {
            return capability;
        }

        static EZTalkbackCapability of(int capability) {
            for (EZTalkbackCapability c : values()) {
                if (c.capability == capability) {
                    return c;
                }
            }
            return EZTalkbackNoSupport;
        }
    }
}
