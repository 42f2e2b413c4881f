/*
 * Hands parcel data to the Tournament(Parcel) constructor, and newArray allocates an empty typed
 * array of the requested size.
 */
package net.alrabex.ppt.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds Tournament objects.
 */
class TournamentCreator implements Parcelable.Creator<Tournament> {
    @Override
    public Tournament createFromParcel(Parcel parcel) {
        return new Tournament(parcel);
    }

    @Override
    public Tournament[] newArray(int size) {
        return new Tournament[size];
    }
}
