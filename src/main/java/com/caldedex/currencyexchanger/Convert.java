/*
 * Gson model of the convert reply: a success flag, the queried pair under query and the rate under
 * info. Gson fills the fields by reflection through the serialized names, so a missing key leaves
 * success false, rate 0 and the nested objects null.
 */
package com.caldedex.currencyexchanger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the convert call: the pair that was priced and how many "to" units one "from" buys.
 */
public class Convert {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("query")
    @Expose
    private Query query;
    @SerializedName("info")
    @Expose
    private Info info;

    public boolean getSuccess() {
        return success;
    }

    public Query getQuery() {
        return query;
    }

    /**
     * Null for a reply such as {"success":false}, which the tests send, so read getSuccess()
     * before getInfo().getRate().
     */
    public Info getInfo() {
        return info;
    }

    public static class Query {
        @SerializedName("from")
        @Expose
        private String from;
        @SerializedName("to")
        @Expose
        private String to;

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }
    }

    public static class Info {
        @SerializedName("rate")
        @Expose
        private double rate;

        public double getRate() {
            return rate;
        }
    }
}
