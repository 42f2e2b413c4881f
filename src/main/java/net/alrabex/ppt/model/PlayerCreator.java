/*
 * Rebuilds Player objects from a Parcel for Player.CREATOR through the Player(Parcel) constructor,
 * and allocates Player arrays of the requested size.
 */
package net.alrabex.ppt.model;

import android.os.Parcel;
import android.os.Parcelable;

class PlayerCreator implements Parcelable.Creator<Player> {
    @Override
    public Player createFromParcel(Parcel in) {
        return new Player(in);
    }

    @Override
    public Player[] newArray(int size) {
        return new Player[size];
    }
}
