package com.zenvotor.smartphone.utils;

public class FormatUtils {
}
