/*
 * Stand-in for the NUI speech SDK engine (com.alibaba.idst.nui.NativeNui). There is no speech
 * service here. Recognition: startDialog "hears" the text given by setHeardText (or, failing
 * that, the system property nui.heard.text), once, and reports it as a partial result and then a
 * sentence end, {"payload":{"result":"<text>"}}; with nothing given it hears nothing. Synthesis:
 * startTts reports start and end at once (no audio). All calls answer 0 (success).
 */
package com.alibaba.idst.nui;

public class NativeNui {

    private static String heardText;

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
        String text = takeHeardText();
        INativeNuiCallback cb = nuiCallback;
        if (cb != null && text != null && !text.isEmpty()) {
            String json;
            try {
                json = new org.json.JSONObject().put("payload", new org.json.JSONObject().put("result", text)).toString();
            } catch (org.json.JSONException e) {
                return 0;
            }
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, 0, 0, new KwsResult(), new AsrResult(json));
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_SENTENCE_END, 0, 0, new KwsResult(), new AsrResult(json));
        }
        return 0;
    }

    public int stopDialog() {
        return 0;
    }

    public int release() {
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
