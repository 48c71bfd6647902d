/*
 * Stand-in for the NUI speech SDK engine (com.alibaba.idst.nui.NativeNui). There is no speech
 * service here. Recognition: startDialog "hears" the text given by setHeardText (or, failing
 * that, the system property nui.heard.text), once, and reports it as a partial result and then a
 * sentence end, {"payload":{"result":"<text>"}}; with nothing given it hears nothing, and until
 * stopDialog the open microphone hears what hear() is given, reported the same way. Synthesis:
 * startTts reports start and end at once (no audio). All calls answer 0 (success).
 */
package com.alibaba.idst.nui;

public class NativeNui {

    private static String heardText;
    /** The engine whose dialog has the microphone open (startDialog, until stopDialog or release). */
    private static NativeNui listening;

    private INativeNuiCallback nuiCallback;
    private INativeTtsCallback ttsCallback;
    private int taskId;

    public NativeNui() {
    }

    /** An engine for one mode (here only synthesis is asked for this way). */
    public NativeNui(Constants.ModeType mode) {
    }

    /** The text the next dialog hears. */
    public static synchronized void setHeardText(String text) {
        heardText = text;
    }

    private static synchronized String takeHeardText() {
        String text = heardText;
        heardText = null;
        if (text == null) {
            text = System.getProperty("nui.heard.text");
            System.clearProperty("nui.heard.text");
        }
        return text;
    }

    public int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        nuiCallback = callback;
        return 0;
    }

    public int setParams(String params) {
        return 0;
    }

    public int startDialog(Constants.VadMode vadMode, String dialogParams) {
        synchronized (NativeNui.class) {
            listening = this;
        }
        String text = takeHeardText();
        if (text != null) heard(text);
        return 0;
    }

    /** The open microphone hears text (what a user says to it); false when no dialog listens. */
    public static boolean hear(String text) {
        NativeNui engine;
        synchronized (NativeNui.class) {
            engine = listening;
        }
        return engine != null && engine.heard(text);
    }

    private boolean heard(String text) {
        INativeNuiCallback cb = nuiCallback;
        if (cb == null || text.isEmpty()) return false;
        String json;
        try {
            json = new org.json.JSONObject().put("payload", new org.json.JSONObject().put("result", text)).toString();
        } catch (org.json.JSONException e) {
            return false;
        }
        cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, 0, 0, new KwsResult(), new AsrResult(json));
        cb.onNuiEventCallback(Constants.NuiEvent.EVENT_SENTENCE_END, 0, 0, new KwsResult(), new AsrResult(json));
        return true;
    }

    public int stopDialog() {
        synchronized (NativeNui.class) {
            if (listening == this) listening = null;
        }
        return 0;
    }

    public int release() {
        stopDialog();
        nuiCallback = null;
        return 0;
    }

    public int tts_initialize(INativeTtsCallback callback, String ticket, Constants.LogLevel level, boolean saveLog) {
        ttsCallback = callback;
        return 0;
    }

    public int tts_release() {
        ttsCallback = null;
        return 0;
    }

    public int setparamTts(String name, String value) {
        return 0;
    }

    public String getparamTts(String name) {
        return "";
    }

    public int getUtf8CharsNum(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    public int startTts(String priority, String taskIdIn, String text) {
        INativeTtsCallback cb = ttsCallback;
        if (cb != null) {
            String id = taskIdIn == null || taskIdIn.isEmpty() ? String.valueOf(++taskId) : taskIdIn;
            cb.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_START, id, 0);
            cb.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_END, id, 0);
        }
        return 0;
    }

    public int cancelTts(String taskId) {
        return 0;
    }
}
