package tasks;

import app.pricefilter.SearchScreen;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.velretor.velretor.MainActivity;

/**
 * Receives the end of a background task started from the search field's hidden commands; kind 6
 * is the "nora firebase" command, which shows this install's Firebase installation id (or the
 * failure) as a message and clears the search field.
 */
public final class TaskCompleteListener implements OnCompleteListener<String> {
    public final Object target;
    public final int kind;

    public TaskCompleteListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<String> task) {
        SearchScreen searchScreen = (SearchScreen) target;
        MainActivity activity = searchScreen.activity;
        String message = task.isSuccessful()
                ? "Firebase installation id: " + task.getResult()
                : "Firebase installation id unavailable";
        activity.showMessage(activity, message);
    }
}
