package com.zenvotor.smartphone.receiver;

public class RefreshReceiver {
}
