/*
 * A Parcelable holder for four nullable strings: prefix, ipa, filename and wordType. writeToParcel
 * and the parcel constructor both use the order prefix, ipa, filename, wordType, so a new field
 * must go in the same position in both or every later field will read the wrong value.
 */
package com.cylerix.translate.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Pronunciation implements Parcelable {
    public static final Parcelable.Creator<Pronunciation> CREATOR = new Parcelable.Creator<Pronunciation>() {
        @Override
        public Pronunciation createFromParcel(Parcel parcel) {
            return new Pronunciation(parcel);
        }

        @Override
        public Pronunciation[] newArray(int i) {
            return new Pronunciation[i];
        }
    };
    public String filename;
    public String ipa;
    public String prefix;
    public String wordType;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves all four fields null for the caller to fill in.
     */
    public Pronunciation() {
    }

    public Pronunciation(Parcel parcel) {
        this.prefix = parcel.readString();
        this.ipa = parcel.readString();
        this.filename = parcel.readString();
        this.wordType = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.prefix);
        parcel.writeString(this.ipa);
        parcel.writeString(this.filename);
        parcel.writeString(this.wordType);
    }
}
