package com.zenvotor.smartphone.ssdp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;

/**
 * SSDP discovery socket: sends to the SSDP multicast group and receives the answers. The group
 * address can be set with the system property hosts.ssdp.
 */
public class SSDPSocket {
    public static final String ADDRESS = System.getProperty("hosts.ssdp", "239.255.255.250");
    public static final int PORT = 1900;

    private final MulticastSocket socket;
    private final InetSocketAddress group;

    public SSDPSocket() throws IOException {
        socket = new MulticastSocket();
        socket.setSoTimeout(5000);
        group = new InetSocketAddress(InetAddress.getByName(ADDRESS), PORT);
    }

    public void send(String data) throws IOException {
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(bytes, bytes.length, group));
    }

    /**
     * Blocks until an answer arrives (or the 5 s timeout throws).
     */
    public DatagramPacket receive() throws IOException {
        byte[] buf = new byte[1024];
        DatagramPacket dp = new DatagramPacket(buf, buf.length);
        socket.receive(dp);
        return dp;
    }

    public void close() {
        socket.close();
    }
}
