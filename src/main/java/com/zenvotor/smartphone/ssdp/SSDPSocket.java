package com.zenvotor.smartphone.ssdp;

public class SSDPSocket {
}
