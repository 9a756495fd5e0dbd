/*
 * A plain mutable holder. Any field its filler does not set keeps its empty string.
 */
package app.delegate;

/**
 * An agent's contact details as the agent endpoint answers them: the name and the phone number.
 * Both start empty rather than null, so a failed or partial answer still gives strings that the
 * callers can show and format.
 */
public final class UserInfo {
    public String name = "";

    /** The phone number as sent, without spaces (shown in pairs by the callers). */
    public String phone = "";
}
