package com.zenvotor.smartphone.bean;

public class LogBean {
}
