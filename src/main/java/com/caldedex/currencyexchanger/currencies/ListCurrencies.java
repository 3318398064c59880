/*
 * Holds a currency code paired with a numeric rate, and offers three comparators to sort such
 * pairs: by code alphabetically, by rate low to high, and by rate high to low.
 */
package com.caldedex.currencyexchanger.currencies;

import java.util.Comparator;

public class ListCurrencies {
    public String code;
    public double rate;

    public ListCurrencies(String code, double rate) {
        this.code = code;
        this.rate = rate;
    }

    public String getCode() {
        return code;
    }

    public double getRate() {
        return rate;
    }

    /**
     * Orders by the code string with String.compareTo, not by rate, so "EUR" sorts before "USD"; a
     * null code throws NullPointerException.
     */
    public static Comparator<ListCurrencies> rateComparatorDefault = new Comparator<ListCurrencies>() {
        @Override
        public int compare(ListCurrencies o1, ListCurrencies o2) {
            return o1.code.compareTo(o2.code);
        }
    };
    public static Comparator<ListCurrencies> rateComparatorAscending = new Comparator<ListCurrencies>() {
        @Override
        public int compare(ListCurrencies o1, ListCurrencies o2) {
            return Double.compare(o1.rate, o2.rate);
        }
    };
    public static Comparator<ListCurrencies> rateComparatorDescending = new Comparator<ListCurrencies>() {
        @Override
        public int compare(ListCurrencies o1, ListCurrencies o2) {
            // The arguments are swapped relative to the ascending comparator, so a rate of 2.0
            // sorts before 1.5.
            return Double.compare(o2.rate, o1.rate);
        }
    };
}
