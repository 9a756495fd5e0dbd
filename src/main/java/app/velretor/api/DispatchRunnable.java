/*
 * Runs one of many unrelated deferred actions, chosen by the integer kind and applied to an
 * untyped target and payload that run() casts to the types that kind expects. Callers must pair
 * each kind with matching target and payload objects, because a mismatch only fails at run time
 * with a ClassCastException. The actions include binding listing thumbnails, loading images with
 * Glide, completing tasks and futures, setting up shared preferences and thread state, and
 * resolving deferred providers. Any kind outside 0 to 17 falls through to the default branch,
 * which treats the target as a Callable.
 */
package app.velretor.api;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.LongSparseArray;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.velretor.poi.ImageLoadListener;
import app.velretor.poi.MapScreen;
import app.velretor.poi.MapTogglePanel;
import app.cards.ListingDetails;
import app.listing3.ImageHolder;
import app.listing3.ItemHolder;
import app.listing3.SearchResultAdapter;
import app.search.ui.CacheStrategy;

import androidx.activity.OnBackPressedDispatcher;
import backnav.BackInvokerHost;

import com.velretor.velretor.MainActivity;
import com.github.anastr.speedviewlib.Speedometer;
import com.github.anastr.speedviewlib.components.note.Note;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.metrics.AppStartTrace;

import components.DeferredProvider;
import components.DeferredSet;

import compose.ComposableSpacer;

import dispatch.EntryProcessor;
import dispatch.QueuedEntry;

import androidx.core.content.res.ResourcesCompat.FontCallback;

import app.concurrent.ResultFuture;

import app.images.ImageLoader;

import request.ImageRequest;

import metrics.ProcessState;
import metrics.StartMetric;
import metrics.StartMetricBuilder;

import perfcache.PreferenceCache;

import photos.BitmapTarget;
import app.election.ContextHolder;

import provider.ProviderListener;
import provider.ValueProvider;

import queue.TaskQueue;

import resources.ResourceCache;

import tasks.TaskHandle;

import threads.PriorityThreadFactory;
import threads.ThreadResultFuture;

import timing.Clock;

