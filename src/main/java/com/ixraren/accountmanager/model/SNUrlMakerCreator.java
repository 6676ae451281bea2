/*
 * Rebuilds SNUrlMaker instances from a Parcel for its CREATOR field. It implements the raw Creator
 * type, so createFromParcel and newArray are declared to return Object and Object[], while the
 * values they build are SNUrlMaker objects.
 */
package com.ixraren.accountmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("all")
final class SNUrlMakerCreator implements Parcelable.Creator 
{
    private static SNUrlMaker parseParcel(Parcel p) {
        return new SNUrlMaker(p, (byte) 0);
    }

    public final Object createFromParcel(Parcel p) {
        return new SNUrlMaker(p, (byte) 0);
    }

    private static SNUrlMaker[] allocArray(int length) {
        return new SNUrlMaker[length];
    }

    public final Object[] newArray(int length) {
        return new SNUrlMaker[length];
    }
}
