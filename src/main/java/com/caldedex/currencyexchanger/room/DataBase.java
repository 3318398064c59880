/*
 * Provides one shared Room database with a single currency table, and fills that table with a
 * fixed list of currency codes and names when the database file is first created. Callers get it
 * through getInstance, which builds the database the first time it is called and returns the same
 * object on every later call. The builder registers a static callback whose onCreate starts
 * PopulateAsyncTask. That task takes the DAO from the shared instance and inserts each code and
 * name pair on a background thread. The seeding needs instance to be assigned before onCreate
 * fires, which holds because Room opens the file on first access, not inside build().
 */
package com.caldedex.currencyexchanger.room;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Declares CurrencyModelRoom as the only entity at schema version 1; raising the version without
 * adding a migration falls back to the destructive path set in getInstance, which drops and
 * recreates the table.
 */
@Database(entities = CurrencyModelRoom.class, version = 1)
public abstract class DataBase extends RoomDatabase {

    /**
     * The process-wide singleton. It is written only inside the synchronized getInstance and read
     * by the creation callback to reach the DAO.
     */
    private static DataBase instance;

    /**
     * Room supplies the body; the concrete subclass creates the DAO once and hands out that same
     * object on every call.
     */
    public abstract CurrencyDao currencyDao();


    /**
     * Synchronized on the class so two threads calling at the same moment cannot both see null and
     * build two databases over the same file; the application context is taken so the singleton
     * does not keep a passed-in Activity or Service alive.
     */
    public static synchronized DataBase getInstance(Context context) {
        // Only the first call builds. Later calls ignore the context argument and return the
        // existing object; the file name is the package name followed directly by "currencies_db"
        // with no separator, so package a.b gives the file "a.bcurrencies_db".
        if (instance == null) {
            /** Create a new database by Room **/
            instance = Room.databaseBuilder(context.getApplicationContext(), DataBase.class,
                    context.getPackageName() + "currencies_db")
                    .fallbackToDestructiveMigration()  // destructive migration will not preserve the previous state
                    .addCallback(callback)
                    .build();
        }
        // Never null here, because the branch above assigns instance whenever it was null.
        return instance;
    }

