/*
 * Parcelable.Creator for SNJsonCookieStore that rebuilds each store through the protected Parcel
 * constructor, which it can reach from the same package, and allocates typed arrays.
 * SNJsonCookieStore.CREATOR is an instance of it.
 */
package com.ixraren.account.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class SNJsonCookieStoreCreator implements Parcelable.Creator
{
	private static SNJsonCookieStore parseStore(Parcel parcel) {
        return new SNJsonCookieStore(parcel);
    }

    private static SNJsonCookieStore[] newStoreArray(int size) {
        return new SNJsonCookieStore[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SNJsonCookieStore(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new SNJsonCookieStore[size];
    }
}
