/*
 * LevelList is an ArrayList of Level with a cursor, currentIndex, that starts at -1. Every
 * navigation and removal method first calls clampIndex, so the cursor follows the list's size.
 * Removal through removeAt, remove, removeRange and clear only drops elements after the cursor, so
 * the current level and earlier ones stay. clearAll and loadDefaults use ArrayList.clear directly
 * and empty the whole list. The usual order is to fill the list, place the cursor with seekToId,
 * and then walk it with moveNext and movePrevious while reading previous, current, next and
 * overNext.
 */
package net.alrabex.ppt.model;

import java.util.ArrayList;

public class LevelList extends ArrayList {

    /**
     * All values are even, so each Level keeps its value with half = value / 2; 30 becomes 15 /
     * 30.
     */
    public static final int[] LEVEL_VALUES = {30, 50, 100, 200, 300, 400, 600, 800, 1200, 1600,
            2400, 3200, 4000, 6000, 8000};
    /**
     * -1 means no level is current yet. clampIndex turns it into 0 once elements exist.
     */
    private int currentIndex = -1;

    /**
     * Keeps the cursor between -1 and size() - 1. A cursor of 7 with 5 elements becomes 4, and
     * with an empty list it becomes -1.
     */
    private void clampIndex() {
        if (currentIndex == -1) {
            if (size() > 0)
                currentIndex = 0;
        } else {
            int upperBound = size() - 1;
            if (currentIndex > upperBound)
                currentIndex = upperBound;
        }
    }

    /**
     * Because the cursor is clamped first, index 0 of a fresh non-empty list is already current
     * and gives null. With the cursor at 2, removeAt(2) gives null and removeAt(3) removes and
     * returns the element.
     */
    public Level removeAt(int index) {
        clampIndex();
        return (index <= currentIndex) ? null : (Level) super.remove(index);
    }

    public void resetIndex() {
        currentIndex = -1;
    }

    /**
     * Matches on id, not value. If several levels match, the last one wins. indexOf then picks
     * the first level equal to it by value and half.
     */
    public void seekToId(long id) {
        for (Level level : (Iterable<Level>) this) {
            long levelId = level.getId();
            if (levelId == id) {
                currentIndex = super.indexOf(level);
                clampIndex();
            }
        }
    }

    public boolean removeLevel(Object level) {
        return super.remove(level);
    }

    /**
     * Skips the cursor guard of the overridden clear and resets the cursor.
     */
    public void clearAll() {
        super.clear();
        currentIndex = -1;
    }

    /**
     * Ends with the cursor on the first default level, index 0.
     */
    public void loadDefaults() {
        clearAll();
        for (int value : LEVEL_VALUES) {
            add(new Level(value));
        }
        clampIndex();
    }

    /**
     * Works from the end back and stops at the first null from removeAt, which is at the cursor.
     * With 5 elements and the cursor at 1, indices 4, 3 and 2 go and 2 elements remain.
     */
    @Override
    public void clear() {
        if (size() == 0)
            return;
        for (int i = size() - 1; i >= 0; --i) {
            if (removeAt(i) == null)
                break;
        }
    }

    /**
     * A match needs equal value and half. A null or non-Level argument gives false.
     */
    @Override
    public boolean contains(Object level) {
        if (level == null)
            return false;

        if (!(level instanceof Level))
            return false;

        Level objectMember = (Level) level;

        boolean retValue = false;
        for (Object obj : this) {
            if (obj.equals(objectMember))
                retValue = true;
        }

        return retValue;
    }

    /**
     * On a fresh list the clamp puts the cursor on index 0, so this asks whether index 1 exists.
     */
    public boolean hasNext() {
        clampIndex();
        int upperBound = size() - 1;
        return ((currentIndex + 1) <= upperBound);
    }

    /**
     * The first element is already current after clamping, so the first successful call moves the
     * cursor to index 1.
     */
    public boolean moveNext() {
        if (!hasNext())
            return false;
        ++currentIndex;
        return true;
    }

    public boolean hasPrevious() {
        clampIndex();
        // On a non-empty list this is true only for a cursor of 1 or more. On an empty list the
        // cursor is -1, and -2 >= -1 is false.
        int lowerBound = (size() > 0) ? 0 : -1;
        return ((currentIndex - 1) >= lowerBound);
    }

    public boolean movePrevious() {
        if (!hasPrevious())
            return false;
        --currentIndex;
        return true;
    }

    public Level previous() {
        clampIndex();
        int previousIndex = currentIndex - 1;
        // Null when the cursor is at 0, or at -1 on an empty list.
        return (previousIndex <= -1) ? null : (Level) get(previousIndex);
    }

    public Level current() {
        clampIndex();
        // After the clamp, null only when the list is empty.
        return (currentIndex == -1) ? null : (Level) get(currentIndex);
    }

    public Level next() {
        clampIndex();
        int upperBound = size() - 1;
        int nextIndex = currentIndex + 1;
        return (nextIndex > upperBound) ? null : (Level) get(nextIndex);
    }

    /**
     * The level two after the cursor, or null past the end.
     */
    public Level overNext() {
        clampIndex();
        int upperBound = size() - 1;
        int overNextIndex = currentIndex + 2;
        return (overNextIndex > upperBound) ? null : (Level) get(overNextIndex);
    }

    @Override
    public Object remove(int index) {
        // Routes index-based removal through the cursor guard.
        return removeAt(index);
    }

    /**
     * Only the first element equal to level is considered, and it is removed only if it lies after
     * the cursor, clamped first as in removeAt.
     */
    @Override
    public boolean remove(Object level) {
        boolean result = false;

        if (level == null)
            return result;

        int index = indexOf(level);
        if (index == -1)
            return result;

        clampIndex();
        // indexOf and super.remove both act on the first equal element, so the element checked is
        // the one removed.
        if (index > currentIndex)
            result = super.remove(level);

        return result;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        // only ranges lying after the current index may be removed:
        if (fromIndex <= currentIndex)
            return;

        if (toIndex <= currentIndex)
            return;

        super.removeRange(fromIndex, toIndex);
    }
}
