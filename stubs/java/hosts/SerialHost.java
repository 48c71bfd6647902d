/*
 * Stand-in for the IP-to-serial converter: listens on UDP 50000 and answers to the sender's UDP
 * 60000 with its parameter record (hex offsets as the app reads them: head 0-31, command 32-33,
 * MAC 34-45, IP 60-67, GBK name 68-109, IP/mask/gateway 124-147, port 346-349, baud 362-367, data
 * bits 370-371, stop bits 372-373, parity 374-375). Command 01 writes the record, 02 reads it,
 * 03 resets it; anything else is a search.
 */
package hosts;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.Charset;

public class SerialHost {
    public static final String HEAD = "a5a5a5a5000000000000000000000000";
    public static final String MAC = "020000000a01";
    private static DatagramSocket socket;
    private static String record;
    private static int replyPort = 60000;

    public static synchronized void start(int port) throws Exception {
        start(port, 60000);
    }

    public static synchronized void start(int port, int reply) throws Exception {
        if (socket != null) return;
        replyPort = reply;
        record = factory();
        String busy = "stand-in converter: port " + port + " already served by another process";
        socket = Sockets.udp(ControllerHost.address(), port, "hosts-serial", busy, (s, p) -> {
            String out = answer(ControllerHost.hex(p.getData(), p.getOffset(), p.getLength()));
            byte[] b = ControllerHost.bytes(out);
            s.send(new DatagramPacket(b, b.length, p.getAddress(), replyPort));
        });
    }

    public static synchronized void stop() {
        if (socket != null) socket.close();
        socket = null;
    }

    static synchronized String answer(String frame) {
        frame = frame.toLowerCase();
        if (frame.length() >= 46 && frame.substring(34, 46).equals(MAC)) {
            String cmd = frame.substring(32, 34);
            if (cmd.equals("01") && frame.length() >= 376) {
                record = HEAD + "00" + MAC + frame.substring(46, Math.min(frame.length(), 400));
                while (record.length() < 400) record += "0";
            } else if (cmd.equals("03")) {
                record = factory();
            }
        }
        return record;
    }

    static String factory() {
        StringBuilder r = new StringBuilder(HEAD + "00" + MAC);
        while (r.length() < 60) r.append('0');
        r.append("7f000002");
        byte[] name = "zenvotor.ip2serial.2".getBytes(Charset.forName("GBK"));
        r.append(ControllerHost.hex(name, 0, name.length));
        while (r.length() < 124) r.append('0');
        r.append("7f000002").append("ffffff00").append("7f000001");
        while (r.length() < 346) r.append('0');
        r.append(String.format("%02x%02x", 8899 & 0xff, 8899 >> 8)); // little-endian, as the app reads it
        while (r.length() < 362) r.append('0');
        r.append(String.format("%02x%02x%02x", 115200 & 0xff, (115200 >> 8) & 0xff, 115200 >> 16));
        while (r.length() < 370) r.append('0');
        r.append("08").append("01").append("00");
        while (r.length() < 400) r.append('0');
        return r.toString();
    }
}
