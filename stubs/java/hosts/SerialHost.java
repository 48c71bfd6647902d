/*
 * Stand-in for the IP-to-serial converter: listens on UDP 50000 and answers to the sender's UDP
 * 60000. It keeps what a write (command 01) sets: its IP, gateway and mask, its GBK name and its
 * serial settings (port to parity), and answers each command in the layout the app reads for it
 * (hex offsets: head 0-31, command 32-33, MAC 34-45): a read (02) and a write with the parameter
 * record (name 70-111, IP/gateway/mask 124-147, port 346-349, baud 362-367, data bits 370-371,
 * stop bits 372-373, parity 374-375), a search and a reset (03, back to the factory settings)
 * with IP 60-67 and name 68-109.
 */
package hosts;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.Charset;

public class SerialHost {
    public static final String HEAD = "a5a5a5a5000000000000000000000000";
    public static final String MAC = "020000000a01";
    private static DatagramSocket socket;
    /** What the converter keeps, as hex in its frames: IP, gateway, mask, name (21 bytes) and port to parity (346-375). */
    private static String ip, gateway, mask, name, serial;
    private static int replyPort = 60000;

    public static synchronized void start(int port) throws Exception {
        start(port, 60000);
    }

    public static synchronized void start(int port, int reply) throws Exception {
        if (socket != null) return;
        replyPort = reply;
        factory();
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
        String cmd = frame.length() >= 46 && frame.substring(34, 46).equals(MAC) ? frame.substring(32, 34) : "00";
        if (cmd.equals("01") && frame.length() >= 376) {
            name = frame.substring(70, 112);
            ip = frame.substring(124, 132);
            gateway = frame.substring(132, 140);
            mask = frame.substring(140, 148);
            serial = frame.substring(346, 376);
        } else if (cmd.equals("03")) {
            factory();
        }
        StringBuilder r = new StringBuilder(HEAD + cmd + MAC);
        if (cmd.equals("01") || cmd.equals("02")) {
            pad(r, 70).append(name);
            pad(r, 124).append(ip).append(gateway).append(mask);
            pad(r, 346).append(serial);
        } else {
            pad(r, 60).append(ip).append(name);
        }
        return pad(r, 400).toString();
    }

    static StringBuilder pad(StringBuilder r, int length) {
        while (r.length() < length) r.append('0');
        return r;
    }

    static void factory() {
        ip = "7f000002";
        gateway = "7f000001";
        mask = "ffffff00";
        byte[] gbk = "zenvotor.ip2serial.2".getBytes(Charset.forName("GBK"));
        name = pad(new StringBuilder(ControllerHost.hex(gbk, 0, gbk.length)), 42).toString();
        // port and baud little-endian, as the app reads them; 8 data bits, 1 stop bit, even parity
        serial = String.format("%02x%02x", 8899 & 0xff, 8899 >> 8) + "000000000000"
                + String.format("%02x%02x%02x", 115200 & 0xff, (115200 >> 8) & 0xff, 115200 >> 16) + "00" + "08" + "01" + "00";
    }
}
