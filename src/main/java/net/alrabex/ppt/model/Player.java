/*
 * Player is a named player with an id that Android can pass between components as a Parcelable
 * through CREATOR. Only id and name are written and read, in that order, so a player rebuilt from
 * a Parcel has an empty tournaments list. compareTo treats equal ids as equal. Otherwise it orders
 * by name upper-cased in the default locale, so names that differ only in case compare as 0.
 */
package net.alrabex.ppt.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Player implements Parcelable, Comparable {
    public static final Parcelable.Creator CREATOR = new PlayerCreator();

    private long id;
    private String name;
    /**
     * getTournaments returns this live list. PlayerAdapter passes it to ScoreRule.totalScoreOf,
     * which casts each element to PlayerParticipation.
     */
    private List tournaments = new ArrayList();

    public Player(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Player(Parcel in) {
        // same order as writeToParcel
        id = in.readLong();
        name = in.readString();
    }

    /**
     * The id stays 0 until setId is called.
     */
    public Player(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List getTournaments() {
        return tournaments;
    }

    @Override
    public int compareTo(Object another) {
        int retValue = 0;

        if (another == null || getClass() != another.getClass())
            return retValue;

        Player rhs = (Player) another;

        if (getId() == rhs.getId())
            return retValue;

        // Both names must be non-null, or toUpperCase throws.
        String lhsName = name.toUpperCase(Locale.getDefault());
        String rhsName = rhs.getName().toUpperCase(Locale.getDefault());

        retValue = lhsName.compareTo(rhsName);

        return retValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }
}
