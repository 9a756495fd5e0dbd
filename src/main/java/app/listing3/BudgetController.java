/*
 * Chains two asynchronous steps that fill the budget panel's image. When listing details arrive,
 * onDetails asks ApiClient for the aerial photo at the details' aerialPhotoUrl, passing a fresh
 * BudgetController with the same panel and watcher as the callback. When that call yields a URL,
 * onSuccess loads it with ImageLoader into the text watcher's ImageView, attaching an
 * ExpensesFocusListener of kind 1 built on that watcher. The two callbacks therefore run in that
 * order for one image.
 */
package app.listing3;

import com.velretor.velretor.MainActivity;
import com.bumptech.glide.Priority;

import app.api.ApiClient;
import app.velretor.api.StringCallback;
import app.velretor.api.UserCallback;
import app.cards.ListingDetails;
import app.images.ImageLoader;
import app.image.ImageRequest;
import app.search.ui.CacheStrategy;

public final class BudgetController implements UserCallback, StringCallback {
    public final BudgetPanel budgetPanel;
    public final ExpensesTextWatcher textWatcher;

    public BudgetController(BudgetPanel bp, ExpensesTextWatcher ttw) {
        this.budgetPanel = bp;
        this.textWatcher = ttw;
    }

    @Override
    public void onDetails(ListingDetails ad) {

        BudgetPanel panel = this.budgetPanel;
        panel.getClass();
        String photoUrl = ad.aerialPhotoUrl;
        BudgetController callback = new BudgetController(panel, this.textWatcher);
        ApiClient.loadAerialPhoto(panel.activity, photoUrl, callback);
    }

    @Override
    public void onSuccess(String url) {
        MainActivity mainActivity = budgetPanel.activity;
        // If the panel has no activity the URL is dropped and nothing is loaded.
        if (mainActivity != null) {
            // Placeholder and error show the same drawable resource, with the default disk cache
            // strategy and high priority.
            ImageRequest imageRequest = (ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ImageLoader.defaultOptions()).placeholder(2131231748)).error(2131231748)).diskCacheStrategy(CacheStrategy.DEFAULT)).priority(Priority.HIGH);
            ExpensesTextWatcher watcher = this.textWatcher;
            ImageLoader.load(mainActivity, url, imageRequest).D(new ExpensesFocusListener(watcher, 1)).into(watcher.imageView);
        }
    }
}
