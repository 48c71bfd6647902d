package com.zenvotor.smartphone.speech;

import com.alibaba.fastjson.JSONObject;

/**
 * Ticket for the speech engine: the app key and access token of the online speech service. No
 * token server is named anywhere in the app, so the ticket carries the key and token
 * placeholders; the engine takes the rest of its settings from SpeechPopup.
 */
public class Auth {

    public enum GetTicketMethod {
        GET_TOKEN_FROM_SERVER_FOR_ONLINE_FEATURES
    }

    public static JSONObject getTicket(GetTicketMethod method) {
        JSONObject object = new JSONObject();
        object.put("app_key", "YOUR_APP_KEY");
        object.put("token", "YOUR_TOKEN");
        return object;
    }
}
