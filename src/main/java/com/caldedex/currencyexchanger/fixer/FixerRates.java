/*
 * Gson model of a latest reply: a success flag, the base code, a date string, an optional motd and
 * a map from currency code to its price against the base. Getters read the same values as the
 * public fields; rates is only reachable through getRates(), which gives null when the reply has
 * no rates key.
 */
package com.caldedex.currencyexchanger.fixer;

import com.caldedex.currencyexchanger.Motd;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class FixerRates {

    @SerializedName("motd")
    @Expose
    public Motd motd;
    @SerializedName("success")
    @Expose
    public boolean success;
    @SerializedName("base")
    @Expose
    public String base;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("rates")
    @Expose
    private Map<String, Double> rates;


    public Motd getMotd() {
        return motd;
    }

    public boolean isSuccess() {
        return success;
    }


    public String getBase() {
        return base;
    }

    public String getDate() {
        return date;
    }

    public Map<String, Double> getRates() {
        return rates;
    }

}
