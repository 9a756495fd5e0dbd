/*
 * Runs one deferred step chosen by an integer kind. When run, it casts an untyped target to the
 * class that kind expects and acts on it. The kinds cover map listener wiring, filter and search
 * screen updates, press-and-hold steps that repost the same instance every 150 ms, worker
 * delegation, session flushing and ending, upload progress, drawer peeking, swipe overlay resets
 * and tap target layout. A kind paired with a target of another class fails with a
 * ClassCastException, except where a surrounding catch absorbs it.
 */
package app.maps;

import com.google.common.util.concurrent.ListenableFuture;
import app.background2.RunnableTask;
import app.handlers.DelayedUiTask;
import app.indexing.SessionFlusher;
import app.listing2.CardSwipeScreen;
import app.listing2.DelayedActionThread;
import app.imageupload.ImageUploadTask;
import androidx.work.impl.model.WorkSpec;
import app.pricefilter.DragHelper;
import app.pricefilter.PriceRangeFilter;
import app.pricefilter.RangeFilterHolder;
import app.pricefilter.RepeatTouchListener;
import app.pricefilter.ResultCallbackReceiver;
import app.pricefilter.SearchScreen;
import app.search.filter.SearchFilters;
import app.search.filter.SearchPanel;
import app.work.BackgroundTask;
import billing.EventBatch;
import billing.EventSender;
import utils.NumberUtils;

import app.facebook.FacebookSdk;

import drawer.DrawerAnimator;
import drawer.DrawerLayoutParams;

import wheel.WheelView;

import prompt.MaterialTapTargetPrompt;
import tutorial.TutorialStep;

import appevents.AppEventsState;
import appevents.PersistedSession;
import appevents.SessionEvent;
import appevents.SessionLogger;

import app.map.cluster.PolygonDrawThread;

import app.velretor.api.FavoriteSearchResponseListener;

import errors.ErrorReporter;

import workmanager.WorkerHolder;

import constraints.ConstraintController;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.drawer.DrawerLayout;
import app.work.ConstraintTrackingWorker;

