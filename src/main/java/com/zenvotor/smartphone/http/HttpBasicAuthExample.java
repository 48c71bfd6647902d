package com.zenvotor.smartphone.http;

public class HttpBasicAuthExample {
}
