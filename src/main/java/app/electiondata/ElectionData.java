/*
 * Value holder whose defaults stand for no data, an empty url and an empty JSONObject, so readers
 * need no null checks; neither constructor uses its argument.
 */
package app.electiondata;

import org.json.JSONObject;

/**
 * Election results of a home's area: the link to the results page (url, "" when the area has no
 * data) and the raw results object ("valgdata") that the election panel draws.
 */
public class ElectionData {
    public String url = "";
    public JSONObject data = new JSONObject();

    /** A result to be filled from a reply. */
    public ElectionData(boolean filled) {
    }

    /** The empty result of a failed lookup; the kind is not kept. */
    public ElectionData(int kind) {
    }
}
