/*
 * Turns a press and hold on a step button into one immediate step followed by a delayed repeat,
 * for either a RangeFilterHolder or a PriceRangeFilter. Each constructor picks a DelayedRunnable
 * id from kind, and onTouch uses the same kind to choose the counter, the step method and whether
 * interception is touched. The handler field is the only per-press state: ACTION_DOWN creates it
 * and posts repeatTask, and ACTION_UP or ACTION_CANCEL removes the pending post and clears it. Tap
 * counts and their time windows live on the owner, so kinds that read the same counter on the same
 * owner add up together.
 */
package app.pricefilter;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import app.maps.DelayedRunnable;
import com.velretor.velretor.MainActivity;

/**
 * Runs a step action on press, schedules the repeat task 150 ms later and cancels it on release.
 * Ten separate presses within ten seconds show a hint card.
 */
public final class RepeatTouchListener implements View.OnTouchListener {

    /**
     * Either a RangeFilterHolder or a PriceRangeFilter. The branch taken in onTouch casts it to the
     * type that matches kind, so kind and owner type must agree or the cast throws
     * ClassCastException.
     */
    public final Object owner;
    /**
     * Built once in the constructor from this listener and a kind-specific id, then posted with a
     * 150 ms delay on each accepted press. Because it is final, the instance passed to
     * removeCallbacks on release is the same one that was posted, which is what lets the removal
     * find it.
     */
    public final Runnable repeatTask;
    /**
     * Picks both the repeat task built in the constructor and the branch run in onTouch. Kinds 0–7
     * expect a RangeFilterHolder owner; 8, 9, 10 and any other value expect a PriceRangeFilter.
     */
    public final int kind;

    /**
     * Non-null from an accepted ACTION_DOWN until the matching ACTION_UP or ACTION_CANCEL. It is
     * made with the no-argument Handler constructor, so it posts to the looper of the thread
     * delivering touch events. It is set back to null on release so the next down is accepted.
     */
    public Handler handler;

    /**
     * For PriceRangeFilter owners. Kinds 9, 10 and 11 map to their own repeat ids, and every other
     * kind, including 8, falls back to 13.
     */
    public RepeatTouchListener(PriceRangeFilter owner, int kind) {

        this.owner = owner;
        this.kind = kind;

        switch (kind) {
            case 9:
                this.repeatTask = new DelayedRunnable(this, 14);
                break;

            case 10:
                this.repeatTask = new DelayedRunnable(this, 15);
                break;

            case 11:
                this.repeatTask = new DelayedRunnable(this, 16);
                break;

            default:
                this.repeatTask = new DelayedRunnable(this, 13);
                break;
        }
    }

    /**
     * Kinds 5, 6 and 7 get repeat ids 7, 8 and 9, and every other kind, 4 included, falls back to
     * 6. The overload therefore decides the id set: kind 0 built here would get 6, not the 2 that
     * the two-argument overload gives it.
     */
    public RepeatTouchListener(RangeFilterHolder owner, int kind, boolean alternate) {

        this.owner = owner;
        this.kind = kind;

        switch (kind) {
            case 5:
                this.repeatTask = new DelayedRunnable(this, 7);
                break;

            case 6:
                this.repeatTask = new DelayedRunnable(this, 8);
                break;

            case 7:
                this.repeatTask = new DelayedRunnable(this, 9);
                break;

            default:
                this.repeatTask = new DelayedRunnable(this, 6);
                break;
        }
    }

    /**
     * Kinds 1, 2 and 3 get repeat ids 3, 4 and 5, and kind 0 or any other value gets 2. Owner and
     * kind are stored the same way as in the other overloads; only the id range differs.
     */
    public RepeatTouchListener(RangeFilterHolder owner, int kind) {

        this.owner = owner;
        this.kind = kind;

        switch (kind) {
            case 1:
                this.repeatTask = new DelayedRunnable(this, 3);
                break;

            case 2:
                this.repeatTask = new DelayedRunnable(this, 4);
                break;

            case 3:
                this.repeatTask = new DelayedRunnable(this, 5);
                break;

            default:
                this.repeatTask = new DelayedRunnable(this, 2);
                break;
        }
    }

