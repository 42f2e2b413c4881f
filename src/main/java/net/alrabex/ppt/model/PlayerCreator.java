package net.alrabex.ppt.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds players through Player(Parcel), which reads id, then name.
 */
class PlayerCreator implements Parcelable.Creator {
    public Player createPlayer(Parcel in) {
        return new Player(in);
    }

    public Player[] newPlayerArray(int size) {
        return new Player[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createPlayer(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newPlayerArray(size);
    }
}
