/*
 * Declares the two Retrofit GET calls, convert for one pair's rate and latest for every rate
 * against a base, both resolved against baseUrl(), which falls back to the public host when the
 * property is unset.
 */
package com.caldedex.currencyexchanger;

import com.caldedex.currencyexchanger.fixer.FixerRates;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The exchange-rate service that both fragments build with Retrofit.
 */
public interface ApiClient {

    /**
     * Read each time a fragment builds its client, so the "currency.api.url" system property can
     * point the app at another server.
     */
    static String baseUrl() {
        return System.getProperty("currency.api.url", "https://api.exchangerate.host/");
    }

    /**
     * Paths have no leading slash, so they join onto the base URL's path; Retrofit requires that
     * base to end in a slash, as the default does.
     */
    @GET("convert")
    Call<Convert> getConversion(@Query("from") String from, @Query("to") String to);

    @GET("latest")
    Call<FixerRates> getRates(@Query("base") String base);
}
