/*
 * Holds the base addresses and page paths that the app's HTTP requests are built from. Each base
 * address is read from a system property with a fixed default, and the constructor can replace the
 * defaults with the first entry of a server list. SERVER_URL2 and URL1 are static, so SceneData
 * reads them without an instance, and any constructor call that sets SERVER_URL2 changes it for
 * every reader.
 */
package com.zenvotor.smartphone.http;

import com.zenvotor.smartphone.bean.ServersBean;

import java.util.List;

public class HttpUrl {

    public String SERVER_URL1 = System.getProperty("hosts.account", "http://account.example");
    public static String SERVER_URL2 = System.getProperty("hosts.api", "http://api.example");
    public String SERVER_URL3 = System.getProperty("hosts.download", "http://download.example");
    public static String URL1 = "/api/query.aspx";
    public String URL2 = "/api/service.aspx";
    public String URL3 = "/api/debug.aspx";
    public String URL4 = "/api/ai.aspx";
    public String URL5 = "api.query.getdata";
    public String URL_CN = "/doc/cn/agreement.html";
    public String URL_EN = "/doc/en/agreement.html";
    public String jojo_cn = System.getProperty("hosts.web", "https://www.example") + "/about/app-one/agreement.html";
    public String jojo_en = System.getProperty("hosts.web", "https://www.example") + "/about/app-one/agreement.html";
    public String heyai_cn = System.getProperty("hosts.web", "https://www.example") + "/about/app-two/agreement.html";
    public String heyai_en = System.getProperty("hosts.web", "https://www.example") + "/about/app-two/agreement.html";
    /**
     * Field initializers run before the constructor body, so note_cn and note_en keep the
     * SERVER_URL2 value from when the instance is built and are not rebuilt below.
     */
    public String note_cn = SERVER_URL2 + URL_CN;
    public String note_en = SERVER_URL2 + URL_EN;

    public String forget = SERVER_URL1 + "/user/forgot.html";
    public String more = SERVER_URL1 + "/user/myaccount.html?cmd=myaccount";
    public String cloudTest = SERVER_URL1 + "/debug/login.html?cmd=debug";
    public String orderSystem = SERVER_URL1 + "/dealer/workorders.aspx?cmd=workorders";
    public String pay = SERVER_URL1 + "/dealer/pay.aspx?cmd=pay";


    public HttpUrl(List<ServersBean> data){
        if (data!=null && data.size()>0) {
            //更新服务器地址
            SERVER_URL1 = System.getProperty("hosts.account", data.get(0).getType()+"://"+data.get(0).getDebug());
            // These links were first built from the default SERVER_URL1 during field setup, so
            // each one is rebuilt here.
            forget = SERVER_URL1 + "/user/forgot.html";
            more = SERVER_URL1 + "/user/myaccount.html?cmd=myaccount";
            cloudTest = SERVER_URL1 + "/debug/login.html?cmd=debug";
            orderSystem = SERVER_URL1 + "/dealer/workorders.aspx?cmd=workorders";
            pay = SERVER_URL1 + "/dealer/pay.aspx?cmd=pay";
            SERVER_URL2 = System.getProperty("hosts.api", data.get(0).getType()+"://"+data.get(0).getIp());
        }
    }
}
