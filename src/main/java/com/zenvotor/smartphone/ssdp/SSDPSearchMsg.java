/*
 * Builds the text of an SSDP discovery request; the host line uses SSDPSocket's group address and
 * port, and st is inserted as a whole header line.
 */
package com.zenvotor.smartphone.ssdp;

/**
 * M-SEARCH request text for one search target line such as "ST:ssdp:all".
 */
public class SSDPSearchMsg {
    private static final String NEWLINE = "\r\n";
    private final String st;

    public SSDPSearchMsg(String st) {
        this.st = st;
    }

    @Override
    public String toString() {
        // CRLF line ends, and a blank line ends the request; MX 3 asks devices to answer within 3
        // s.
        return "M-SEARCH * HTTP/1.1" + NEWLINE
                + "HOST: " + SSDPSocket.ADDRESS + ":" + SSDPSocket.PORT + NEWLINE
                + "MAN: \"ssdp:discover\"" + NEWLINE
                + "MX: 3" + NEWLINE
                + st + NEWLINE
                + NEWLINE;
    }
}
