package net.alrabex.ppt.model;

/**
 * Both options are true until set otherwise.
 */
public final class ViewOptions {

    private boolean optionOne = true;
    private boolean optionTwo = true;

    public void setOptionOne(boolean pValue) {
        optionOne = pValue;
    }

    public boolean isOptionOne() {
        return optionOne;
    }

    public void setOptionTwo(boolean pValue) {
        optionTwo = pValue;
    }

    public boolean isOptionTwo() {
        return optionTwo;
    }
}
