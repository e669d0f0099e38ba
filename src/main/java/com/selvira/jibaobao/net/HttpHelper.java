package com.selvira.jibaobao.net;

/** 与 HttpClient 相同的请求方式（post） */
public class HttpHelper extends HttpClient {
}
