/*
 * The two score rule types, STATIC and DYNAMIC. ScoreRule matches its type string against their
 * one-letter codes, and toString also returns the code.
 */
package net.alrabex.ppt.model;

public enum ScoreRuleType {
    STATIC("S"), DYNAMIC("D");

    private String code;

    ScoreRuleType(String pCode) {
        code = pCode;
    }

    public String getCode() {
        return code;
    }

    public String toString() {
        return code;
    }
}
