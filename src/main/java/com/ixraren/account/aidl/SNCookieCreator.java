/*
 * Parcelable.Creator for SNCookie that rebuilds each cookie through SNCookie's Parcel constructor
 * and allocates SNCookie arrays. SNCookie.CREATOR is an instance of it.
 */
package com.ixraren.account.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class SNCookieCreator implements Parcelable.Creator
{
	private static SNCookie parseCookie(Parcel parcel) {
        return new SNCookie(parcel);
    }

    private static SNCookie[] newCookieArray(int size) {
        return new SNCookie[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SNCookie(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new SNCookie[size];
    }
}
