package com.zenvotor.smartphone.receiver;

public interface ReceiverCallBack {
}
