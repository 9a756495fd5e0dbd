/*
 * Plain mutable holder with no methods: every String field starts empty, and every int or double
 * field starts at -1.
 */
package app.cards;

public final class SettingsState {
    public String title = "";

    public String subtitle = "";

    public String note = "";

    public int priority = -1;

    public String description = "";

    public double weight = -1;

    public int slot = -1;

    public double ratio = -1;

    public int rowIndex = -1;

    public int columnIndex = -1;

    public int depth = -1;

    public int layer = -1;

    public String tag = "";
}
