/*
 * Part of the stand-in hosts: their sockets on this machine. Http is the HTTP server of CloudHost and
 * CameraHost on 127.0.0.1 (on the port asked, or a free one when that is taken); udp() binds the UDP
 * port of ControllerHost and SerialHost and answers each packet on a daemon thread.
 */
package hosts;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

class Sockets {

    static class Http {
        private final HttpHandler handler;
        private HttpServer server;
        private int port;

        Http(HttpHandler handler) {
            this.handler = handler;
        }

        synchronized void start(int p) throws IOException {
            if (server != null) return;
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
            } catch (java.net.BindException busy) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            }
            port = server.getAddress().getPort();
            server.createContext("/", handler);
            server.start();
        }

        synchronized void stop() {
            if (server != null) server.stop(0);
            server = null;
        }

        int port() {
            return port;
        }
    }

    interface Answer {
        void answer(DatagramSocket socket, DatagramPacket packet) throws Exception;
    }

    /** The socket bound to host:port, answering on the thread name; null (and busy printed) when another process serves the port. */
    static DatagramSocket udp(String host, int port, String name, String busy, Answer answer) throws Exception {
        DatagramSocket s = new DatagramSocket(null);
        s.setReuseAddress(true); // the app binds the same port on all addresses
        try {
            s.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        } catch (java.net.BindException e) {
            System.out.println(busy);
            return null;
        }
        Thread t = new Thread(() -> {
            byte[] buf = new byte[20480];
            while (!s.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    s.receive(p);
                    answer.answer(s, p);
                } catch (Exception e) {
                    if (!s.isClosed()) e.printStackTrace();
                }
            }
        }, name);
        t.setDaemon(true);
        t.start();
        return s;
    }
}
