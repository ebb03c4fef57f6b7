/*
 * Resolves the four server base URIs: connect, API, static and admin. Each getter reads its
 * preference key and falls back to a built-in default when nothing is stored.
 */
package com.misator.android;

public final class ServerUrls {
    /**
     * Writing a URI into preferences under one of these keys overrides that server's default on
     * the next read.
     */
    public static String connectServerUriKey = "connect_server_uri";
    public static String apiServerUriKey = "api_server_uri";
    public static String staticServerUriKey = "static_server_uri";
    public static String adminServerUriKey = "admin_server_uri";

    public static String getConnectServerUri() {
        return AppPrefs.getString(ServerUrls.connectServerUriKey, "https://node.voicechat.example/");
    }

    public static String getApiServerUri() {
        return AppPrefs.getString(ServerUrls.apiServerUriKey, "https://api.voicechat.example");
    }

    public static String getStaticServerUri() {
        return AppPrefs.getString(ServerUrls.staticServerUriKey, "https://static.voicechat.example");
    }

    public static String getAdminServerUri() {
        return AppPrefs.getString(ServerUrls.adminServerUriKey, "https://admin.voicechat.example");
    }

}
