package com.galsaza.utils.network;

/**
 * The body of a server's answer.
 */
public class HttpResponse {
    public String body;
}
