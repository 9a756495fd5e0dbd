package app.cards;

/**
 * Unlike the other state classes, numbers start at 0 or 1 here rather than -1; minValue and
 * maxValue both start at 1.
 */
public final class ConfigState {
    public String name = "";

    public int offset = 0;

    public String subject = "";

    public String body = "";

    public String footer = "";

    public int minValue = 1;

    public int maxValue = 1;

    public boolean visible = false;
}
