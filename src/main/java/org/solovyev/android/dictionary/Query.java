/*
 * Immutable, Parcelable search value. Equality and hashing cover all three fields and treat null
 * like any other value, which keeps NONE's null texts distinct from EMPTY's empty strings.
 */
package org.solovyev.android.dictionary;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

/**
 * A search: text is what the field shows, searchText the word sent to the server, exact asks for
 * the pronunciations of that very word.
 */
public final class Query implements Parcelable {

    public static final Query EMPTY = create("", "", false);
    /** No query at all, unlike EMPTY. */
    public static final Query NONE = new Query(null, null, false);

    /**
     * Reads the fields back in the exact order writeToParcel writes them: text, searchText, then
     * exact as an int where any nonzero value means true.
     */
    public static final Parcelable.Creator<Query> CREATOR = new Parcelable.Creator<Query>() {
        @Override
        public Query createFromParcel(Parcel in) {
            return new Query(in.readString(), in.readString(), in.readInt() != 0);
        }

        @Override
        public Query[] newArray(int size) {
            return new Query[size];
        }
    };

    public final String text;
    public final String searchText;
    public final boolean exact;

    public Query(String text, String searchText, boolean exact) {
        this.text = text;
        this.searchText = searchText;
        this.exact = exact;
    }

    public static Query create(String text, String searchText, boolean exact) {
        return new Query(text, searchText, exact);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Query)) {
            return false;
        }
        Query other = (Query) o;
        // TextUtils.equals accepts nulls, so NONE.equals(new Query(null, null, false)) is true,
        // while Query("a", "a", false) and Query("a", "a", true) differ.
        return exact == other.exact && TextUtils.equals(text, other.text) && TextUtils.equals(searchText, other.searchText);
    }

    @Override
    public int hashCode() {
        // Objects.hash also tolerates nulls, so equal queries always get equal hash codes.
        return Objects.hash(text, searchText, exact);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Changing this order or adding a field needs the same change in CREATOR, or parcels are
        // read back scrambled.
        out.writeString(text);
        out.writeString(searchText);
        out.writeInt(exact ? 1 : 0);
    }
}
