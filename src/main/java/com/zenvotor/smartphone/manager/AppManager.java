package com.zenvotor.smartphone.manager;

public class AppManager {
}
