package com.zenvotor.smartphone.utils;

public class BitmapUtils {
}
