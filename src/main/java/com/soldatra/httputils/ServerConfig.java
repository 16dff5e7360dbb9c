/*
 * Mutable base addresses: HttpCommom prefixes MyURL to API paths and ImageURL to uploads.
 */
package com.soldatra.httputils;

public class ServerConfig {

    public static String webUrl = "http://web.appserver.example/#/activity/home";

    public static String MyURL = "https://api.appserver.example";
    public static String ImageURL = "https://file.appserver.example";
}
