/*
 * Pairs a ScoreRuleType with display text. toString returns only the label, so a list widget that
 * shows items by toString displays the text while getType supplies the type.
 */
package net.alrabex.ppt.model;

public final class ScoreRuleTypeLabel {
    private final String label;
    private final ScoreRuleType type;

    public ScoreRuleTypeLabel(ScoreRuleType pType, String pLabel) {
        label = pLabel;
        type = pType;
    }

    public ScoreRuleType getType() {
        return type;
    }

    @Override
    public String toString() {
        return label;
    }
}
