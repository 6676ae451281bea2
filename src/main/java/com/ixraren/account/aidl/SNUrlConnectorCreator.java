/*
 * Parcelable.Creator for SNUrlConnector that rebuilds each connector through its protected Parcel
 * constructor and allocates SNUrlConnector arrays. SNUrlConnector.CREATOR is an instance of it.
 */
package com.ixraren.account.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class SNUrlConnectorCreator implements Parcelable.Creator
{
	private static SNUrlConnector parseConnector(Parcel parcel) {
        return new SNUrlConnector(parcel);
    }

    private static SNUrlConnector[] newConnectorArray(int size) {
        return new SNUrlConnector[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SNUrlConnector(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new SNUrlConnector[size];
    }
}
