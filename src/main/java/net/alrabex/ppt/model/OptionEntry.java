package net.alrabex.ppt.model;

/**
 * One tbl_option row: its key and up to ten text values. A SCORE_RULE row holds the type code,
 * the minimum players and the five rank scores as values 1 to 7.
 */
public class OptionEntry {
    private final String key;
    private final String[] values;

    public OptionEntry(long id, String key, String value1, String value2, String value3,
                       String value4, String value5, String value6, String value7,
                       String value8, String value9, String value10) {
        this.key = key;
        values = new String[] {value1, value2, value3, value4, value5, value6, value7, value8,
                value9, value10};
    }

    public String getKey() {
        return key;
    }

    public String getFirstValue() {
        return values[0];
    }

    public String getSecondValue() {
        return values[1];
    }

    public String getType() {
        return values[0];
    }

    public String getMinimumPlayers() {
        return values[1];
    }

    public String getRankOneScore() {
        return values[2];
    }

    public String getRankTwoScore() {
        return values[3];
    }

    public String getRankThreeScore() {
        return values[4];
    }

    public String getRankFourScore() {
        return values[5];
    }

    public String getRankFiveScore() {
        return values[6];
    }
}