    /**
     * Static so it exists before the first builder call; it is attached once through addCallback
     * and shared by the single database object.
     */
    private static RoomDatabase.Callback callback = new RoomDatabase.Callback() {

        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            // Keeps Room's default onCreate handling before the seeding starts.
            super.onCreate(db);
            // The inserts go through a background task because Room by default rejects queries
            // made on the main thread, and the first open may happen there; the task runs after
            // this method returns, so the table may still be empty just after creation.
            new PopulateAsyncTask(instance).execute();  // the database callback is added and when the database is created for the first time it will execute this method
        }
    };

    /**
     * All three type parameters are Void: the task takes no input, reports no progress, and its
     * only effect is the rows it writes.
     */
    private static class PopulateAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * Fetched once in the constructor, so doInBackground works only through the DAO and never
         * touches the database object itself.
         */
        private CurrencyDao currencyDao;

        /**
         * Runs on the thread that calls execute, which is inside onCreate; a null db here would
         * make currencyDao() throw a NullPointerException before any insert.
         */
        public PopulateAsyncTask(DataBase db) {
            // the DAO used to insert the initial currency list in the background
            currencyDao = db.currencyDao();
        }

        /**
         * Runs on AsyncTask's background executor; null is the only value a Void result can hold.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // All seeding happens in this one call, so the task finishes only after the last
            // insert.
            fillCurrencies();
            return null;
        }

        /**
         * Makes 161 separate DAO insert calls, one per currency, in alphabetical order of code;
         * each row is built from a code and a description only, with no id passed.
         */
        private void fillCurrencies() {

            // This list runs only when the database file is created, so adding, removing or
            // renaming a line changes what fresh installs receive but leaves rows already stored
            // on existing devices unchanged.
            currencyDao.insert(new CurrencyModelRoom("AED", "United Arab Emirates Dirham"));
            currencyDao.insert(new CurrencyModelRoom("AFN", "Afghan Afghani"));
            currencyDao.insert(new CurrencyModelRoom("ALL", "Albanian Lek"));
            currencyDao.insert(new CurrencyModelRoom("AMD", "Armenian Dram"));
            currencyDao.insert(new CurrencyModelRoom("ANG", "Netherlands Antillean Guilder"));
            currencyDao.insert(new CurrencyModelRoom("AOA", "Angolan Kwanza"));
            currencyDao.insert(new CurrencyModelRoom("ARS", "Argentine Peso"));
            currencyDao.insert(new CurrencyModelRoom("AUD", "Australian Dollar"));
            currencyDao.insert(new CurrencyModelRoom("AWG", "Aruban Florin"));
            currencyDao.insert(new CurrencyModelRoom("AZN", "Azerbaijani Manat"));
            currencyDao.insert(new CurrencyModelRoom("BAM", "Bosnia-Herzegovina Convertible Mark"));
            currencyDao.insert(new CurrencyModelRoom("BBD", "Barbadian Dollar"));
            currencyDao.insert(new CurrencyModelRoom("BDT", "Bangladeshi Taka"));
            currencyDao.insert(new CurrencyModelRoom("BGN", "Bulgarian Lev"));
            currencyDao.insert(new CurrencyModelRoom("BHD", "Bahraini Dinar"));
            currencyDao.insert(new CurrencyModelRoom("BIF", "Burundian Franc"));
            currencyDao.insert(new CurrencyModelRoom("BMD", "Bermudan Dollar"));
            currencyDao.insert(new CurrencyModelRoom("BND", "Brunei Dollar"));
            currencyDao.insert(new CurrencyModelRoom("BOB", "Bolivian Boliviano"));
            currencyDao.insert(new CurrencyModelRoom("BRL", "Brazilian Real"));
            currencyDao.insert(new CurrencyModelRoom("BSD", "Bahamian Dollar"));
            // Bitcoin is listed alongside national currencies, so code values are not limited to
            // money issued by a state.
            currencyDao.insert(new CurrencyModelRoom("BTC", "Bitcoin"));
            currencyDao.insert(new CurrencyModelRoom("BTN", "Bhutanese Ngultrum"));
            currencyDao.insert(new CurrencyModelRoom("BWP", "Botswanan Pula"));
            currencyDao.insert(new CurrencyModelRoom("BYN", "Belarusian Ruble"));
            currencyDao.insert(new CurrencyModelRoom("BZD", "Belize Dollar"));
            currencyDao.insert(new CurrencyModelRoom("CAD", "Canadian Dollar"));
            currencyDao.insert(new CurrencyModelRoom("CDF", "Congolese Franc"));
            currencyDao.insert(new CurrencyModelRoom("CHF", "Swiss Franc"));
            currencyDao.insert(new CurrencyModelRoom("CLP", "Chilean Peso"));
            currencyDao.insert(new CurrencyModelRoom("CNY", "Chinese Yuan"));
            currencyDao.insert(new CurrencyModelRoom("COP", "Colombian Peso"));
            currencyDao.insert(new CurrencyModelRoom("CRC", "Costa Rican Colón"));
            currencyDao.insert(new CurrencyModelRoom("CUP", "Cuban Peso"));
            currencyDao.insert(new CurrencyModelRoom("CVE", "Cape Verdean Escudo"));
            currencyDao.insert(new CurrencyModelRoom("CZK", "Czech Republic Koruna"));
            currencyDao.insert(new CurrencyModelRoom("DJF", "Djiboutian Franc"));
            currencyDao.insert(new CurrencyModelRoom("DKK", "Danish Krone"));
            currencyDao.insert(new CurrencyModelRoom("DOP", "Dominican Peso"));
            currencyDao.insert(new CurrencyModelRoom("DZD", "Algerian Dinar"));
            currencyDao.insert(new CurrencyModelRoom("EGP", "Egyptian Pound"));
            currencyDao.insert(new CurrencyModelRoom("ERN", "Eritrean Nakfa"));
            currencyDao.insert(new CurrencyModelRoom("ETB", "Ethiopian Birr"));
            currencyDao.insert(new CurrencyModelRoom("EUR", "Euro"));
            currencyDao.insert(new CurrencyModelRoom("FJD", "Fijian Dollar"));
            currencyDao.insert(new CurrencyModelRoom("FKP", "Falkland Islands Pound"));
            currencyDao.insert(new CurrencyModelRoom("GBP", "British Pound Sterling"));
            currencyDao.insert(new CurrencyModelRoom("GEL", "Georgian Lari"));
            currencyDao.insert(new CurrencyModelRoom("GGP", "Guernsey Pound"));
            currencyDao.insert(new CurrencyModelRoom("GHS", "Ghanaian Cedi"));
            currencyDao.insert(new CurrencyModelRoom("GIP", "Gibraltar Pound"));
            currencyDao.insert(new CurrencyModelRoom("GMD", "Gambian Dalasi"));
            currencyDao.insert(new CurrencyModelRoom("GNF", "Guinean Franc"));
            currencyDao.insert(new CurrencyModelRoom("GYD", "Guyanaese Dollar"));
            currencyDao.insert(new CurrencyModelRoom("HKD", "Hong Kong Dollar"));
            currencyDao.insert(new CurrencyModelRoom("HNL", "Honduran Lempira"));
            currencyDao.insert(new CurrencyModelRoom("HRK", "Croatian Kuna"));
            currencyDao.insert(new CurrencyModelRoom("HTG", "Haitian Gourde"));
            currencyDao.insert(new CurrencyModelRoom("HUF", "Hungarian Forint"));
            currencyDao.insert(new CurrencyModelRoom("IDR", "Indonesian Rupiah"));
            currencyDao.insert(new CurrencyModelRoom("ILS", "Israeli New Sheqel"));
            currencyDao.insert(new CurrencyModelRoom("IMP", "Manx pound"));
            currencyDao.insert(new CurrencyModelRoom("INR", "Indian Rupee"));
            currencyDao.insert(new CurrencyModelRoom("IQD", "Iraqi Dinar"));
            currencyDao.insert(new CurrencyModelRoom("IRR", "Iranian Rial"));
            currencyDao.insert(new CurrencyModelRoom("ISK", "Icelandic Króna"));
            currencyDao.insert(new CurrencyModelRoom("JEP", "Jersey Pound"));
            currencyDao.insert(new CurrencyModelRoom("JMD", "Jamaican Dollar"));
            currencyDao.insert(new CurrencyModelRoom("JOD", "Jordanian Dinar"));
            currencyDao.insert(new CurrencyModelRoom("JPY", "Japanese Yen"));
            currencyDao.insert(new CurrencyModelRoom("KES", "Kenyan Shilling"));
            currencyDao.insert(new CurrencyModelRoom("KGS", "Kyrgystani Som"));
            currencyDao.insert(new CurrencyModelRoom("KHR", "Cambodian Riel"));
            currencyDao.insert(new CurrencyModelRoom("KMF", "Comorian Franc"));
            currencyDao.insert(new CurrencyModelRoom("KPW", "North Korean Won"));
            currencyDao.insert(new CurrencyModelRoom("KRW", "South Korean Won"));
            currencyDao.insert(new CurrencyModelRoom("KWD", "Kuwaiti Dinar"));
            currencyDao.insert(new CurrencyModelRoom("KYD", "Cayman Islands Dollar"));
            currencyDao.insert(new CurrencyModelRoom("KZT", "Kazakhstani Tenge"));
            currencyDao.insert(new CurrencyModelRoom("LAK", "Laotian Kip"));
            currencyDao.insert(new CurrencyModelRoom("LBP", "Lebanese Pound"));
            currencyDao.insert(new CurrencyModelRoom("LKR", "Sri Lankan Rupee"));
            currencyDao.insert(new CurrencyModelRoom("LRD", "Liberian Dollar"));
            currencyDao.insert(new CurrencyModelRoom("LSL", "Lesotho Loti"));
            currencyDao.insert(new CurrencyModelRoom("LYD", "Libyan Dinar"));
            currencyDao.insert(new CurrencyModelRoom("MAD", "Moroccan Dirham"));
            currencyDao.insert(new CurrencyModelRoom("MDL", "Moldovan Leu"));
            currencyDao.insert(new CurrencyModelRoom("MGA", "Malagasy Ariary"));
            currencyDao.insert(new CurrencyModelRoom("MKD", "Macedonian Denar"));
            currencyDao.insert(new CurrencyModelRoom("MMK", "Myanma Kyat"));
            currencyDao.insert(new CurrencyModelRoom("MNT", "Mongolian Tugrik"));
            currencyDao.insert(new CurrencyModelRoom("MOP", "Macanese Pataca"));
            currencyDao.insert(new CurrencyModelRoom("MRU", "Mauritanian Ouguiya"));
            currencyDao.insert(new CurrencyModelRoom("MUR", "Mauritian Rupee"));
            currencyDao.insert(new CurrencyModelRoom("MVR", "Maldivian Rufiyaa"));
            currencyDao.insert(new CurrencyModelRoom("MWK", "Malawian Kwacha"));
            currencyDao.insert(new CurrencyModelRoom("MXN", "Mexican Peso"));
            currencyDao.insert(new CurrencyModelRoom("MYR", "Malaysian Ringgit"));
            currencyDao.insert(new CurrencyModelRoom("MZN", "Mozambican Metical"));
            currencyDao.insert(new CurrencyModelRoom("NAD", "Namibian Dollar"));
            currencyDao.insert(new CurrencyModelRoom("NGN", "Nigerian Naira"));
            currencyDao.insert(new CurrencyModelRoom("NIO", "Nicaraguan Córdoba"));
            currencyDao.insert(new CurrencyModelRoom("NOK", "Norwegian Krone"));
            currencyDao.insert(new CurrencyModelRoom("NPR", "Nepalese Rupee"));
            currencyDao.insert(new CurrencyModelRoom("NZD", "New Zealand Dollar"));
            currencyDao.insert(new CurrencyModelRoom("OMR", "Omani Rial"));
            currencyDao.insert(new CurrencyModelRoom("PAB", "Panamanian Balboa"));
            currencyDao.insert(new CurrencyModelRoom("PEN", "Peruvian Nuevo Sol"));
            currencyDao.insert(new CurrencyModelRoom("PGK", "Papua New Guinean Kina"));
            currencyDao.insert(new CurrencyModelRoom("PHP", "Philippine Peso"));
            currencyDao.insert(new CurrencyModelRoom("PKR", "Pakistani Rupee"));
            currencyDao.insert(new CurrencyModelRoom("PLN", "Polish Zloty"));
            currencyDao.insert(new CurrencyModelRoom("PYG", "Paraguayan Guarani"));
            currencyDao.insert(new CurrencyModelRoom("QAR", "Qatari Rial"));
            currencyDao.insert(new CurrencyModelRoom("RON", "Romanian Leu"));
            currencyDao.insert(new CurrencyModelRoom("RSD", "Serbian Dinar"));
            currencyDao.insert(new CurrencyModelRoom("RUB", "Russian Ruble"));
            currencyDao.insert(new CurrencyModelRoom("RWF", "Rwandan Franc"));
            currencyDao.insert(new CurrencyModelRoom("SAR", "Saudi Riyal"));
            currencyDao.insert(new CurrencyModelRoom("SBD", "Solomon Islands Dollar"));
            currencyDao.insert(new CurrencyModelRoom("SCR", "Seychellois Rupee"));
            currencyDao.insert(new CurrencyModelRoom("SDG", "Sudanese Pound"));
            currencyDao.insert(new CurrencyModelRoom("SEK", "Swedish Krona"));
            currencyDao.insert(new CurrencyModelRoom("SGD", "Singapore Dollar"));
            currencyDao.insert(new CurrencyModelRoom("SHP", "Saint Helena Pound"));
            currencyDao.insert(new CurrencyModelRoom("SLL", "Sierra Leonean Leone"));
            currencyDao.insert(new CurrencyModelRoom("SOS", "Somali Shilling"));
            currencyDao.insert(new CurrencyModelRoom("SRD", "Surinamese Dollar"));
            currencyDao.insert(new CurrencyModelRoom("SSP", "South Sudanese Pound"));
            currencyDao.insert(new CurrencyModelRoom("STN", "São Tomé and Príncipe Dobra"));
            currencyDao.insert(new CurrencyModelRoom("SVC", "Salvadoran Colón"));
            currencyDao.insert(new CurrencyModelRoom("SYP", "Syrian Pound"));
            currencyDao.insert(new CurrencyModelRoom("SZL", "Swazi Lilangeni"));
            currencyDao.insert(new CurrencyModelRoom("THB", "Thai Baht"));
            currencyDao.insert(new CurrencyModelRoom("TJS", "Tajikistani Somoni"));
            currencyDao.insert(new CurrencyModelRoom("TMT", "Turkmenistani Manat"));
            currencyDao.insert(new CurrencyModelRoom("TND", "Tunisian Dinar"));
            currencyDao.insert(new CurrencyModelRoom("TOP", "Tongan Pa'anga"));
            currencyDao.insert(new CurrencyModelRoom("TRY", "Turkish Lira"));
            currencyDao.insert(new CurrencyModelRoom("TTD", "Trinidad and Tobago Dollar"));
            currencyDao.insert(new CurrencyModelRoom("TWD", "New Taiwan Dollar"));
            currencyDao.insert(new CurrencyModelRoom("TZS", "Tanzanian Shilling"));
            currencyDao.insert(new CurrencyModelRoom("UAH", "Ukrainian Hryvnia"));
            currencyDao.insert(new CurrencyModelRoom("UGX", "Ugandan Shilling"));
            currencyDao.insert(new CurrencyModelRoom("USD", "United States Dollar"));
            currencyDao.insert(new CurrencyModelRoom("UYU", "Uruguayan Peso"));
            currencyDao.insert(new CurrencyModelRoom("UZS", "Uzbekistan Som"));
            currencyDao.insert(new CurrencyModelRoom("VES", "Venezuelan Bolívar Soberano"));
            currencyDao.insert(new CurrencyModelRoom("VND", "Vietnamese Dong"));
            currencyDao.insert(new CurrencyModelRoom("VUV", "Vanuatu Vatu"));
            currencyDao.insert(new CurrencyModelRoom("WST", "Samoan Tala"));
            currencyDao.insert(new CurrencyModelRoom("XAF", "CFA Franc BEAC"));
            // Silver and, on the next line, gold are stored as units of one ounce, so these rows
            // stand for commodities and not for currencies.
            currencyDao.insert(new CurrencyModelRoom("XAG", "Silver Ounce"));
            currencyDao.insert(new CurrencyModelRoom("XAU", "Gold Ounce"));
            currencyDao.insert(new CurrencyModelRoom("XCD", "East Caribbean Dollar"));
            currencyDao.insert(new CurrencyModelRoom("XOF", "CFA Franc BCEAO"));
            currencyDao.insert(new CurrencyModelRoom("XPF", "CFP Franc"));
            currencyDao.insert(new CurrencyModelRoom("YER", "Yemeni Rial"));
            currencyDao.insert(new CurrencyModelRoom("ZAR", "South African Rand"));
            currencyDao.insert(new CurrencyModelRoom("ZMW", "Zambian Kwacha"));
            // Last insert of the list; doInBackground then returns null and nothing is passed back
            // to the main thread.
            currencyDao.insert(new CurrencyModelRoom("ZWL", "Zimbabwean Dollar"));
        }
    }
}
