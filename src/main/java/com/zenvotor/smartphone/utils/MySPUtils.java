package com.zenvotor.smartphone.utils;

public class MySPUtils {
}
