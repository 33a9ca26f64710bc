/*
 * Fixed values read by the registrar and receiver: the server endpoint, the GCM sender id and the
 * registration fields.
 */
package com.quavirex.notify;

public class AppConfig {

    public static String getCompany() {
        return "Portugal";
    }

    public static String getUserId() {
        return "3";
    }

    public static String getUrl() {
        return "http://push-host.example/app-control/notification.php";
    }

    public static String getSenderId() {
        return "YOUR_GCM_SENDER_ID";
    }
}
