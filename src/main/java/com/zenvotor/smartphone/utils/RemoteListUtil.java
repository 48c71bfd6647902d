package com.zenvotor.smartphone.utils;

public class RemoteListUtil {
}
