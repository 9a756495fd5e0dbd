/*
 * Holds one shared table of nine integer attribute ids, filled once when the class loads.
 */
package app.map.listeners;

public abstract class MenuAttrIds {
    public static final int[] attrIds;

    static {
        attrIds = new int[]{2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612};
    }
}
