/*
 * Level stores a blind amount as an even value and its half. Zero becomes 2 / 1, and an odd input
 * is rounded up, so 25 gives value 26 and half 13, while 30 stays 30 with half 15. In every case
 * half equals value / 2. That is why compareTo can use value alone and still agree with equals and
 * hashCode, which test both fields. toString prints "half / value". The id comes from the
 * two-argument constructor or setId.
 */
package net.alrabex.ppt.model;

public class Level implements Comparable {

    private final long value;
    private final long half;
    private long id;

    public Level(long levelInput) {
        // Zero is lifted to the smallest level, 2 / 1, rather than giving 0 / 0.
        if (levelInput == 0) {
            value = 2;
            half = 1;
        } else if ((levelInput % 2) != 0) {
            value = levelInput + 1;
            half = (levelInput + 1) / 2;
        } else {
            value = levelInput;
            half = levelInput / 2;
        }
    }

    /**
     * id is the blind's row id, which LevelList.seekToId matches on. It takes no part in ordering
     * or equality.
     */
    public Level(long id, long levelInput) {
        this(levelInput);
        this.id = id;
    }

    public long getValue() {
        return value;
    }

    public void setId(long id) {
        this.id = id;

    }

    public long getId() {
        return id;
    }

    @Override
    public int compareTo(Object another) {
        int result = 0;
        // A null or non-Level argument gives 0, the same result as an equal value.
        if ((another == null) || (getClass() != another.getClass())) {
            return result;
        }
        Level rhs = (Level) another;
        if ((value < rhs.getValue()))
            result = -1;
        if ((value > rhs.getValue()))
            result = 1;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        Level other = (Level) obj;

        if (value != other.value) {
            return false;
        }

        if (half != other.half) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the two 32-bit halves of each long together, the usual way to hash a long.
        result = prime * result + (int) (value ^ (value >>> 32));
        result = prime * result + (int) (half ^ (half >>> 32));
        return result;
    }

    public String toString() {
        return String.valueOf(half) + " / " + String.valueOf(value);
    }
}
