/*
 * ScoreRule turns a player's finishing rank and the tournament's field size into points. Both
 * constructors take the same seven values, as strings or from an OptionEntry: a type code, the
 * minimum field size, and the scores for ranks one to five. A null or empty value throws
 * IllegalArgumentException, and a non-numeric one throws NumberFormatException from parsing.
 * scoreForEntry returns 0 for a field below the minimum or a rank past five. Otherwise it returns
 * the rank's score under STATIC, or under DYNAMIC that score taken as a percentage of the field
 * size and rounded. totalScoreOf sums scoreForEntry over a list, and averageScore averages the
 * ranks.
 */
package net.alrabex.ppt.model;

import android.util.Log;

import java.util.List;

public final class ScoreRule {
    public static final ScoreRuleType DEFAULT_TYPE = ScoreRuleType.DYNAMIC;

    /**
     * Stays null when the code matches neither type. isStatic and isDynamic are then both false,
     * and scoreForEntry returns 0.
     */
    private ScoreRuleType type;
    /**
     * Fields with fewer players than this score nothing.
     */
    private long minimumPlayers;
    private int rankOneScore;
    private int rankTwoScore;
    private int rankThreeScore;
    private int rankFourScore;
    private int rankFiveScore;

    public ScoreRule(String pType, String pMinimumTotalPlayers, String pScoreRankOne,
                     String pScoreRankTwo, String pScoreRankThree, String pScoreRankFour,
                     String pScoreRankFive) {
        if (pType == null || pType.isEmpty())
            throw new IllegalArgumentException("ScoreRuleType is empty.");

        // Only the exact codes S and D set a type. Any other non-empty code is accepted and leaves
        // type null.
        if (ScoreRuleType.STATIC.getCode().equals(pType))
            type = ScoreRuleType.STATIC;
        else if (ScoreRuleType.DYNAMIC.getCode().equals(pType))
            type = ScoreRuleType.DYNAMIC;
        if (pMinimumTotalPlayers == null || pMinimumTotalPlayers.isEmpty())
            throw new IllegalArgumentException("MinimumTotalPlayers is empty.");

        minimumPlayers = Long.parseLong(pMinimumTotalPlayers);
        if (pScoreRankOne == null || pScoreRankOne.isEmpty())
            throw new IllegalArgumentException("ScoreRankOne is empty.");

        rankOneScore = Integer.parseInt(pScoreRankOne);
        if (pScoreRankTwo == null || pScoreRankTwo.isEmpty())
            throw new IllegalArgumentException("ScoreRankTwo is empty.");

        rankTwoScore = Integer.parseInt(pScoreRankTwo);
        if (pScoreRankThree == null || pScoreRankThree.isEmpty())
            throw new IllegalArgumentException("ScoreRankThree is empty.");

        rankThreeScore = Integer.parseInt(pScoreRankThree);
        if (pScoreRankFour == null || pScoreRankFour.isEmpty())
            throw new IllegalArgumentException("ScoreRankFour is empty.");

        rankFourScore = Integer.parseInt(pScoreRankFour);
        if (pScoreRankFive == null || pScoreRankFive.isEmpty())
            throw new IllegalArgumentException("ScoreRankFive is empty.");

        rankFiveScore = Integer.parseInt(pScoreRankFive);
    }

