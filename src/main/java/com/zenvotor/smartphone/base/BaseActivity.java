package com.zenvotor.smartphone.base;

public class BaseActivity {
}
