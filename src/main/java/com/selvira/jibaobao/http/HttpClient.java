package com.selvira.jibaobao.http;

/** 与 net.HttpClient 相同的请求方式（post、postFiles） */
public class HttpClient extends com.selvira.jibaobao.net.HttpClient {
}
