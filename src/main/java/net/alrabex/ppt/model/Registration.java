/*
 * Registration records which player registered and when, and prints as the name followed by the id
 * in parentheses. compareTo orders by registration time, earliest first, and gives 0 for a null or
 * non-Registration argument. Both dates must be non-null.
 */
package net.alrabex.ppt.model;

import java.util.Date;

public class Registration implements Comparable {
    private long playerId;
    private String playerName;
    private Date registeredAt;

    public Registration(long playerId, String playerName, Date registeredAt) {
        this.playerId = playerId;
        this.playerName = playerName;
        this.registeredAt = registeredAt;
    }

    public long getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public Date getRegisteredAt() {
        return registeredAt;
    }

    @Override
    public int compareTo(Object another) {
        int result = 0;

        if (another == null || getClass() != another.getClass())
            return result;

        Registration rhs = (Registration) another;

        result = getRegisteredAt().compareTo(rhs.getRegisteredAt());

        return result;
    }

    @Override
    public String toString() {
        return getPlayerName() + " (" + getPlayerId() + ")";
    }
}
