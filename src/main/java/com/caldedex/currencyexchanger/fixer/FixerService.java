/*
 * Retrofit interface whose one GET call fetches the latest rates as FixerRates.
 */
package com.caldedex.currencyexchanger.fixer;

import retrofit2.Call;
import retrofit2.http.GET;

public interface FixerService {
    @GET("latest?access_key=YOUR_ACCESS_KEY")
    Call<FixerRates> latest();
}