import com.velretor.velretor.MainActivity;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DelayedRunnable implements Runnable
{
    /**
     * Selects the branch of run: values 0 to 28 have their own case, and any other value takes the
     * default branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Arguments come target first, then kind. Nothing is checked here, so a mismatch shows up only
     * when run casts target.
     */
    public DelayedRunnable(Object t, int n)
    {
        this.kind = n;
        this.target = t;
    }

    /**
     * Ends the current app events session once no activity is in the foreground. On every run that
     * does not throw, it also clears scheduledTask. Any throwable goes to ErrorReporter, and the
     * whole body is skipped while ErrorReporter flags this instance as crashing.
     */
    private final void clearSessionInfo()
    {
        if (ErrorReporter.isObjectCrashing(this))
        {
            return;
        }
        try
        {
            String tag = AppEventsState.TAG;
            // A missing session is created from the target event's timestamp first, so the
            // end-of-session log below always receives a non-null session.
            if (AppEventsState.currentSession == null)
            {
                AppEventsState.currentSession = new PersistedSession(((SessionEvent) target).timestamp, null);
            }
            // With a count of 1, only scheduledTask is cleared and the session is kept. With 0,
            // the end is logged, the stored keys are removed and the session is dropped.
            if (AppEventsState.foregroundActivityCount.get() <= 0)
            {
                SessionLogger.logSessionEnd((String) ((SessionEvent) target).activityName, AppEventsState.currentSession, AppEventsState.applicationId);
                // apply writes asynchronously, so the key removals may not be on disk yet when
                // this method returns.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit();
                editor.remove("com.facebook.appevents.SessionInfo.sessionStartTime");
                editor.remove("com.facebook.appevents.SessionInfo.sessionEndTime");
                editor.remove("com.facebook.appevents.SessionInfo.interruptionCount");
                editor.remove("com.facebook.appevents.SessionInfo.sessionId");
                editor.apply();
                SharedPreferences.Editor sourceEditor = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit();
                sourceEditor.remove("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage");
                sourceEditor.remove("com.facebook.appevents.SourceApplicationInfo.openedByApplink");
                sourceEditor.apply();
                AppEventsState.currentSession = null;
            }
            // Runs whether or not the session ended, and holding AppEventsState.lock keeps this
            // write from interleaving with other code that synchronizes on the same lock.
            synchronized (AppEventsState.lock)
            {
                AppEventsState.scheduledTask = null;
            }
            return;
        }
        catch (Throwable throwable)
        {
            ErrorReporter.handleThrowable(this, throwable);
            return;
        }
    }

    // Each kind runs a different deferred task against target.
    @Override
    public final void run()
    {
        switch (kind)
        {
        case 0:
            {
                // The handler is registered for info window clicks, long clicks, marker clicks and
                // drags, and as the info window adapter, so all five kinds of map callback reach
                // one object.
                MarkerEventHandler handler = (MarkerEventHandler) target;
                GoogleMap map = (GoogleMap) handler.map;
                // With no map yet, nothing is registered and this kind does not reschedule itself,
                // so a later run is needed to attach the listeners.
                if (map != null)
                {
                    map.setOnInfoWindowClickListener(handler);
                    map.setOnInfoWindowLongClickListener(handler);
                    map.setOnMarkerClickListener(handler);
                    map.setOnMarkerDragListener(handler);
                    map.setInfoWindowAdapter(handler);
                }
                return;
            }

        case 1:
            {
                // The target is a DelayedUiTask wrapping a SearchPanel, and both calls reach
                // dashboardController through the panel's activity.
                DelayedUiTask task = (DelayedUiTask) target;
                ((SearchPanel) task.target).activity.dashboardController.updateFilterHint();
                ((SearchPanel) task.target).activity.dashboardController.refreshFilterCount();
                // The baseline copy comes after both calls, so it records activeFilterCount as
                // they leave it.
                SearchFilters filters = ((SearchPanel) task.target).activity.dashboardController;
                filters.baselineFilterCount = filters.activeFilterCount;
                return;
            }

        // Cases 2 to 16 repeat their step every 150 ms while the button is held.
        case 2:
            {
                // Each repeat case applies one step to the listener's owner and then reposts this
                // same instance on listener.handler. The step keeps recurring until this instance
                // is removed from that handler's queue.
                RepeatTouchListener listener = (RepeatTouchListener) target;
                RangeFilterHolder.decreaseMax((RangeFilterHolder) listener.owner);
                listener.handler.postDelayed(this, 150L);
                return;
            }

        case 3:
            {
                RepeatTouchListener listener = (RepeatTouchListener) target;
                RangeFilterHolder.increaseMax((RangeFilterHolder) listener.owner);
                listener.handler.postDelayed(this, 150L);
                return;
            }

        case 4:
            {
                RepeatTouchListener listener = (RepeatTouchListener) target;
                RangeFilterHolder.decreaseMin((RangeFilterHolder) listener.owner);
                listener.handler.postDelayed(this, 150L);
                return;
            }

        case 5:
            {
                RepeatTouchListener listener = (RepeatTouchListener) target;
                RangeFilterHolder.increaseMin((RangeFilterHolder) listener.owner);
                listener.handler.postDelayed(this, 150L);
                return;
            }

        case 6:
            {
                RepeatTouchListener listener = (RepeatTouchListener) target;
                RangeFilterHolder.lowerMin((RangeFilterHolder) listener.owner);
                listener.handler.postDelayed(this, 150L);
                return;
            }

        case 7:
            {
                RepeatTouchListener listener = (RepeatTouchListener) target;
                RangeFilterHolder.raiseMinLimited((RangeFilterHolder) listener.owner);
                listener.handler.postDelayed(this, 150L);
                return;
            }

        case 8:
            {
                RepeatTouchListener listener = (RepeatTouchListener) target;
                RangeFilterHolder.lowerMax((RangeFilterHolder) listener.owner);
                listener.handler.postDelayed(this, 150L);
                return;
            }

        case 9:
            {
                RepeatTouchListener listener = (RepeatTouchListener) target;
                RangeFilterHolder.raiseMax((RangeFilterHolder) listener.owner);
                listener.handler.postDelayed(this, 150L);
                return;
            }

        case 10:
            {
                // The SearchScreen's activity is passed to NumberUtils.hideKeyboard.
                MainActivity activity = ((SearchScreen) target).activity;
                View mapTouchView = activity.mapTouchView;
                NumberUtils.hideKeyboard(activity);
                return;
            }

        case 11:
            {
                // Walks from DelayedUiTask to ResultCallbackReceiver to its SearchScreen owner to
                // reach the activity.
                MainActivity activity = ((SearchScreen) ((ResultCallbackReceiver) ((DelayedUiTask) target).target).owner).activity;
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the bottom navigation shows while
                // the detail overlay keeps its layout space but is hidden.
                activity.bottomNav.setVisibility(0);
                activity.detailOverlay.setVisibility(4);
                return;
            }

        case 12:
            {
                // Reaches the screen through the same chain as the previous case, then passes mode
                // 2 with the screen's current suggestion to showMode.
                SearchScreen screen = (SearchScreen) ((ResultCallbackReceiver) ((DelayedUiTask) target).target).owner;
                screen.showMode(2, screen.suggestion);
                return;
            }

        case 13:
            {
                // Same repeat pattern, but the owner is a PriceRangeFilter and each step goes
                // through its static methods.
                RepeatTouchListener listener = (RepeatTouchListener) target;
                PriceRangeFilter.decrementMin((PriceRangeFilter) listener.owner);
                listener.handler.postDelayed(this, 150L);
                return;
            }

        case 14:
            {
                RepeatTouchListener listener = (RepeatTouchListener) target;
                PriceRangeFilter.incrementMin((PriceRangeFilter) listener.owner);
                listener.handler.postDelayed(this, 150L);
                return;
            }

        case 15:
            {
                RepeatTouchListener listener = (RepeatTouchListener) target;
                PriceRangeFilter.decrementMax((PriceRangeFilter) listener.owner);
                listener.handler.postDelayed(this, 150L);
                return;
            }

        case 16:
            {
                RepeatTouchListener listener = (RepeatTouchListener) target;
                PriceRangeFilter.incrementMax((PriceRangeFilter) listener.owner);
                listener.handler.postDelayed(this, 150L);
                return;
            }

        case 17:
            ((DragHelper) target).setState(0);
            return;

        // Starts the delegate worker once its constraints are met.
        case 18:
            {
                // Each early exit stores a failure result in worker.d and returns without starting
                // a delegate. This happens for an empty class name, a factory result of null, or
                // no WorkSpec for this worker's id.
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) target;
                // TextUtils.isEmpty treats both a null and an empty class name as missing.
                String className = worker.getInputData().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (TextUtils.isEmpty(className))
                {
                    androidx.work.Logger.get().error("ConstraintTrkngWrkr", "No worker to delegate to.");
                    worker.d.set(androidx.work.ListenableWorker.Result.failure());
                    return;
                }
                // The created delegate is kept in worker.e for the startWork call below.
                worker.e = worker.getWorkerFactory().createWorkerWithDefaultFallback(worker.getApplicationContext(), className, worker.a);
                if (worker.e == null)
                {
                    androidx.work.Logger.get().debug("ConstraintTrkngWrkr", "No worker to delegate to.");
                    worker.d.set(androidx.work.ListenableWorker.Result.failure());
                    return;
                }
                // The WorkSpec is looked up by this worker's own id in the work database held by
                // WorkerHolder.
                WorkSpec workSpec = WorkerHolder.getInstance(worker.getApplicationContext()).workDatabase.workSpecDao().getWorkSpec(worker.getId().toString());
                if (workSpec == null)
                {
                    worker.d.set(androidx.work.ListenableWorker.Result.failure());
                    return;
                }
                // The controller tracks only this one WorkSpec, and the check asks about this
                // worker's id alone. Unmet constraints yield retry rather than failure.
                ConstraintController controller = new ConstraintController(worker.getApplicationContext(), worker.getTaskExecutor(), worker);
                controller.replace((Collection) Collections.singletonList(workSpec));
                if (!controller.areAllConstraintsMet(worker.getId().toString()))
                {
                    androidx.work.Logger.get().debug("ConstraintTrkngWrkr", "Constraints not met for delegate " + className + ". Requesting retry.");
                    worker.d.set(androidx.work.ListenableWorker.Result.retry());
                    return;
                }
                androidx.work.Logger.get().debug("ConstraintTrkngWrkr", "Constraints met for delegate " + className);
                try
                {
                    ListenableFuture future = worker.e.startWork();
                    // Completion of the delegate's future is handled by a RunnableTask built from
                    // worker.state and the future, run on the background executor.
                    future.addListener(new RunnableTask(5, worker.state, future, false), worker.getBackgroundExecutor());
                }
                catch (Throwable throwable)
                {
                    androidx.work.Logger.get().debug("ConstraintTrkngWrkr", "Delegated worker " + className + " threw exception in startWork.", throwable);
                    // Whether a throwing startWork yields retry or failure depends on worker.c,
                    // which is read while holding worker.b's monitor.
                    synchronized (worker.b)
                    {
                        if (worker.c)
                        {
                            androidx.work.Logger.get().debug("ConstraintTrkngWrkr", "Constraints were unmet, Retrying.");
                            worker.d.set(androidx.work.ListenableWorker.Result.retry());
                        } else
                        {
                            worker.d.set(androidx.work.ListenableWorker.Result.failure());
                        }
                    }
                }
                return;
            }

        case 19:
            if (!ErrorReporter.isObjectCrashing(this))
            {
                try
                {
                    // Two guards nest here. A throw from flush is reported against
                    // SessionFlusher.class, while a throw outside it, such as a failed cast, is
                    // reported against this instance.
                    SessionFlusher flusher = (SessionFlusher) target;
                    if (!ErrorReporter.isObjectCrashing(SessionFlusher.class))
                    {
                        try
                        {
                            flusher.flush();
                        }
                        catch (Throwable throwable)
                        {
                            ErrorReporter.handleThrowable(SessionFlusher.class, throwable);
                        }
                    }
                }
                catch (Throwable throwable)
                {
                    ErrorReporter.handleThrowable(this, throwable);
                }
            }
            return;

        case 20:
            {
                // Publishes progress in five steps of 20 (20, 40, 60, 80, 100), sleeping 3000 ms
                // before each. Up to 15 seconds pass on the running thread.
                int step = 0;
                while (step < 5)
                {
                    ImageUploadTask task = (ImageUploadTask) target;
                    // Cancellation is checked only before each sleep, so cancelling during a sleep
                    // still lets that step finish and publish.
                    if (task.isCancelled())
                    {
                        break;
                    }
                    try
                    {
                        Thread.sleep(3000L);
                    }
                    catch (InterruptedException interruptedexception)
                    {
                        // An interrupted sleep is only printed, so that step still counts and its
                        // progress is published early.
                        interruptedexception.printStackTrace();
                    }
                    step++;
                    ImageUploadTask.publish(task, new Integer[] {
                        step * 20
                    });
                }
                return;
            }

        // Peeks the drawer on the animator's edge.
        case 21:
            {
                DrawerAnimator animator = (DrawerAnimator) target;
                int edgeSize = animator.dragger.edgeSize;
                int gravity = animator.gravity;
                // 3 and 5 are Gravity.LEFT and Gravity.RIGHT, and left is the x position the
                // drawer slides to.
                boolean leftEdge = gravity == 3;
                DrawerLayout drawerLayout = animator.drawerLayout;
                View drawer;
                int left;
                if (leftEdge)
                {
                    drawer = drawerLayout.f(3);
                    // Left example: a drawer width of 300 and an edgeSize of 20 give left -280,
                    // leaving 20 px on screen. A null view gives 20, and the slide below is
                    // skipped.
                    left = (drawer != null ? -drawer.getWidth() : 0) + edgeSize;
                } else
                {
                    drawer = drawerLayout.f(5);
                    // Right example: a layout width of 1080 and an edgeSize of 20 give left 1060.
                    left = drawerLayout.getWidth() - edgeSize;
                }
                // Slides only when the view exists, sits further off screen than the peek
                // position, and has lock mode 0. A drawer already at or past that point is left
                // alone.
                if (drawer != null && (leftEdge && drawer.getLeft() < left || !leftEdge && drawer.getLeft() > left) && drawerLayout.getDrawerLockMode(drawer) == 0)
                {
                    DrawerLayoutParams drawerlayoutparams = (DrawerLayoutParams) drawer.getLayoutParams();
                    animator.dragger.smoothSlideTo(left, drawer.getTop(), drawer);
                    drawerlayoutparams.isPeeking = true;
                    drawerLayout.invalidate();
                    // The view for the opposite gravity, if any, is closed with animation so only
                    // one side peeks.
                    View otherDrawer = drawerLayout.f(gravity != 3 ? 3 : 5);
                    if (otherDrawer != null)
                    {
                        drawerLayout.closeDrawer(otherDrawer, true);
                    }
                    // Every child gets one ACTION_CANCEL event (action 3), stamped with the
                    // current uptime and recycled afterwards. Setting A to true makes later runs
                    // skip this while it stays true.
                    if (!drawerLayout.A)
                    {
                        long now = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int i = 0; i < childCount; i++)
                        {
                            drawerLayout.getChildAt(i).dispatchTouchEvent(cancelEvent);
                        }
                        cancelEvent.recycle();
                        drawerLayout.A = true;
                    }
                }
                return;
            }

        case 22:
            ((WheelView) target).setAnimating(false);
            return;

        case 23:
            {
                DelayedActionThread thread = (DelayedActionThread) target;
                CardSwipeScreen screen = thread.screen;
                screen.canSwipeRight = true;
                // Uses an exact comparison with 1.0F, so the like overlay is reset only when the
                // glow is fully opaque. canSwipeRight is set to true either way.
                if (screen.likeGlow.getAlpha() == 1.0F)
                {
                    thread.screen.resetLikeOverlay();
                }
                return;
            }

        case 24:
            {
                CardSwipeScreen screen = ((DelayedActionThread) target).screen;
                // Same opacity test for the dislike side, but the reset is done inline here
                // instead of through a method.
                if (screen.dislikeGlow.getAlpha() == 1.0F)
                {
                    screen.leftDragDistance = 0.0F;
                    screen.dislikeOverlay.setAlpha(0.0F);
                    screen.dislikeIcon.setAlpha(1.0F);
                    screen.dislikeGlow.setAlpha(0.0F);
                }
                return;
            }

        case 25:
            {
                PolygonDrawThread renderThread = (PolygonDrawThread) target;
                // 8 is View.GONE. Any Exception, including a failed cast of region to View, is
                // discarded.
                try
                {
                    ((View) renderThread.region).setElevation(4F);
                    ((View) renderThread.region).setVisibility(8);
                }
                catch (Exception exception) { }
                return;
            }

        case 26:
            {
                EventBatch batch = (EventBatch) target;
                if (!ErrorReporter.isObjectCrashing(this))
                {
                    try
                    {
                        // If EventBatch.class is flagged as crashing or the read throws, pending
                        // stays null. The ArrayList constructor then throws, the outer catch
                        // reports it against this instance, and nothing is dispatched.
                        CopyOnWriteArraySet pending = null;
                        if (!ErrorReporter.isObjectCrashing(EventBatch.class))
                        {
                            try
                            {
                                pending = batch.pendingEvents;
                            }
                            catch (Throwable throwable)
                            {
                                ErrorReporter.handleThrowable(EventBatch.class, throwable);
                            }
                        }
                        // Copying hands dispatch a fixed list that is independent of later changes
                        // to the copy-on-write set.
                        ArrayList events = new ArrayList<>(pending);
                        EventSender sender = EventSender.DEFAULT;
                        if (!ErrorReporter.isObjectCrashing(EventBatch.class))
                        {
                            try
                            {
                                batch.dispatch(events, sender);
                            }
                            catch (Throwable throwable)
                            {
                                ErrorReporter.handleThrowable(EventBatch.class, throwable);
                            }
                        }
                    }
                    catch (Throwable throwable)
                    {
                        ErrorReporter.handleThrowable(this, throwable);
                    }
                }
                return;
            }

        // Lays out the tap target prompt and starts its reveal animation.
        case 27:
            {
                int[] location = new int[2];
                // The task supplies the prompt as holder, the tutorial step as secondary, and an
                // optional parent ViewGroup as payload.
                BackgroundTask task = (BackgroundTask) target;
                MaterialTapTargetPrompt prompt = (MaterialTapTargetPrompt) task.holder;
                Rect highlightBounds = prompt.highlightBounds;
                Rect targetBounds = ((TutorialStep) task.secondary).bounds();
                // The throw happens before anything on the prompt is changed, so the step's bounds
                // must be ready first.
                if (targetBounds == null)
                {
                    throw new IllegalStateException("Requesting bounds that are not set! Make sure your target is ready");
                }
                highlightBounds.set(targetBounds);
                prompt.getLocationOnScreen(location);
                // Screen bounds are made relative to the prompt. For example, a target at screen
                // (100, 400) with the prompt at (0, 80) becomes (100, 320).
                prompt.highlightBounds.offset(-location[0], -location[1]);
                View parent = (ViewGroup) task.payload;
                // With a parent, outerTop and outerBottom span its screen rows, for example top 80
                // and height 1000 give 80 to 1080. Without a parent, they keep their previous
                // values.
                if (parent != null)
                {
                    parent.getLocationOnScreen(location);
                    int top = prompt.outerTop = location[1];
                    prompt.outerBottom = parent.getHeight() + top;
                }
                Drawable icon = prompt.iconHolder.drawable;
                // The icon is drawn at its intrinsic size under a SRC_ATOP filter in the prompt's
                // color. The filter is cleared afterwards, so the drawable itself stays untinted.
                if (prompt.useIconTint && icon != null)
                {
                    prompt.iconBitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(prompt.iconBitmap);
                    icon.setColorFilter(new PorterDuffColorFilter(prompt.colorHolder.getColor(), PorterDuff.Mode.SRC_ATOP));
                    icon.draw(canvas);
                    icon.setColorFilter(null);
                } else
                {
                    // Without tint or without an icon, any earlier bitmap is dropped.
                    prompt.iconBitmap = null;
                }
                prompt.textBounds = prompt.getTextBounds();
                int[] outerCircleCenterPoint = prompt.getOuterCircleCenterPoint();
                prompt.outerCircleCenter = outerCircleCenterPoint;
                int centerX = outerCircleCenterPoint[0];
                int centerY = outerCircleCenterPoint[1];
                Rect textBounds = prompt.textBounds;
                Rect paddedBounds = new Rect(prompt.highlightBounds);
                // A negative inset grows the rectangle: a highlightPadding of 20 gives -10, adding
                // 10 px on each side.
                int inset = -prompt.highlightPadding / 2;
                paddedBounds.inset(inset, inset);
                // The radius is the larger of the distance values from the circle center to the
                // text bounds and to the padded highlight, plus radiusOffset.
                prompt.circleRadius = Math.max(MaterialTapTargetPrompt.distance(centerX, centerY, textBounds), MaterialTapTargetPrompt.distance(centerX, centerY, paddedBounds)) + prompt.radiusOffset;
                // The animator starts only after all geometry is stored on the prompt.
                prompt.revealAnimator.start();
                prompt.visible = true;
                prompt.requestFocus();
                return;
            }

        case 28:
            // clearSessionInfo has its own crash guard and catch.
            clearSessionInfo();
            return;

        default:
            ((FavoriteSearchResponseListener) ((DelayedUiTask) target).target).activity.loadingBar.setVisibility(8);
            return;
        }
    }
}
