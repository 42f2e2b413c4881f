/*
 * Checks ScoreRule with the five rank scores 50, 30, 10, 5 and 1. Under "D" each score is a
 * percentage of the field size, rounded. Under "S" each score is a fixed number of points. Under
 * both types, a field smaller than the minimum scores 0.
 */
package net.alrabex.ppt.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Points per place under both rule types, and the average place. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRuleTest {

    private static ScoreRule rule(String type, String minimum) {
        return new ScoreRule(type, minimum, "50", "30", "10", "5", "1");
    }

    @Test
    public void dynamicScoresArePercentagesOfTheFieldRounded() {
        ScoreRule dynamic = rule("D", "4");
        // 10 percent of 50 is 5. 30 percent of 12 is 3.6, rounded to 4. A field of 3 is under the
        // minimum of 4 and scores 0. 50 percent of 4 is 2.
        assertEquals(5, dynamic.scoreForEntry(new PlayerParticipation(3, 50)));
        assertEquals(4, dynamic.scoreForEntry(new PlayerParticipation(2, 12)));
        assertEquals(0, dynamic.scoreForEntry(new PlayerParticipation(1, 3)));
        assertEquals(2, dynamic.scoreForEntry(new PlayerParticipation(1, 4)));
    }

    @Test
    public void staticScoresAreFixedForTheFirstFivePlacesOnly() {
        ScoreRule fixed = rule("S", "2");
        assertEquals(50, fixed.scoreForEntry(new PlayerParticipation(1, 30)));
        assertEquals(1, fixed.scoreForEntry(new PlayerParticipation(5, 6)));
        // Places outside 1 to 5, including 0, score nothing.
        assertEquals(0, fixed.scoreForEntry(new PlayerParticipation(6, 6)));
        assertEquals(0, fixed.scoreForEntry(new PlayerParticipation(0, 6)));
        // 50 + 30 + 5 + 1 = 86. The win in a field of one is under the minimum of 2 and adds 0.
        assertEquals(86, fixed.totalScoreOf(Arrays.asList(new PlayerParticipation(1, 5),
                new PlayerParticipation(2, 5), new PlayerParticipation(1, 1),
                new PlayerParticipation(4, 5), new PlayerParticipation(5, 5))));
    }

    @Test
    public void unknownTypeScoresNothingAndEmptyValuesAreRefused() {
        ScoreRule unknown = rule("X", "2");
        // An unrecognised type code is kept as a null type and scores 0 rather than failing.
        assertNull(unknown.getType());
        assertEquals(0, unknown.scoreForEntry(new PlayerParticipation(1, 10)));
        try {
            // An empty minimum is rejected in the constructor with a message naming
            // MinimumTotalPlayers.
            rule("S", "");
            throw new AssertionError("an empty minimum was accepted");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("MinimumTotalPlayers"));
        }
    }

    @Test
    public void storedRowGivesTheSameRule() {
        // An option row is read as type, minimum, then rank one to rank five, in the order
        // OptionEntry lays them out.
        ScoreRule stored = new ScoreRule(new OptionEntry(1, "SCORE_RULE", "S", "3", "9", "7",
                "5", "3", "1", null, null, null));
        assertTrue(stored.isStatic());
        assertEquals(3, stored.getMinimumPlayers());
        assertEquals(9, stored.getRankOneScore());
        assertEquals(1, stored.getRankFiveScore());
    }

    @Test
    public void averagePlaceIsRoundedToTwoDecimals() {
        ScoreRule any = rule("D", "4");
        // The average is taken over ranks, not points: (1 + 2 + 2) / 3 = 1.666..., rounded to
        // 1.67. An empty list gives 0 instead of dividing by zero.
        assertEquals(1.67f, any.averageScore(Arrays.asList(new PlayerParticipation(1, 5),
                new PlayerParticipation(2, 5), new PlayerParticipation(2, 9))), 0.0001f);
        assertEquals(0f, any.averageScore(Collections.emptyList()), 0f);
    }
}
