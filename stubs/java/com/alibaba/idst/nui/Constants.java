// Stand-in for the NUI speech SDK constants (com.alibaba.idst.nui.Constants).
package com.alibaba.idst.nui;

public class Constants {

    public enum ModeType {
        MODE_TTS
    }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE
    }

    public enum VadMode {
        TYPE_P2T
    }

    public enum AudioState {
        STATE_OPEN, STATE_PAUSE, STATE_CLOSE
    }

    public enum NuiEvent {
        EVENT_ASR_PARTIAL_RESULT, EVENT_SENTENCE_END, EVENT_TRANSCRIBER_COMPLETE, EVENT_ASR_ERROR,
        EVENT_MIC_ERROR, EVENT_DIALOG_EX
    }

    public enum NuiVprEvent {
    }
}