import work.ResultTask;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); it is fixed at construction, so one instance always performs
     * the same action.
     */
    public final int kind;

    /**
     * The object the action works on, such as a view holder, a queue or a provider; its expected
     * type depends on kind.
     */
    public final Object target;

    /**
     * The data handed to the action, such as a listing list, a URL, a bitmap or a runnable; its
     * expected type also depends on kind.
     */
    public final Object payload;

    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Adds a provider's value to the set, or queues the provider when the set has no value list
     * yet. Holding the set's lock makes the null check and the add one atomic step, so a provider
     * cannot be dropped while the list is being created.
     */
    private final void deliverResult() {
        DeferredSet set = (DeferredSet) this.target;
        ValueProvider provider = (ValueProvider) this.payload;
        synchronized (set) {
            if (set.values == null) {
                // The provider stays unresolved here; get() is not called until whatever fills
                // values later handles the pending entries.
                set.pending.add(provider);
            } else {
                set.values.add(provider.get());
            }
        }
    }

    @Override
    public final void run() {
        // Each case returns on its own, so no branch falls through into the next.
        switch (this.kind) {
            case 0:
                {
                    // Binds up to three listing thumbnails into a result row; object1 must be the
                    // adapter and object2 the row's view holder.
                    TaskDispatcher binding = (TaskDispatcher) this.target;
                    SearchResultAdapter adapter = (SearchResultAdapter) binding.object1;
                    ArrayList listings = (ArrayList) this.payload;
                    int size = listings.size();
                    ItemHolder holder = (ItemHolder) binding.object2;
                    // With no listings only the empty view is made visible (0 is View.VISIBLE);
                    // the image slots keep whatever visibility they had before.
                    if (size == 0) {
                        holder.emptyView.setVisibility(0);
                    } else if (listings.size() == 1) {
                        // 8 is View.GONE. Each listing used here must have at least one entry in
                        // imageUrls, because get(0) is read without checking.
                        holder.emptyView.setVisibility(8);
                        ImageView first = holder.firstImage;
                        first.setVisibility(0);
                        holder.secondImage.setVisibility(8);
                        holder.thirdImage.setVisibility(8);
                        holder.moreView.setVisibility(8);
                        adapter.loadImage(first, (String) ((ListingDetails) listings.get(0)).imageUrls.get(0));
                    } else if (listings.size() == 2) {
                        holder.emptyView.setVisibility(8);
                        ImageView first = holder.firstImage;
                        first.setVisibility(0);
                        ImageView second = holder.secondImage;
                        second.setVisibility(0);
                        holder.thirdImage.setVisibility(8);
                        holder.moreView.setVisibility(8);
                        adapter.loadImage(first, (String) ((ListingDetails) listings.get(0)).imageUrls.get(0));
                        adapter.loadImage(second, (String) ((ListingDetails) listings.get(1)).imageUrls.get(0));
                    } else {
                        // The exactly-three case is handled after this block; this branch covers
                        // four or more listings and also shows the "more" view.
                        if (listings.size() != 3) {
                            holder.emptyView.setVisibility(8);
                            holder.firstImage.setVisibility(0);
                            ImageView second = holder.secondImage;
                            second.setVisibility(0);
                            ImageView third = holder.thirdImage;
                            third.setVisibility(0);
                            holder.moreView.setVisibility(0);
                            int index = 0;
                            int loaded = 0;
                            ImageView first;
                            // Fill the three slots with the first listings that have an image
                            while (true) {
                                int count = listings.size();
                                first = holder.firstImage;
                                if (index >= count) {
                                    break;
                                }
                                // Listings whose first URL is empty are skipped, so slots fill in
                                // order from the listings that have an image. For example, with
                                // first URLs "", "a", "", "b", "c", "d", the slots get a, b and c,
                                // and the loop stops at index 4 once loaded reaches 3.
                                if (!((String) ((ListingDetails) listings.get(index)).imageUrls.get(0)).equals("")) {
                                    if (loaded == 0) {
                                        adapter.loadImage(first, (String) ((ListingDetails) listings.get(index)).imageUrls.get(0));
                                        loaded++;
                                    } else if (loaded == 1) {
                                        adapter.loadImage(second, (String) ((ListingDetails) listings.get(index)).imageUrls.get(0));
                                        loaded++;
                                    } else if (loaded == 2) {
                                        adapter.loadImage(third, (String) ((ListingDetails) listings.get(index)).imageUrls.get(0));
                                        loaded++;
                                    }
                                    if (loaded == 3) {
                                        break;
                                    }
                                }
                                index++;
                            }
                            // Clear the slots that got no image
                            if (loaded < 3) {
                                if (loaded == 2) {
                                    adapter.loadImage(third, "");
                                }
                                if (loaded == 1) {
                                    adapter.loadImage(second, "");
                                    adapter.loadImage(third, "");
                                }
                                if (loaded == 0) {
                                    adapter.loadImage(first, "");
                                    adapter.loadImage(second, "");
                                    adapter.loadImage(third, "");
                                    return;
                                }
                            }
                            return;
                        }
                        // Exactly three listings go straight into the three slots without the
                        // empty-URL check used above.
                        holder.emptyView.setVisibility(8);
                        ImageView first = holder.firstImage;
                        first.setVisibility(0);
                        ImageView second = holder.secondImage;
                        second.setVisibility(0);
                        ImageView third = holder.thirdImage;
                        third.setVisibility(0);
                        holder.moreView.setVisibility(8);
                        adapter.loadImage(first, (String) ((ListingDetails) listings.get(0)).imageUrls.get(0));
                        adapter.loadImage(second, (String) ((ListingDetails) listings.get(1)).imageUrls.get(0));
                        adapter.loadImage(third, (String) ((ListingDetails) listings.get(2)).imageUrls.get(0));
                    }
                    return;
                }
            case 1:
                {
                    // Loads the payload URL into the map screen's header image with a placeholder
                    // and error image and high priority. Nothing is loaded if the screen has no
                    // activity, because Glide.with needs a live context.
                    MapScreen mapScreen = (MapScreen) this.target;
                    ImageRequest options = (ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ImageLoader.defaultOptions()).placeholderImage(2131231748))
                            .errorImage(2131231748)).cacheStrategy(CacheStrategy.DEFAULT)).priority(com.bumptech.glide.Priority.HIGH);
                    MainActivity mainActivity = mapScreen.activity;
                    if (mainActivity != null) {
                        com.bumptech.glide.Glide.with(mainActivity).load((String) this.payload).apply(options).listener(new ImageLoadListener(mapScreen, 1)).into(mapScreen.headerImage);
                    }
                    return;
                }
            case 2:
                {
                    // Same image request as the previous case, but the target is the toggle
                    // panel's icon view and a different listener mode is passed.
                    MapTogglePanel mapTogglePanel = (MapTogglePanel) this.target;
                    ImageRequest options = (ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ((ImageRequest) ImageLoader.defaultOptions()).placeholderImage(2131231748))
                            .errorImage(2131231748)).cacheStrategy(CacheStrategy.DEFAULT)).priority(com.bumptech.glide.Priority.HIGH);
                    MainActivity mainActivity = mapTogglePanel.activity;
                    if (mainActivity != null) {
                        com.bumptech.glide.Glide.with(mainActivity).load((String) this.payload).apply(options).listener(new ImageLoadListener(mapTogglePanel, 3)).into(mapTogglePanel.mapIconToggle);
                    }
                    return;
                }
            case 3:
                {
                    // Loads the URL as a Bitmap into a BitmapTarget built from the holder, so the
                    // image arrives as a bitmap instead of going into a view.
                    String url = (String) this.payload;
                    ContextHolder contextHolder = (ContextHolder) this.target;
                    try {
                        ImageRequest options = (ImageRequest) ((ImageRequest) ((ImageRequest) new ImageRequest().defaultTransform()).cacheStrategy(CacheStrategy.DEFAULT))
                                .priority(com.bumptech.glide.Priority.HIGH);
                        MainActivity mainActivity = contextHolder.activity;
                        if (mainActivity != null) {
                            com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(mainActivity).asBitmap().load(url).apply(options);
                            request.into(new BitmapTarget(contextHolder, 0));
                        }
                    } catch (Exception e) {
                        // Any failure while building or starting the request is printed and
                        // swallowed, so the action ends without a result.
                        e.printStackTrace();
                    }
                    return;
                }
            case 4:
                {
                    // Runs the task's computation on the calling thread and completes the Tasks
                    // API source with either the result or the thrown exception. Either way,
                    // callers waiting on the source's task are released.
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.payload;
                    ResultTask task = (ResultTask) this.target;
                    try {
                        taskCompletionSource.setResult(task.compute());
                    } catch (Exception e) {
                        taskCompletionSource.setException(e);
                    }
                    return;
                }
            case 5:
                {
                    PreferenceCache cache = (PreferenceCache) this.target;
                    Context context = (Context) this.payload;
                    // Opens the SharedPreferences file only once; later runs, or a run with a null
                    // context, leave the cache unchanged. Mode 0 is Context.MODE_PRIVATE.
                    if (cache.preferences == null && context != null) {
                        cache.preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    }
                    return;
                }
            case 6:
                {
                    Clock clock = AppStartTrace.clock;
                    AppStartTrace appStartTrace = (AppStartTrace) this.target;
                    // Builds the start metric from the payload builder and passes it to the
                    // trace's transport manager together with the FOREGROUND_BACKGROUND process
                    // state.
                    StartMetric metric = (StartMetric) ((StartMetricBuilder) this.payload).build();
                    ProcessState state = ProcessState.FOREGROUND_BACKGROUND;
                    appStartTrace.transportManager.log(metric, state);
                    return;
                }
            case 7:
                {
                    ImageView imageView = ((ImageHolder) this.target).photo;
                    // The holder's view may already be gone when the bitmap arrives, in which case
                    // the bitmap is dropped.
                    if (imageView != null) {
                        imageView.setImageBitmap((Bitmap) this.payload);
                    }
                    return;
                }
            case 8:
                ComposableSpacer.releaseEntries((ResourceCache) this.target, (LongSparseArray) this.payload);
                return;
            case 9:
                ((Speedometer) this.target).removeNote((Note) this.payload);
                return;
            case 10:
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.payload, false);
                return;
            case 11:
                {
                    EntryProcessor processor = (EntryProcessor) this.target;
                    QueuedEntry entry = (QueuedEntry) this.payload;
                    // Passes the queued entry's key and value to the processor, unpacking the
                    // entry so the processor never sees it.
                    processor.process(entry.key, entry.value);
                    return;
                }
            case 12:
                BackInvokerHost.addObserverForBackInvoker((FragmentActivity) this.target, (OnBackPressedDispatcher) this.payload);
                return;
            case 13:
                ((FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
                return;
            case 14:
                {
                    // Runs one queued task and then asks the queue to schedule the next one.
                    Runnable runnable = (Runnable) this.payload;
                    TaskQueue taskQueue = (TaskQueue) this.target;
                    try {
                        runnable.run();
                    } finally {
                        // Inside finally so the queue keeps moving even when the task throws;
                        // without it one failing task would stall every task queued after it.
                        taskQueue.scheduleNext();
                    }
                    return;
                }
            case 15:
                {
                    DeferredProvider deferredProvider = (DeferredProvider) this.target;
                    ValueProvider newProvider = (ValueProvider) this.payload;
                    // A second provide() is rejected before any state changes, so the first value
                    // and its listener notification stay the only ones.
                    if (deferredProvider.value != DeferredProvider.NOT_SET) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    ProviderListener listener;
                    // The listener is read and cleared and the value stored as one step under the
                    // lock, so a listener registered at the same moment is either taken here or
                    // sees the stored value.
                    synchronized (deferredProvider) {
                        listener = deferredProvider.listener;
                        deferredProvider.listener = null;
                        deferredProvider.value = newProvider;
                    }
                    // The listener is called outside the lock so its callback cannot block other
                    // threads that synchronize on the provider.
                    listener.onProvided(newProvider);
                    return;
                }
            case 16:
                deliverResult();
                return;
            case 17:
                {
                    // Sets the priority and, if one is configured, the StrictMode policy on the
                    // current thread, then runs the payload. These settings only reach the
                    // intended work when this runnable runs as the body of a thread made by that
                    // factory.
                    PriorityThreadFactory threadFactory = (PriorityThreadFactory) this.target;
                    android.os.Process.setThreadPriority(threadFactory.priority);
                    StrictMode.ThreadPolicy threadPolicy = threadFactory.policy;
                    if (threadPolicy != null) {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    ((Runnable) this.payload).run();
                    return;
                }
            default:
                {
                    // Calls the callable on the current thread and completes the handle's future
                    // with the value, or fails it with the exception thrown.
                    Callable callable = (Callable) this.target;
                    ResultFuture future = (ThreadResultFuture) ((TaskHandle) this.payload).future;
                    try {
                        future.complete(callable.call());
                    } catch (Exception e) {
                        future.fail(e);
                    }
                    return;
                }
        }
    }
}
