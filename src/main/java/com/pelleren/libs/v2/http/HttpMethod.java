package com.pelleren.libs.v2.http;

/**
 * The methods HttpAsynctask can send.
 */
public enum HttpMethod {
    GET, POST
}
