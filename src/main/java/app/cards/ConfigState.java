package app.cards;

/**
 * A row of the search suggestions (and the location a saved search opens with). Unlike the other
 * state classes, numbers start at 0 or 1 here rather than -1; minValue starts at 1.
 */
public final class ConfigState {
    public String name = "";

    public int minValue = 1;

    public boolean visible = false;

    /** Suggestion rows: 0 is a section header, 1 an area or alias, 2 an address. */
    public int viewType = 0;

    /** Header rows: whether the divider above the header is shown. */
    public boolean showDivider = false;

    /** The text shown on the row; applied, the search's label ("8000 Aarhus C"). */
    public String title = "";

    /** Area rows: the text put into the search field when the row is picked. */
    public String searchText = "";

    /** Area rows: the area query the search is saved with ("inZips=8000&iPostnr=8000&zipCodes=8000"). */
    public String params = "";

    /** Area rows: the street name, for street suggestions (the search's street). */
    public String street = "";

    /** Address rows: the id of the home the row opens, and its GUID. */
    public int id = 0;

    public String guid = "";

    /** Rows of type 2: the id of the logo shown on the row. */
    public int logoId = 0;
}
