/*
 * Checks that FixerService's latest call, built with Retrofit and Gson against a local
 * MockWebServer, requests /latest with an access_key query and that the JSON body parses into
 * FixerRates, rates map included. enqueue gives the single reply in order, and try-with-resources
 * closes the server.
 */
package com.caldedex.currencyexchanger.fixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class FixerServiceTest {

    @Test
    public void latestRatesParseIntoFixerRates() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(
                    "{\"success\":true,\"base\":\"EUR\",\"date\":\"2026-12-15\",\"rates\":{\"USD\":1.084,\"JPY\":162.3}}"));
            FixerService service = new Retrofit.Builder().baseUrl(server.url("/"))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(FixerService.class);

            FixerRates rates = service.latest().execute().body();

            // Only the start of the path is checked, so the test does not depend on the key's
            // value.
            assertTrue(server.takeRequest().getPath().startsWith("/latest?access_key="));
            assertTrue(rates.isSuccess());
            assertEquals("EUR", rates.getBase());
            // Delta 0: the parsed doubles must equal the written literals exactly.
            assertEquals(1.084, rates.getRates().get("USD"), 0);
            assertEquals(162.3, rates.getRates().get("JPY"), 0);
        }
    }
}