    /**
     * Returns false on an accepted ACTION_DOWN, so the view's own onTouchEvent still receives the
     * press. Returns true when a second down arrives while a repeat is pending, which consumes it
     * without a step. On release it returns false when it cancelled a pending repeat and true when
     * there was none. Any other action, such as ACTION_MOVE, falls through to the final return
     * false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Kinds 0–7 act on a RangeFilterHolder and block the parent from intercepting while held.
        // Kinds 8 and above act on a PriceRangeFilter and leave interception alone.
        switch (kind) {
            // Decrease-max step on a RangeFilterHolder. The disallow request is sent on every
            // down, before the pending-repeat check.
            case 0:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(true);

                    // A second ACTION_DOWN without a release in between skips everything below, so
                    // it neither counts toward the hint card nor steps the value.
                    if (handler == null) {

                        // The window is fixed, not sliding: its start moves only when more than
                        // 10000 ms have passed since it. For example, with the start at t and a
                        // press at t + 12000, the start becomes t + 12000, the count restarts at
                        // 0, and the next line makes it 1. A press exactly 10000 ms after the
                        // start is still inside the window because the test is strictly greater
                        // than.
                        if (System.currentTimeMillis() - ((RangeFilterHolder) owner).decreaseMaxTapTime > 10000) {
                            ((RangeFilterHolder) owner).decreaseMaxTapTime = System.currentTimeMillis();
                            ((RangeFilterHolder) owner).decreaseMaxTapCount = 0;
                        }

                        ((RangeFilterHolder) owner).decreaseMaxTapCount = ((RangeFilterHolder) owner).decreaseMaxTapCount + 1;
                        // Fires only when the count equals 10, so the eleventh and later presses
                        // in the same window show nothing. The card can appear again only after a
                        // reset lets the count climb back to 10.
                        if (((RangeFilterHolder) owner).decreaseMaxTapCount == 10) {

                            // Every RangeFilterHolder kind passes this same string resource, icon
                            // name and colour. The PriceRangeFilter kinds differ only in the
                            // string resource.
                            MainActivity activity = ((RangeFilterHolder) owner).activity;
                            activity.primaryInfoCard.show(
                                    3500,
                                    activity.getString(2131951741),
                                    "ic_finger_touch",
                                    "#65C97A");
                        }

                        // The step happens on the down itself, before anything is posted. A tap
                        // released within 150 ms therefore gives exactly this one step from this
                        // listener, because the release removes the post before it runs.
                        RangeFilterHolder.decrementMaxValue((RangeFilterHolder) owner);

                        // A new Handler is created for each press, and its non-null value is what
                        // sends a repeated down to the return true below.
                        handler = new Handler();
                        handler.postDelayed(repeatTask, 150);
                        return false;
                    }
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(false);

                    // Interception is released before this check, even when no repeat was pending.
                    // removeCallbacks drops the post if it has not fired yet, and clearing the
                    // field re-arms the next ACTION_DOWN.
                    if (handler != null) {
                        handler.removeCallbacks(repeatTask);
                        handler = null;
                        return false;
                    }
                    return true;
                }
                // Reached only for actions other than down, up and cancel. These leave the handler
                // and any pending repeat untouched.
                break;

            // Same steps as kind 0, but counting on increaseMaxTapCount and calling
            // incrementMaxValue.
            case 1:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(true);

                    if (handler == null) {

                        if (System.currentTimeMillis() - ((RangeFilterHolder) owner).increaseMaxTapTime > 10000) {
                            ((RangeFilterHolder) owner).increaseMaxTapTime = System.currentTimeMillis();
                            ((RangeFilterHolder) owner).increaseMaxTapCount = 0;
                        }

                        ((RangeFilterHolder) owner).increaseMaxTapCount = ((RangeFilterHolder) owner).increaseMaxTapCount + 1;
                        if (((RangeFilterHolder) owner).increaseMaxTapCount == 10) {

                            MainActivity activity = ((RangeFilterHolder) owner).activity;
                            activity.primaryInfoCard.show(
                                    3500,
                                    activity.getString(2131951741),
                                    "ic_finger_touch",
                                    "#65C97A");
                        }

                        RangeFilterHolder.incrementMaxValue((RangeFilterHolder) owner);

                        handler = new Handler();
                        handler.postDelayed(repeatTask, 150);
                        return false;
                    }
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(false);

                    if (handler != null) {
                        handler.removeCallbacks(repeatTask);
                        handler = null;
                        return false;
                    }
                    return true;
                }
                break;

            // Decrease-min step. Unlike kinds 0, 1 and 3 to 7, the disallow request sits inside
            // the pending-repeat check, so a down that arrives while a repeat is pending does not
            // send it again. The release branch still clears it unconditionally.
            case 2:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (handler == null) {

                        ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(true);

                        if (System.currentTimeMillis() - ((RangeFilterHolder) owner).decreaseMinTapTime > 10000) {

                            ((RangeFilterHolder) owner).decreaseMinTapTime = System.currentTimeMillis();
                            ((RangeFilterHolder) owner).decreaseMinTapCount = 0;
                        }

                        ((RangeFilterHolder) owner).decreaseMinTapCount = ((RangeFilterHolder) owner).decreaseMinTapCount + 1;
                        if (((RangeFilterHolder) owner).decreaseMinTapCount == 10) {

                            MainActivity activity = ((RangeFilterHolder) owner).activity;
                            activity.primaryInfoCard.show(
                                    3500,
                                    activity.getString(2131951741),
                                    "ic_finger_touch",
                                    "#65C97A");
                        }

                        RangeFilterHolder.decrementMinValue((RangeFilterHolder) owner);

                        handler = new Handler();
                        handler.postDelayed(repeatTask, 150);
                        return false;
                    }
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(false);

                    if (handler != null) {
                        handler.removeCallbacks(repeatTask);
                        handler = null;
                        return false;
                    }
                    return true;
                }
                break;

            // Increase-min step on its own counter; otherwise the same as kind 0.
            case 3:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(true);

                    if (handler == null) {

                        if (System.currentTimeMillis() - ((RangeFilterHolder) owner).increaseMinTapTime > 10000) {

                            ((RangeFilterHolder) owner).increaseMinTapTime = System.currentTimeMillis();
                            ((RangeFilterHolder) owner).increaseMinTapCount = 0;
                        }

                        ((RangeFilterHolder) owner).increaseMinTapCount = ((RangeFilterHolder) owner).increaseMinTapCount + 1;
                        if (((RangeFilterHolder) owner).increaseMinTapCount == 10) {

                            MainActivity activity = ((RangeFilterHolder) owner).activity;
                            activity.primaryInfoCard.show(
                                    3500,
                                    activity.getString(2131951741),
                                    "ic_finger_touch",
                                    "#65C97A");
                        }

                        RangeFilterHolder.incrementMinValue((RangeFilterHolder) owner);

                        handler = new Handler();
                        handler.postDelayed(repeatTask, 150);
                        return false;
                    }
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(false);

                    if (handler != null) {
                        handler.removeCallbacks(repeatTask);
                        handler = null;
                        return false;
                    }
                    return true;
                }
                break;

            // Calls decrementMinValueCopy but counts on decreaseMaxTapCount, the same field kind 0
            // uses. On a shared owner, presses of kinds 0 and 4 therefore add up toward the same
            // tenth-press card.
            case 4:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(true);

                    if (handler == null) {

                        if (System.currentTimeMillis() - ((RangeFilterHolder) owner).decreaseMaxTapTime > 10000) {

                            ((RangeFilterHolder) owner).decreaseMaxTapTime = System.currentTimeMillis();
                            ((RangeFilterHolder) owner).decreaseMaxTapCount = 0;
                        }

                        ((RangeFilterHolder) owner).decreaseMaxTapCount = ((RangeFilterHolder) owner).decreaseMaxTapCount + 1;
                        if (((RangeFilterHolder) owner).decreaseMaxTapCount == 10) {

                            MainActivity activity = ((RangeFilterHolder) owner).activity;
                            activity.primaryInfoCard.show(
                                    3500,
                                    activity.getString(2131951741),
                                    "ic_finger_touch",
                                    "#65C97A");
                        }

                        RangeFilterHolder.decrementMinValueCopy((RangeFilterHolder) owner);

                        handler = new Handler();
                        handler.postDelayed(repeatTask, 150);
                        return false;
                    }
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(false);

                    if (handler != null) {
                        handler.removeCallbacks(repeatTask);
                        handler = null;
                        return false;
                    }
                    return true;
                }
                break;

            // Calls incrementMinValueCopy while counting on increaseMaxTapCount, the field shared
            // with kind 1.
            case 5:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(true);

                    if (handler == null) {

                        if (System.currentTimeMillis() - ((RangeFilterHolder) owner).increaseMaxTapTime > 10000) {

                            ((RangeFilterHolder) owner).increaseMaxTapTime = System.currentTimeMillis();
                            ((RangeFilterHolder) owner).increaseMaxTapCount = 0;
                        }

                        ((RangeFilterHolder) owner).increaseMaxTapCount = ((RangeFilterHolder) owner).increaseMaxTapCount + 1;
                        if (((RangeFilterHolder) owner).increaseMaxTapCount == 10) {

                            MainActivity activity = ((RangeFilterHolder) owner).activity;
                            activity.primaryInfoCard.show(
                                    3500,
                                    activity.getString(2131951741),
                                    "ic_finger_touch",
                                    "#65C97A");
                        }

                        RangeFilterHolder.incrementMinValueCopy((RangeFilterHolder) owner);

                        handler = new Handler();
                        handler.postDelayed(repeatTask, 150);
                        return false;
                    }
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(false);

                    if (handler != null) {
                        handler.removeCallbacks(repeatTask);
                        handler = null;
                        return false;
                    }
                    return true;
                }
                break;

            // Calls decrementMaxValueCopy while counting on decreaseMinTapCount, the field shared
            // with kind 2. Unlike kind 2, it sends the disallow request before the pending-repeat
            // check.
            case 6:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(true);

                    if (handler == null) {

                        if (System.currentTimeMillis() - ((RangeFilterHolder) owner).decreaseMinTapTime > 10000) {

                            ((RangeFilterHolder) owner).decreaseMinTapTime = System.currentTimeMillis();
                            ((RangeFilterHolder) owner).decreaseMinTapCount = 0;
                        }

                        ((RangeFilterHolder) owner).decreaseMinTapCount = ((RangeFilterHolder) owner).decreaseMinTapCount + 1;
                        if (((RangeFilterHolder) owner).decreaseMinTapCount == 10) {

                            MainActivity activity = ((RangeFilterHolder) owner).activity;
                            activity.primaryInfoCard.show(
                                    3500,
                                    activity.getString(2131951741),
                                    "ic_finger_touch",
                                    "#65C97A");
                        }

                        RangeFilterHolder.decrementMaxValueCopy((RangeFilterHolder) owner);

                        handler = new Handler();
                        handler.postDelayed(repeatTask, 150);
                        return false;
                    }
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(false);

                    if (handler != null) {
                        handler.removeCallbacks(repeatTask);
                        handler = null;
                        return false;
                    }
                    return true;
                }
                break;

            // Calls incrementMaxValueCopy while counting on increaseMinTapCount, the field shared
            // with kind 3.
            case 7:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(true);

                    if (handler == null) {

                        if (System.currentTimeMillis() - ((RangeFilterHolder) owner).increaseMinTapTime > 10000) {
                            ((RangeFilterHolder) owner).increaseMinTapTime = System.currentTimeMillis();
                            ((RangeFilterHolder) owner).increaseMinTapCount = 0;
                        }

                        ((RangeFilterHolder) owner).increaseMinTapCount = ((RangeFilterHolder) owner).increaseMinTapCount + 1;
                        if (((RangeFilterHolder) owner).increaseMinTapCount == 10) {

                            MainActivity activity = ((RangeFilterHolder) owner).activity;
                            activity.primaryInfoCard.show(
                                    3500,
                                    activity.getString(2131951741),
                                    "ic_finger_touch",
                                    "#65C97A");
                        }

                        RangeFilterHolder.incrementMaxValueCopy((RangeFilterHolder) owner);

                        handler = new Handler();
                        handler.postDelayed(repeatTask, 150);
                        return false;
                    }
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((RangeFilterHolder) owner).screen.root.requestDisallowInterceptTouchEvent(false);

                    if (handler != null) {
                        handler.removeCallbacks(repeatTask);
                        handler = null;
                        return false;
                    }
                    return true;
                }
                break;

            // PriceRangeFilter kinds never touch interception. Otherwise they follow the same press,
            // repeat and cancel steps using the PriceRangeFilter's own counters.
            case 8:

                // Decrease-min step on the PriceRangeFilter. With no interception request, a
                // parent view may take over the gesture. In that case Android delivers
                // ACTION_CANCEL, and the cancel branch below is what stops the repeat.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (handler == null) {

                        // Same fixed 10000 ms window as above, stored on the PriceRangeFilter. Its
                        // counters are separate from any RangeFilterHolder's.
                        if (System.currentTimeMillis() - ((PriceRangeFilter) owner).decreaseMinTapTime > 10000) {

                            ((PriceRangeFilter) owner).decreaseMinTapTime = System.currentTimeMillis();
                            ((PriceRangeFilter) owner).decreaseMinTapCount = 0;
                        }

                        ((PriceRangeFilter) owner).decreaseMinTapCount = ((PriceRangeFilter) owner).decreaseMinTapCount + 1;
                        // Same tenth-press rule as the RangeFilterHolder kinds, with the count
                        // kept on this PriceRangeFilter.
                        if (((PriceRangeFilter) owner).decreaseMinTapCount == 10) {

                            MainActivity activity = ((PriceRangeFilter) owner).activity;
                            activity.primaryInfoCard.show(
                                    3500,
                                    activity.getString(2131952443),
                                    "ic_finger_touch",
                                    "#65C97A");
                        }

                        // decrementMin runs before the post, so the press itself always yields one
                        // step even if the repeat is cancelled within 150 ms.
                        PriceRangeFilter.decrementMin((PriceRangeFilter) owner);

                        handler = new Handler();
                        handler.postDelayed(repeatTask, 150);
                        return false;
                    }
                    // A down that arrives while a repeat is pending is consumed with no step and
                    // no count.
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    // There is no interception to release here, so only the pending repeat is
                    // removed and the handler cleared.
                    if (handler != null) {
                        handler.removeCallbacks(repeatTask);
                        handler = null;
                        return false;
                    }
                    return true;
                }
                break;

            // Increase-min step using increaseMinTapCount, with repeat id 14 from its constructor.
            case 9:

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (handler == null) {

                        if (System.currentTimeMillis() - ((PriceRangeFilter) owner).increaseMinTapTime > 10000) {

                            ((PriceRangeFilter) owner).increaseMinTapTime = System.currentTimeMillis();
                            ((PriceRangeFilter) owner).increaseMinTapCount = 0;
                        }

                        ((PriceRangeFilter) owner).increaseMinTapCount = ((PriceRangeFilter) owner).increaseMinTapCount + 1;
                        if (((PriceRangeFilter) owner).increaseMinTapCount == 10) {

                            MainActivity activity = ((PriceRangeFilter) owner).activity;
                            activity.primaryInfoCard.show(
                                    3500,
                                    activity.getString(2131952443),
                                    "ic_finger_touch",
                                    "#65C97A");
                        }

                        PriceRangeFilter.incrementMin((PriceRangeFilter) owner);

                        handler = new Handler();
                        handler.postDelayed(repeatTask, 150);
                        return false;
                    }
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    if (handler != null) {
                        handler.removeCallbacks(repeatTask);
                        handler = null;
                        return false;
                    }
                    return true;
                }
                break;

            // Decrease-max step using decreaseMaxTapCount, with repeat id 15 from its constructor.
            case 10:

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (handler == null) {

                        if (System.currentTimeMillis() - ((PriceRangeFilter) owner).decreaseMaxTapTime > 10000) {

                            ((PriceRangeFilter) owner).decreaseMaxTapTime = System.currentTimeMillis();
                            ((PriceRangeFilter) owner).decreaseMaxTapCount = 0;
                        }

                        ((PriceRangeFilter) owner).decreaseMaxTapCount = ((PriceRangeFilter) owner).decreaseMaxTapCount + 1;
                        if (((PriceRangeFilter) owner).decreaseMaxTapCount == 10) {

                            MainActivity activity = ((PriceRangeFilter) owner).activity;
                            activity.primaryInfoCard.show(
                                    3500,
                                    activity.getString(2131952443),
                                    "ic_finger_touch",
                                    "#65C97A");
                        }

                        PriceRangeFilter.decrementMax((PriceRangeFilter) owner);

                        handler = new Handler();
                        handler.postDelayed(repeatTask, 150);
                        return false;
                    }
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    if (handler != null) {
                        handler.removeCallbacks(repeatTask);
                        handler = null;
                        return false;
                    }
                    return true;
                }
                break;

            // Catches kind 11 and any other value not matched above. The owner must be a
            // PriceRangeFilter here.
            default:

                // Increase-max step using increaseMaxTapCount. Kind 11 was given repeat id 16 by
                // its constructor, while any other unmatched kind built with the PriceRangeFilter
                // constructor carries id 13.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (handler == null) {

                        if (System.currentTimeMillis() - ((PriceRangeFilter) owner).increaseMaxTapTime > 10000) {

                            ((PriceRangeFilter) owner).increaseMaxTapTime = System.currentTimeMillis();
                            ((PriceRangeFilter) owner).increaseMaxTapCount = 0;
                        }

                        ((PriceRangeFilter) owner).increaseMaxTapCount = ((PriceRangeFilter) owner).increaseMaxTapCount + 1;
                        if (((PriceRangeFilter) owner).increaseMaxTapCount == 10) {

                            MainActivity activity = ((PriceRangeFilter) owner).activity;
                            activity.primaryInfoCard.show(
                                    3500,
                                    activity.getString(2131952443),
                                    "ic_finger_touch",
                                    "#65C97A");
                        }

                        // incrementMax is the only step this branch calls, whatever unmatched kind
                        // value reached it.
                        PriceRangeFilter.incrementMax((PriceRangeFilter) owner);

                        handler = new Handler();
                        handler.postDelayed(repeatTask, 150);
                        return false;
                    }
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    // Cancels the pending repeat exactly as the other PriceRangeFilter kinds do,
                    // and returns true when nothing was pending.
                    if (handler != null) {
                        handler.removeCallbacks(repeatTask);
                        handler = null;
                        return false;
                    }
                    return true;
                }
                break;
        }

        // Any event not returned from a branch above, including actions that a case ignores, is
        // reported as not consumed.
        return false;
    }
}
