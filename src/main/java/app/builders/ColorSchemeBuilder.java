/*
 * Holds a kind fixed at construction and a toolbar colour that callers set directly; neither value
 * is checked.
 */
package app.builders;

/**
 * Collects the toolbar colours of a Custom Tab (the default colour scheme); kind selects what the
 * builder is made for (7: a Custom Tabs intent's default scheme).
 */
public final class ColorSchemeBuilder {
    public final int kind;
    /** Toolbar colour, null while unset. */
    public Integer toolbarColor;

    public ColorSchemeBuilder(int kind) {
        this.kind = kind;
    }
}
