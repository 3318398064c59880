package com.caldedex.currencyexchanger.room;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "currency_table")
public class CurrencyModelRoom implements Parcelable {
    @PrimaryKey(autoGenerate = true)
    private int currency_id;
    private String code;
    private String description;

    public CurrencyModelRoom(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Reads fields in the same order writeToParcel writes them (id, code, description); changing
     * one order without the other mixes up the values.
     */
    protected CurrencyModelRoom(Parcel in) {
        currency_id = in.readInt();
        code = in.readString();
        description = in.readString();
    }

    public static final Creator<CurrencyModelRoom> CREATOR = new Creator<CurrencyModelRoom>() {
        @Override
        public CurrencyModelRoom createFromParcel(Parcel in) {
            return new CurrencyModelRoom(in);
        }

        @Override
        public CurrencyModelRoom[] newArray(int size) {
            return new CurrencyModelRoom[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public int getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_id(int currency_id) {
        this.currency_id = currency_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public static Creator<CurrencyModelRoom> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currency_id);
        dest.writeString(code);
        dest.writeString(description);
    }
}
