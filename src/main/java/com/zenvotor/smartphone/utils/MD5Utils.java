package com.zenvotor.smartphone.utils;

public class MD5Utils {
}
