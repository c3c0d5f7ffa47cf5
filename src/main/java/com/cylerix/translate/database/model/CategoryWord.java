/*
 * A Parcelable value holding four non-null strings: an id, a category id, a word and a photo.
 * writeToParcel writes them in the order id, categoryId, word, photo, and the parcel constructor
 * reads them back in that same order through readRequiredString, so the two must change together.
 * The static CREATOR is what the platform uses to rebuild instances from a parcel.
 */
package com.cylerix.translate.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryWord implements Parcelable {
    /**
     * A single shared creator; passing null for the marker simply runs the private no-argument
     * constructor.
     */
    public static final CREATOR CREATOR = new CREATOR((DefaultConstructorMarker) null);
    private final String categoryId;
    private final String id;
    private final String photo;
    private final String word;

    public static final class CREATOR implements Parcelable.Creator<CategoryWord> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public CategoryWord createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new CategoryWord(parcel);
        }

        @Override
        public CategoryWord[] newArray(int i) {
            return new CategoryWord[i];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every argument is null-checked before any field is assigned, so a null argument throws and
     * no object is built.
     */
    public CategoryWord(String id, String categoryId, String word, String photo) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(categoryId, "categoryId");
        Intrinsics.checkNotNullParameter(word, "word");
        Intrinsics.checkNotNullParameter(photo, "photo");
        this.id = id;
        this.categoryId = categoryId;
        this.word = word;
        this.photo = photo;
    }

    public final String getId() {
        return this.id;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getWord() {
        return this.word;
    }

    public final String getPhoto() {
        return this.photo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.categoryId);
        parcel.writeString(this.word);
        parcel.writeString(this.photo);
    }

    public CategoryWord(Parcel parcel) {
        // Java evaluates arguments left to right, so the four reads yield id, categoryId, word and
        // photo in the order they were written.
        this(readRequiredString(parcel), readRequiredString(parcel), readRequiredString(parcel), readRequiredString(parcel));
    }

    // Reads the next string from the parcel, which must not be null
    private static String readRequiredString(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String value = parcel.readString();
        // A null string in the parcel throws here, before it can reach the four-argument
        // constructor.
        Intrinsics.checkNotNull(value);
        Intrinsics.checkNotNullExpressionValue(value, "parcel.readString()!!");
        return value;
    }
}
