/*
 * Checks Level rounding and LevelList's cursor on the default fifteen levels, which start at 30,
 * 50 and 100 and end at 8000. Moving the cursor protects every level up to and including the
 * current one from remove, removeAt and clear. removeLevel and clearAll ignore that protection.
 */
package net.alrabex.ppt.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The blind list's cursor and the levels it protects. */
public class LevelListTest {

    private static LevelList defaults() {
        LevelList levels = new LevelList();
        levels.loadDefaults();
        return levels;
    }

    @Test
    public void levelsAreEvenAndPrintAsHalfAndValue() {
        // An odd value is raised to the next even one and printed as half and value: 75 becomes
        // 76, shown as "38 / 76", and 0 becomes 2. Equality compares the rounded value, so 75
        // equals 76 and 29 matches the default 30.
        assertEquals("38 / 76", new Level(75).toString());
        assertEquals("1 / 2", new Level(0).toString());
        assertEquals(new Level(75), new Level(76));
        assertTrue(defaults().contains(new Level(29)));
    }

    @Test
    public void cursorStopsAtBothEnds() {
        LevelList levels = defaults();
        assertFalse(levels.movePrevious());
        assertEquals("15 / 30", levels.current().toString());
        // overNext looks two places past the cursor, here from 30 to 100. Past the end, both next
        // and overNext give null.
        assertEquals("50 / 100", levels.overNext().toString());
        while (levels.moveNext()) {
            // to the last level
        }
        assertEquals("4000 / 8000", levels.current().toString());
        assertNull(levels.next());
        assertNull(levels.overNext());
        levels.movePrevious();
        assertEquals("4000 / 8000", levels.next().toString());
        assertNull(levels.overNext());
        levels.resetIndex();
        assertEquals("15 / 30", levels.current().toString());
        assertNull(new LevelList().current());
    }

    @Test
    public void levelsUpToTheCursorCannotBeRemoved() {
        LevelList levels = defaults();
        levels.moveNext();
        levels.moveNext();
        // After two moves the cursor is at index 2. Level 50 at index 1 and index 2 itself are
        // protected, while 200 is not.
        assertFalse(levels.remove(new Level(50)));
        assertNull(levels.removeAt(2));
        assertTrue(levels.remove(new Level(200)));
        levels.clear();
        // clear keeps the three levels up to the cursor and leaves the cursor on 100.
        assertEquals(3, levels.size());
        assertEquals("50 / 100", levels.current().toString());
        // removeLevel takes out the first level even though the cursor protects it from remove.
        assertTrue(levels.removeLevel(new Level(30)));
        levels.clearAll();
        assertTrue(levels.isEmpty());
        assertNull(levels.current());
    }

    @Test
    public void seekFindsTheLevelByItsId() {
        LevelList levels = new LevelList();
        // The first constructor argument is the id and the second is the value.
        levels.add(new Level(7, 30));
        levels.add(new Level(3, 50));
        levels.add(new Level(9, 100));
        levels.seekToId(9);
        assertEquals("50 / 100", levels.current().toString());
        // An id that no level has leaves the cursor where it was.
        levels.seekToId(42);
        assertEquals("50 / 100", levels.current().toString());
    }
}
