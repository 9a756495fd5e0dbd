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

    /** Suggestion rows: 0 is a section header, 1 an area or alias, 2 an address. */
    public int viewType = 0;

    /** Header rows: whether the divider above the header is shown. */
    public boolean showDivider = false;

    /** The text shown on the row. */
    public String title = "";

    /** Area rows: the text put into the search field when the row is picked. */
    public String searchText = "";

    /** Area rows: the query parameters the row adds to the search. */
    public String params = "";

    /** Area rows: the street name, for street suggestions. */
    public String street = "";

    /** Address rows: the address id and its GUID. */
    public int id = 0;

    public String guid = "";

    /** Rows of type 2: the id of the logo shown on the row. */
    public int logoId = 0;
}
