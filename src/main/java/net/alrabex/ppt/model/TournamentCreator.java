package net.alrabex.ppt.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds Tournament objects. Both interface methods only forward to the
 * named helpers.
 */
class TournamentCreator implements Parcelable.Creator<Tournament> {
    public Tournament createTournament(Parcel parcel) {
        return new Tournament(parcel);
    }

    public Tournament[] newTournamentArray(int size) {
        return new Tournament[size];
    }

    @Override
    public Tournament createFromParcel(Parcel parcel) {
        return createTournament(parcel);
    }

    @Override
    public Tournament[] newArray(int size) {
        return newTournamentArray(size);
    }
}
