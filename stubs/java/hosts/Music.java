/*
 * Part of the stand-in LAN controller (ControllerHost): the serial-point orders (03) that carry
 * the music player's commands ("Z" + room + command, as JSON or text) and the poster player's
 * JSON commands (getMenu, getMenuData, getPosterList, getPosterInfo, playPoster). It answers
 * from a small made-up library and keeps each system's play state, mode and poster.
 * Replies are ASCII text; a JSON reply goes after a 2-character header, where the app's
 * parsers start reading at char 8 of join (6) + text.
 */
package hosts;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Music {
    static final String HEADER = "00";
    static final String[][] SONGS = {{"201", "晴天", "周杰伦", "269"}, {"202", "夜曲", "周杰伦", "226"}, {"203", "稻香", "周杰伦", "223"}};
    static final String[][] POSTERS = {{"1", "流浪地球", "郭帆", "吴京", "太阳即将毁灭。", "125"}, {"2", "哪吒之魔童降世", "饺子", "吕艳婷", "天劫之下，哪吒重生。", "110"}};
    static final Pattern MUSIC = Pattern.compile("^Z(\\d*)([A-Za-z]+)(.*)$", Pattern.DOTALL);

    static class State {
        int song;
        String playStat = "pause", playMode = "normal", playingPoster = "";
    }

    static final Map<String, State> states = new HashMap<>();

    /** The reply text for the text of one serial order, or null when it is neither a music nor a poster command. */
    static synchronized String answer(HostData.Sys s, String text) {
        State st = states.computeIfAbsent(s.sn, k -> new State());
        text = text.trim();
        if (text.startsWith("{")) {
            JsonObject o;
            try {
                o = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return null;
            }
            String cmd = o.has("cmd") ? o.get("cmd").getAsString() : "";
            Matcher m = MUSIC.matcher(cmd);
            if (cmd.startsWith("Z") && m.matches()) {
                JsonObject arg = o.has("arg") && o.get("arg").isJsonObject() ? o.getAsJsonObject("arg") : new JsonObject();
                return HEADER + music(st, m.group(2), arg, o.has("class") ? o.get("class").getAsString() : "").toString();
            }
            return HEADER + poster(st, cmd, o.has("args") && o.get("args").isJsonObject() ? o.getAsJsonObject("args") : new JsonObject()).toString();
        }
        Matcher m = MUSIC.matcher(text);
        if (m.matches()) {
            // plain text commands: loadFavorite, or a menu command followed by its class (back to that level)
            return HEADER + music(st, m.group(2), new JsonObject(), m.group(3)).toString();
        }
        return null;
    }

    static JsonObject music(State st, String cmd, JsonObject arg, String mClass) {
        JsonObject r = new JsonObject();
        r.addProperty("type", "notify");
        switch (cmd) {
            case "getTopMenu":
                return menu("getTopMenu", "1", "0", new String[][]{{"101", "我的歌单"}, {"102", "排行榜"}});
            case "getSubMenu":
                if (arg.has("sid")) return songMenu(arg.get("sid").getAsString());
                // text form "getSubMenu" + class: back to the top menu from its songs
                return menu("getTopMenu", "1", "0", new String[][]{{"101", "我的歌单"}, {"102", "排行榜"}});
            case "loadFavorite": {
                JsonArray list = new JsonArray();
                for (String[] song : SONGS) list.add(HostData.row("sid", song[0], "songName", song[1], "singer", song[2], "picurl", ""));
                return HostData.row("type", "list", "cmd", "loadFavorite", "getCmd", "playSong", "page", "1", "class", "1", "list", list);
            }
            case "playSong": {
                String sid = arg.has("sid") ? arg.get("sid").getAsString() : "";
                for (int i = 0; i < SONGS.length; i++) if (SONGS[i][0].equals(sid)) st.song = i;
                st.playStat = "playing";
                return playing(st);
            }
            case "playCmd": {
                String c = arg.has("playCmd") ? arg.get("playCmd").getAsString() : "";
                if (c.equals("next") || c.equals("prev")) {
                    st.song = (st.song + (c.equals("next") ? 1 : SONGS.length - 1)) % SONGS.length;
                    st.playStat = "playing";
                    return playing(st);
                }
                st.playStat = c.equals("pause") ? "pause" : "playing";
                r.addProperty("cmd", "NotifyPlayStat");
                JsonObject d = new JsonObject();
                d.addProperty("playStat", st.playStat);
                r.add("data", d);
                return r;
            }
            case "setPlayMode": {
                if (arg.has("playMode")) st.playMode = arg.get("playMode").getAsString();
                r.addProperty("cmd", "NotifyPlayMode");
                JsonObject d = new JsonObject();
                d.addProperty("playMode", st.playMode);
                r.add("data", d);
                return r;
            }
            default:
                // GetPlayingInfo and anything else: what is playing now
                return playing(st);
        }
    }

    static JsonObject menu(String cmd, String mClass, String lastSid, String[][] entries) {
        JsonArray list = new JsonArray();
        for (String[] e : entries) list.add(HostData.row("sid", e[0], "text", e[1], "picurl", ""));
        return HostData.row("type", "list", "cmd", cmd, "getCmd", "getSubMenu", "page", "1", "class", mClass, "lastSid", lastSid, "list", list);
    }

    static JsonObject songMenu(String parent) {
        String[][] entries = new String[SONGS.length][];
        for (int i = 0; i < SONGS.length; i++) entries[i] = new String[]{SONGS[i][0], SONGS[i][1] + " - " + SONGS[i][2]};
        JsonObject l = menu("getSubMenu", "2", parent, entries);
        l.addProperty("getCmd", "playSong");
        return l;
    }

    static JsonObject playing(State st) {
        String[] song = SONGS[st.song];
        JsonObject d = HostData.row("songName", song[1], "singer", song[2], "duration", song[3],
                "picurl", "http://127.0.0.1:" + CloudHost.port() + "/music/" + song[0] + ".png", "playStat", st.playStat, "playMode", st.playMode);
        return HostData.row("type", "notify", "cmd", "NotifyPlayingInfo", "data", d);
    }

    static JsonObject poster(State st, String cmd, JsonObject args) {
        JsonObject r = new JsonObject();
        r.addProperty("cmd", cmd);
        r.add("args", args);
        JsonObject response = new JsonObject();
        String id = args.has("id") ? args.get("id").getAsString() : "";
        switch (cmd) {
            case "getMenu": {
                response.add("menulist", HostData.list(HostData.row("id", "1", "icon", "", "title", "电影", "subtitle", "Movies", "showListCmd", "getPosterList")));
                break;
            }
            case "getMenuData":
            case "getPosterList": {
                int page = args.has("pageNumber") ? Integer.parseInt(args.get("pageNumber").getAsString()) : 1;
                JsonArray list = new JsonArray();
                if (page <= 1) for (String[] p : POSTERS) list.add(posterRow(p));
                response.add("posterlist", list);
                break;
            }
            case "getPosterInfo":
            case "playPoster": {
                String[] p = POSTERS[0];
                for (String[] x : POSTERS) if (x[0].equals(id)) p = x;
                if (cmd.equals("playPoster")) st.playingPoster = p[0];
                response = posterRow(p);
                response.addProperty("credits", p[2]);
                response.addProperty("actor", p[3]);
                response.addProperty("plot", p[4]);
                response.addProperty("runtime", p[5]);
                response.addProperty("addr", "");
                response.addProperty("playing", st.playingPoster.equals(p[0])); // a JSON boolean: PosterOneFragment reads getBoolean
                break;
            }
            default:
                return r;
        }
        r.add("response", response);
        return r;
    }

    static JsonObject posterRow(String[] p) {
        return HostData.row("pid", p[0], "title", p[1], "url", "http://127.0.0.1:" + CloudHost.port() + "/poster/" + p[0] + ".png", "pictype", "url",
                "data", HostData.row("posterPicString", ""));
    }
}
