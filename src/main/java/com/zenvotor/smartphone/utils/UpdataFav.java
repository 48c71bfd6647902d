/*
 * Uploads the user's app settings and chosen scenes to a server. When a network is available,
 * saveSetting first calls getSetting. getSetting reads stored preference values through MySPUtils,
 * gathers scenes for the system's serial number from the local database, and builds the system and
 * person JSON texts. saveSetting then posts them with the controller and client ids and a token,
 * and ignores the reply. The fields fav, scenes, system and person pass data from getSetting to
 * saveSetting and are rebuilt on every call.
 */
package com.zenvotor.smartphone.utils;

import android.content.Context;

import com.zenvotor.smartphone.bean.PersonBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.http.HttpUrl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

public class UpdataFav {

    /**
     * Kept across calls. When no favorite scenes are found, "" is sent.
     */
    private String fav = "";

    /**
     * A reused buffer, cleared at the start of each getSetting.
     */
    private List<SystemModel> scenes = new LinkedList<>();

    /**
     * JSON texts written by getSetting and read by saveSetting straight after.
     */
    private String system;
    private String person;

    private boolean noSave = false;
    private HttpUrl httpUrl;

    private SystemModelDao systemModelDao;
    private SystemBeanDao systemBeanDao;

    /**
     * Builds the URL helper from all stored server records and opens the DAOs that getSetting
     * queries.
     */
    public UpdataFav(Context context) {
        new ArrayList<>();

        ServersBeanDao serversBeanDao = new ServersBeanDao(context);
        List<ServersBean> serversBeans = serversBeanDao.queryForAll();
        httpUrl = new HttpUrl(serversBeans);

        systemBeanDao = new SystemBeanDao(context);

        systemModelDao = new SystemModelDao(context);
    }

    /**
     * Field initializers run before the constructor body, so gson is ready for every getSetting
     * call. It serializes both the Favorite object and the whole PersonBean.
     */
    private Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory (new GsonTypeAdapterFactory())
            .create();

    public void saveSetting(final Context context, final SystemBean systemBean_) {
        // Without a network, nothing is read or sent.
        if (NetUtils.isNetworkAvailable(context)) {
            // Must run before the map is filled, because it sets system and person.
            getSetting(context, systemBean_);
            final String sn = systemBean_.getSn();
            String idcode = systemBean_.getIdcode();
            String cmd = "savesetting";
            // The token covers cmd, sn and idcode, while the request names its target by
            // controllersid and clientsid.
            String srcStr = "cmd=" + cmd + "|sn=" + sn + "|idcode=" + idcode;
            final String token = MD5Utils.md5(srcStr);

            Map<String, String> map = new ConcurrentSkipListMap<>();
            map.put("cmd", cmd);
            map.put("controllersid", systemBean_.getControllersid());
            map.put("clientsid", systemBean_.getClientsid());
            map.put("system", system);
            map.put("person", person);
            map.put("token", token);

            NetUtils netUtils = NetUtils.getInstance();
            // Success does nothing and a failure is only printed, so the caller never learns the
            // outcome.
            netUtils.postDataAsynToNet(HttpUrl.SERVER_URL2+HttpUrl.URL1, map, new NetUtils.MyNetCall() {
                @Override
                public void success(Call call, Response response) throws IOException {


                }

                @Override
                public void failed(Call call, IOException e) {
                    e.printStackTrace();
                }
            });
        }

    }

    private void getSetting(Context context, SystemBean systemBean_) {
        // Each read passes a default of the expected type and casts the result to that type. The
        // stored keys differ from the JSON names: hint_set feeds scene_confirm and ico_change_set
        // feeds allow_function_modify.
        boolean isLocal = (boolean)MySPUtils.getParam(context, "local_set", false);

        boolean allow_position    = (boolean)MySPUtils.getParam(context, "allow_position", false);
        boolean allow_notify      = (boolean)MySPUtils.getParam(context, "allow_notify", false);
        boolean allow_push        = (boolean)MySPUtils.getParam(context, "allow_push", false);
        boolean allow_alarm       = (boolean)MySPUtils.getParam(context, "allow_alarm", true);
        boolean scene_confirm     = (boolean)MySPUtils.getParam(context, "hint_set", true);
        boolean allow_function_modify = (boolean)MySPUtils.getParam(context, "ico_change_set", false);
        boolean open_caring_mode     =  (boolean)MySPUtils.getParam(context, "sb_caring_mode", false);

        String home_wallpaper = (String)MySPUtils.getParam(context, "home_wallpaper", "001.png");       //Homepage wallpaper
        int homepage_opacity      =  (int)MySPUtils.getParam(context, "img_origin", 0);             ///Homepage opacity
        int homepage_mode         =  (int)MySPUtils.getParam(context, "home_mode", 1);             ///Homepage mode
        int page_switching_effect =  (int)MySPUtils.getParam(context, "page_mode", 1);
        int list_loading_effect   =  (int)MySPUtils.getParam(context, "list_mode", 1);
        int device_sorting_method =  (int)MySPUtils.getParam(context, "sort_mode", 0);


        // Globals come first and diys second, which fixes the scene order in fav.
        List<SystemModel> globalsList = systemModelDao.queryForcollect(systemBean_.getSn(), "Scene", "globals", true);
        List<SystemModel> diysList    = systemModelDao.queryForcollect(systemBean_.getSn(), "Scene", "diys"   , true);

        scenes.clear();

        if (globalsList != null) {
            scenes.addAll(globalsList);
        }
        if (diysList != null) {
            scenes.addAll(diysList);
        }
        PersonBean.Favorite favorite = new PersonBean.Favorite();
        List<PersonBean.Device> devices = new LinkedList<>();

        // Reset on every call, so favorites from an earlier call never carry over.
        fav = "";
        if (scenes != null && scenes.size()>0) {
            for (SystemModel systemModel : scenes) {
                PersonBean.Device device = new PersonBean.Device();
                // Scene id and type are strings parsed here. A non-numeric value throws
                // NumberFormatException, which ends saveSetting before anything is posted.
                device.setId(Integer.parseInt(systemModel.getId()));
                device.setType(Integer.parseInt(systemModel.getType()));
                devices.add(device);
            }

            favorite.setScene(devices);
            // fav is already JSON text. It is then set as a string field of person, so it reaches
            // the server encoded a second time inside person.
            fav = gson.toJson(favorite, PersonBean.Favorite.class);
        }
        PersonBean personBean = new PersonBean();
        personBean.setClientsid(systemBean_.getClientsid());
        personBean.setAllow_position(allow_position);
        personBean.setAllow_notify(allow_notify);
        personBean.setAllow_push(allow_push);
        personBean.setAllow_alarm(allow_alarm);
        personBean.setScene_confirm(scene_confirm);
        personBean.setAllow_function_modify(allow_function_modify);
        personBean.setOpen_caring_mode(open_caring_mode);
        personBean.setHome_wallpaper(home_wallpaper);
        // Stored as a whole percentage and sent as a fraction: 40 becomes 0.4.
        personBean.setHomepage_opacity(homepage_opacity/100.0);
        personBean.setHomepage_mode(homepage_mode);
        personBean.setPage_switching_effect(page_switching_effect);
        personBean.setList_loading_effect(list_loading_effect);
        personBean.setDevice_sorting_method(device_sorting_method);
        personBean.setFav(fav);

        // Built by hand. When local_set is true, the text is {"local_run_mode":true}.
        system = "{\"local_run_mode\":"+isLocal+"}";

        person = gson.toJson(personBean, PersonBean.class);
    }
}
