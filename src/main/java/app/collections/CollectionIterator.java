/*
 * Base class for small cursor helpers that reuse the same four fields in different roles,
 * depending on which method is called. Used as a MutableHashMap iterator, index is the next slot,
 * lastReturned is the slot to remove and expectedModCount guards against outside changes.
 * readShort instead treats the fields as a ByteBuffer window, and setDelegateWithTag treats them
 * as an SDK threshold, tag key and tag class. Each method casts backingCollection to the type it
 * needs, so an instance only suits the methods that match what it holds. Subclasses supply view
 * tag access and tag comparison.
 */
package app.collections;

import android.os.Build;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import app.settings.MultiHelper;

import maps.MutableHashMap;

public abstract class CollectionIterator {
    public int expectedModCount;
    public int index;
    public int lastReturned;
    public Object backingCollection;

    /**
     * Creates the shared MultiHelper fallback on first construction, with argument 4, and reuses
     * it after that.
     */
    public CollectionIterator() {

        if (MultiHelper.fallbackInstance == null) {
            MultiHelper.fallbackInstance = new MultiHelper(4);
        }
    }

    /**
     * Reads a 16-bit value at lastReturned + offset, where expectedModCount is the upper bound on
     * offset; for example, with lastReturned 10 and a bound of 6, offset 4 reads position 14 and
     * offset 6 returns 0.
     */
    public int readShort(int offset) {
        return offset < expectedModCount ? ((ByteBuffer) backingCollection).getShort(lastReturned + offset) : 0;
    }

    public void checkForComodification() {
        if (((MutableHashMap) this.backingCollection).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Advances index past slots whose presence entry is negative, stopping at the first
     * non-negative entry or at length; for example, presence [-1, -1, 3] starting at 0 leaves
     * index at 2.
     */
    public void skipEmptySlots() {
        while (true) {
            int current = this.index;
            MutableHashMap map = (MutableHashMap) this.backingCollection;
            if (current >= map.length || map.presence[current] >= 0) {
                return;
            }
            this.index = current + 1;
        }
    }

    // Hands the value to the platform when the SDK level allows it; otherwise keeps it
    // as a view tag and informs accessibility about the change.
    public void setDelegateWithTag(View view, Object tag) {
        if (Build.VERSION.SDK_INT >= lastReturned) {
            setViewTag(view, tag);
            return;
        }
        Object current;
        if (Build.VERSION.SDK_INT >= lastReturned) {
            current = getViewTag(view);
        } else {
            current = view.getTag(index);
            // A stored tag of the wrong class counts as absent, so tagsMatch sees null rather than
            // a foreign object.
            if (!((Class) backingCollection).isInstance(current)) {
                current = null;
            }
        }
        // The subclass's tagsMatch decides whether the view is updated at all; when it returns
        // false nothing is written.
        if (tagsMatch(current, tag)) {
            View.AccessibilityDelegate delegate = ViewCompat.d(view);
            AccessibilityDelegateCompat delegateCompat;
            if (delegate == null) {
                delegateCompat = null;
            } else if (delegate instanceof androidx.core.view.a_2) {
                delegateCompat = ((androidx.core.view.a_2) delegate).a;
            } else {
                delegateCompat = new AccessibilityDelegateCompat(delegate);
            }
            // Makes sure a compat delegate is installed before the tag is set, wrapping any
            // existing platform delegate or adding an empty one.
            ViewCompat.setAccessibilityDelegate(view, delegateCompat == null ? new AccessibilityDelegateCompat() : delegateCompat);
            view.setTag(index, tag);
            ViewCompat.i(expectedModCount, view);
        }
    }

    public abstract Object getViewTag(View view);

    public abstract void setViewTag(View view, Object tag);

    public boolean hasNext() {
        return this.index < ((MutableHashMap) this.backingCollection).length;
    }

    public abstract boolean tagsMatch(Object tagA, Object tagB);

    /**
     * lastReturned of -1 means nothing is removable; it is reset to -1 afterwards, so a second
     * remove without next() throws.
     */
    public void remove() {
        checkForComodification();
        int i = this.lastReturned;
        if (i == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        MutableHashMap backingCollection = (MutableHashMap) this.backingCollection;
        backingCollection.ensureMutable();
        backingCollection.removeAt(i);
        this.lastReturned = -1;
        // Resyncs with the map's modCount so that this iterator's own removal does not trip
        // checkForComodification.
        this.expectedModCount = backingCollection.modCount;
    }

    /**
     * Skips the fallback MultiHelper setup done by the no-argument constructor.
     */
    public CollectionIterator(int i) {}
}
