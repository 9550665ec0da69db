// Stand-in for com.facebook.HttpMethod (Facebook Graph API, a service not rebuilt here).
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
