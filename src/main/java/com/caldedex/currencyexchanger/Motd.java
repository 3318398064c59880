/*
 * Holds a message text and a URL, exposed only through getters.
 */
package com.caldedex.currencyexchanger;

public class Motd {

    String msg;
    String url;

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