    /**
     * Same checks and parsing as the string constructor, read from the entry's getters.
     * optionEntry must be non-null.
     */
    public ScoreRule(OptionEntry optionEntry) {
        if (optionEntry.getType() == null || optionEntry.getType().isEmpty())
            throw new IllegalArgumentException("ScoreRuleType is empty.");

        if (ScoreRuleType.STATIC.getCode().equals(optionEntry.getType()))
            type = ScoreRuleType.STATIC;
        else if (ScoreRuleType.DYNAMIC.getCode().equals(optionEntry.getType()))
            type = ScoreRuleType.DYNAMIC;

        if (optionEntry.getMinimumPlayers() == null || optionEntry.getMinimumPlayers().isEmpty())
            throw new IllegalArgumentException("MinimumTotalPlayers is empty.");

        minimumPlayers = Long.parseLong(optionEntry.getMinimumPlayers());

        if (optionEntry.getRankOneScore() == null || optionEntry.getRankOneScore().isEmpty())
            throw new IllegalArgumentException("ScoreRankOne is empty.");

        rankOneScore = Integer.parseInt(optionEntry.getRankOneScore());

        if (optionEntry.getRankTwoScore() == null || optionEntry.getRankTwoScore().isEmpty())
            throw new IllegalArgumentException("ScoreRankTwo is empty.");

        rankTwoScore = Integer.parseInt(optionEntry.getRankTwoScore());

        if (optionEntry.getRankThreeScore() == null || optionEntry.getRankThreeScore().isEmpty())
            throw new IllegalArgumentException("ScoreRankThree is empty.");

        rankThreeScore = Integer.parseInt(optionEntry.getRankThreeScore());

        if (optionEntry.getRankFourScore() == null || optionEntry.getRankFourScore().isEmpty())
            throw new IllegalArgumentException("ScoreRankFour is empty.");

        rankFourScore = Integer.parseInt(optionEntry.getRankFourScore());

        if (optionEntry.getRankFiveScore() == null || optionEntry.getRankFiveScore().isEmpty())
            throw new IllegalArgumentException("ScoreRankFive is empty.");

        rankFiveScore = Integer.parseInt(optionEntry.getRankFiveScore());
    }

    /**
     * Ranks 1 to 5 map to their configured scores. Any other rank, 0 and negatives included, gives
     * 0.
     */
    private int scoreForRank(long rank) {
        return (rank == 1) ? getRankOneScore() : (rank == 2) ? getRankTwoScore() : (rank == 3) ?
                getRankThreeScore() : (rank == 4) ? getRankFourScore() :
                (rank == 5) ? getRankFiveScore() : 0;
    }

    /**
     * A null or empty list gives 0. Each element must be a PlayerParticipation, or the cast throws
     * ClassCastException.
     */
    public int totalScoreOf(List playerParticipations) {
        int retValue = 0;

        if (playerParticipations == null || playerParticipations.isEmpty())
            return retValue;

        for (Object obj : playerParticipations) {
            PlayerParticipation pp = (PlayerParticipation) obj;
            retValue = retValue + scoreForEntry(pp);
        }

        return retValue;
    }

    /**
     * With a rank-one score of 40 and 18 players, DYNAMIC gives 40 * 0.01 * 18 = 7.2, rounded to
     * 7, while STATIC gives 40 whatever the field size.
     */
    public int scoreForEntry(PlayerParticipation playerParticipation) {
        long playerRank = playerParticipation.getRank();
        Log.d("Players rank", String.valueOf(playerRank));
        long totalPlayers = playerParticipation.getTotalPlayers();
        Log.d("Total players", String.valueOf(totalPlayers));

        // Ranks of 0 or below pass this check but get 0 from scoreForRank.
        if ((totalPlayers < minimumPlayers) || (playerRank > 5))
            return 0;

        int pointScore = scoreForRank(playerRank);

        if (isDynamic())
            return Math.round(pointScore * 0.01f * totalPlayers);
        else if (isStatic())
            return pointScore;

        return 0;
    }

    public ScoreRuleType getType() {
        return type;
    }

    /**
     * Mean rank rounded to two decimals; the rule's own settings play no part. Ranks 1, 2 and 4
     * sum to 7, and 7 / 3 * 100 = 233.33 rounds to 233, giving 2.33. A null or empty list gives 0.
     */
    public float averageScore(List playerParticipations) {
        float retValue = 0.0f;

        if (playerParticipations == null || playerParticipations.isEmpty())
            return retValue;

        int sum = 0;

        for (Object pp : playerParticipations)
            sum += ((PlayerParticipation) pp).getRank();

        retValue = Math.round((sum / (float) playerParticipations.size() * 100)) / 100.0f;

        return retValue;
    }

    public boolean isStatic() {
        return type == ScoreRuleType.STATIC;
    }

    public boolean isDynamic() {
        return type == ScoreRuleType.DYNAMIC;
    }

    public long getMinimumPlayers() {
        return minimumPlayers;
    }

    public int getRankOneScore() {
        return rankOneScore;
    }

    public int getRankTwoScore() {
        return rankTwoScore;
    }

    public int getRankThreeScore() {
        return rankThreeScore;
    }

    public int getRankFourScore() {
        return rankFourScore;
    }

    public int getRankFiveScore() {
        return rankFiveScore;
    }
}
