package app.session;

/** Receives a count loaded from the server; a failed request reports 0. */
public interface CountCallback {
    void onCountLoaded(int count);
}
