package net.alrabex.ppt.model;

/**
 * One finishing place of a player: the rank reached and how many players that tournament had.
 */
public class PlayerParticipation {
    private final long rank;
    private final long totalPlayers;

    public PlayerParticipation(long rank, long totalPlayers) {
        this.rank = rank;
        this.totalPlayers = totalPlayers;
    }

    public long getRank() {
        return rank;
    }

    public long getTotalPlayers() {
        return totalPlayers;
    }

    /**
     * Prints the place out of the field, for example "2 / 5".
     */
    @Override
    public String toString() {
        return rank + " / " + totalPlayers;
    }
}
