package com.zenvotor.smartphone.bluetooth;

public class UUIDInfo {
}
