package app.velretor.poi;

import java.util.ArrayList;

/** Receives the ids (Integer) of a loaded list; after an error it gets an empty list. */
public interface IdListCallback {
    void onIdsLoaded(ArrayList ids);
}
