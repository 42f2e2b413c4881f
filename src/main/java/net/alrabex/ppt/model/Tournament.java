/*
 * Tournament holds a start time, an id, a duration and a players list, and is Parcelable through
 * CREATOR. writeToParcel and the Parcel constructor share one order: id, start time in
 * milliseconds, duration. The players list is not parcelled, so a rebuilt tournament has none. The
 * start date must be non-null, because writeToParcel and compareTo call getTime on it.
 */
package net.alrabex.ppt.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Tournament implements Parcelable, Comparable {
    public static final Parcelable.Creator CREATOR = new TournamentCreator();

    private final Date startedAt;
    private long id;
    private long duration;
    /**
     * The reference is final; callers fill the list through getPlayers.
     */
    private final List players = new ArrayList();

    public Tournament(Parcel in) {
        id = in.readLong();
        startedAt = new Date(in.readLong());
        duration = in.readLong();
    }

    /**
     * id and duration stay 0 until set.
     */
    public Tournament(Date start) {
        startedAt = start;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getStartedAt() {
        return startedAt;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List getPlayers() {
        return players;
    }

    /**
     * An earlier start returns 1, so sorting puts newer tournaments first. Equal ids, equal
     * start times, or a null or foreign argument give 0.
     */
    @Override
    public int compareTo(Object another) {
        int retValue = 0;

        if (another == null || getClass() != another.getClass())
            return retValue;

        Tournament rhs = (Tournament) another;

        // Two tournaments both still at the default id 0 therefore compare as equal even when
        // their starts differ.
        if (this.getId() == rhs.getId())
            return retValue;

        Date lhsDate = this.getStartedAt();
        Date rhsDate = rhs.getStartedAt();

        if (lhsDate.getTime() == rhsDate.getTime())
            return retValue;

        retValue = (lhsDate.getTime() < rhsDate.getTime()) ? 1 : -1;

        return retValue;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(startedAt.getTime());
        dest.writeLong(duration);
    }
}
