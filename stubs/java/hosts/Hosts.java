/*
 * Starts the stand-in hosts on this machine: the cloud service (HTTP, default port 8090; also the
 * one-key login's number-verification service), the
 * camera cloud (HTTP, 8091), the LAN controller / cloud UDP relay (UDP 7695 on 127.0.0.2) and the
 * IP-to-serial converter (UDP 50000 on 127.0.0.2, replies to 60000). startAll() also points the
 * app's settings (System properties read in place of the fixed addresses) at them, unless set.
 */
package hosts;

public class Hosts {

    public static int cloudPort() {
        return Integer.getInteger("hosts.cloud.port", 8090);
    }

    public static int cameraPort() {
        return Integer.getInteger("hosts.camera.port", 8091);
    }

    public static synchronized void startAll() throws Exception {
        CloudHost.start(cloudPort());
        CameraHost.start(cameraPort());
        ControllerHost.start(Integer.getInteger("hosts.controller.port", 7695));
        SerialHost.start(Integer.getInteger("hosts.serial.port", 50000), Integer.getInteger("hosts.serial.replyPort", 60000));
        String here = ControllerHost.address();
        set("hosts.broadcast", here);
        set("hosts.api", "http://127.0.0.1:" + CloudHost.port());
        set("hosts.account", "http://127.0.0.1:" + CloudHost.port());
        set("hosts.server", "http://127.0.0.1:" + CloudHost.port());
        set("hosts.relay", here);
        set("hosts.camera", "http://127.0.0.1:" + CameraHost.port());
        set("hosts.download", "http://127.0.0.1:" + CloudHost.port());
        set("hosts.cdn", "http://127.0.0.1:" + CloudHost.port());
        set("hosts.web", "http://127.0.0.1:" + CloudHost.port());
        set("hosts.payreport", "http://127.0.0.1:" + CloudHost.port());
        set("hosts.speech", "ws://127.0.0.1:" + CloudHost.port());
        set("hosts.ping", "127.0.0.1");
        set("hosts.jverify", "http://127.0.0.1:" + CloudHost.port());
    }

    static void set(String key, String value) {
        if (System.getProperty(key) == null) System.setProperty(key, value);
    }

    public static synchronized void stopAll() {
        CloudHost.stop();
        CameraHost.stop();
        ControllerHost.stop();
        SerialHost.stop();
    }

    public static void main(String[] args) throws Exception {
        startAll();
        System.out.println("stand-in hosts: cloud http://127.0.0.1:" + CloudHost.port() + ", camera http://127.0.0.1:" + CameraHost.port()
                + ", controller udp " + ControllerHost.address() + ":7695, serial udp " + ControllerHost.address() + ":50000");
        Thread.currentThread().join();
    }
}
