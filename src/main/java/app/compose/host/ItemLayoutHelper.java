/*
 * Flattens a tree of Entry nodes into an ordered list. collectItems walks the tree and keeps
 * entries that are shown and listed in activeForms. Each expanded entry's children go to
 * buildRows, and the result is filed in a registry by entry id. buildRows groups the collected
 * entries into clusters whose vertical bounds overlap, sorts the clusters and their members, then
 * splices each expanded entry's rows in after it. The visibility tests read status, price,
 * reservation, badge, preview and item values from entry state. The two recursive methods call
 * each other.
 */
package app.compose.host;

import android.content.res.Resources;

import app.immutable.ListUtils;
import app.immutable.Lists;
import app.immutable.Sorts;
import collection.ExtensionRegistry;
import collection.MultiValueMap;
import collection.Registries;
import geometry.Bounds;
import node.Badge;
import node.Entry;
import node.EntryState;
import node.Key;
import node.Keys;
import node.Price;
import preview.Preview;
import runtime.types.Cluster;
import status.Status;
import unit.Direction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public abstract class ItemLayoutHelper {
    /**
     * Index 0 orders by position and index 1 by size. Each breaks ties on the config's SortKey
     * order and finally on entry id, through the nested SortingComparator kinds.
     */
    public static final Comparator[] sorters;
    public static final Ordering defaultConfig;

    static {
        Comparator[] comparators = new Comparator[2];
        for (int i = 0; i < 2; i++) {
            SortOrders orders = i == 0 ? SortOrders.BY_POSITION : SortOrders.BY_SIZE;
            SortingComparator comparator = new SortingComparator(orders);
            // Since comparator is a SortingComparator, this call picks the SortingComparator
            // constructor, giving kind 1 (id tie-break) around the kind 0 wrapper built just
            // above.
            comparators[i] = new SortingComparator(comparator);
        }
        sorters = comparators;
        defaultConfig = Ordering.DEFAULT;
    }

    /**
     * An entry counts as visible only while its snapshot has no HIDDEN key at all; the key's value
     * is never checked.
     */
    public static final boolean isVisible(Entry entry) {
        return !entry.snapshot().values.containsKey(Keys.HIDDEN);
    }

    /**
     * The entry is added to items when it is expanded or passes shouldShowItem, and its id is also
     * in activeForms. An expanded entry's children become a separate ordered row list, stored in
     * registry under the entry's id. Children of a non-expanded entry are collected into the same
     * items list.
     */
    public static final void collectItems(Entry entry, ArrayList items, ExtensionRegistry registry, ExtensionRegistry activeForms, Resources resources) {
        boolean rtl = isRtlLayout(entry);
        Object expandedObj = entry.state.values.get(Keys.EXPANDED);
        // A missing EXPANDED value is read as false; a non-Boolean value would fail the cast
        // below.
        if (expandedObj == null) expandedObj = false;
        boolean expanded = (Boolean) expandedObj;

        int id = entry.id;

        if (expanded || shouldShowItem(entry, resources)) {
            if (activeForms.contains(id)) {
                items.add(entry);
            }
        }

        if (expanded) {
            ArrayList _entries = buildRows(rtl, Entry.childrenOf(7, entry), activeForms, resources);
            registry.put(id, _entries);
        } else {
            List children = Entry.childrenOf(7, entry);
            for (int i = 0, size = children.size(); i < size; i++) {
                collectItems((Entry) children.get(i), items, registry, activeForms, resources);
            }
        }
    }

    /**
     * Any RESERVED value, true or false, shows the icon unless the price level is 4. Otherwise the
     * icon depends only on a STATUS being present. For example, reserved false with price level 2
     * gives true, while level 4 with no status gives false.
     */
    public static final boolean hasStatusIcon(Entry entry) {
        MultiValueMap values = entry.state.values;
        Object statusObj = values.get(Keys.STATUS);
        Price price = (Price) values.get(Keys.PRICE);
        boolean hasStatus = statusObj != null;
        Object reservedObj = values.get(Keys.RESERVED);
        Boolean isReserved = (Boolean) (reservedObj == null ? null : reservedObj);
        if (isReserved != null && (price == null || price.level != 4)) return true;
        return hasStatus;
    }

    /**
     * Starts from the LABEL value and fills it only while it is still null, so the first rule that
     * applies wins, in this order: status, reservation, badge. A PREVIEW key overrides all of
     * these. The result is null when no rule applies.
     */
    public static final String getStatusText(Entry entry, Resources resources) {
        EntryState state = entry.state;
        Key labelKey = Keys.LABEL;
        Object label = state.values.get(labelKey);
        String emptyText = null;
        MultiValueMap values = entry.state.values;
        Object statusObj = values.get(Keys.STATUS);
        Status status = (Status) (statusObj == null ? null : statusObj);
        Object priceObj = values.get(Keys.PRICE);
        Price price = (Price) (priceObj == null ? null : priceObj);

        // apply standard status messages
        switch (status == null ? -1 : status.ordinal()) {
            // Status ordinals 0 and 1 give a label only with a price of level 2; ordinal 2 gives
            // one regardless of price. A null status maps to -1 and matches no case.
            case 0:
                if (price != null && price.level == 2 && label == null) {
                    label = resources.getString(2131952636);
                }
                break;
            case 1:
                if (price != null && price.level == 2 && label == null) {
                    label = resources.getString(2131952635);
                }
                break;
            case 2:
                if (label == null) {
                    label = resources.getString(2131952043);
                }
                break;
        }

        // special status messages
        Object reservedObj = values.get(Keys.RESERVED);
        Boolean reserved = (Boolean) (reservedObj == null ? null : reservedObj);

        if (reserved != null) {
            boolean isReserved = reserved;
            // Reserved and not-reserved each have their own string, but neither applies at price
            // level 4.
            if ((price == null || price.level != 4) && label == null) {
                if (isReserved) {
                    label = resources.getString(2131952562);
                } else {
                    label = resources.getString(2131952373);
                }
            }
        }

        // lastly, item type badge
        Object badgeObj = values.get(Keys.BADGE);
        Badge badge = (Badge) (badgeObj == null ? null : badgeObj);
        // A badge other than NONE gets a formatted string with argument 0; NONE gets a plain
        // string.
        if (badge != null) {
            if (badge != Badge.NONE) {
                if (label == null) {
                    label = resources.getString(2131952650, Integer.valueOf(0));
                }
            } else if (label == null) {
                label = resources.getString(2131952040);
            }
        }
        Key previewKey = Keys.PREVIEW;
        if (values.containsKey(previewKey)) {
            // with a preview key the label is replaced: the empty text when items, images and preview are all empty
            MultiValueMap o = new Entry(entry.source, true, entry.config, entry.state).snapshot().values;
            // Values are read from a snapshot of a fresh Entry built from the same source, config
            // and state.
            Object obj2 = o.get(Keys.ITEMS);
            Collection<CharSequence> collection2 = (Collection<CharSequence>) (obj2 == null ? null : obj2);
            if (collection2 == null || collection2.isEmpty()) {
                Object obj3 = o.get(Keys.IMAGES);
                Collection<Preview> collection3 = (Collection<Preview>) (obj3 == null ? null : obj3);
                if (collection3 == null || collection3.isEmpty()) {
                    Object o2 = o.get(previewKey);
                    CharSequence charSequence2 = (CharSequence) (o2 == null ? null : o2);
                    if (charSequence2 == null || charSequence2.length() == 0) {
                        emptyText = resources.getString(2131952634);
                    }
                }
            }
            // Any label from the rules above is dropped here: the result is either the empty text
            // or null.
            label = emptyText;
        }

        return (String) label;
    }

    /**
     * The PREVIEW value wins; otherwise the first element of IMAGES is returned, or null when
     * IMAGES is absent.
     */
    public static final Preview getPreviewImage(Entry entry) {
        Key itemsKey = Keys.ITEMS;
        Preview objectPreview = (Preview) android.support.v4.media.session.a_2.q(entry.state, Keys.PREVIEW);
        List imagesList = (List) android.support.v4.media.session.a_2.q(entry.state, Keys.IMAGES);
        Preview imagePreview = imagesList != null ? (Preview) Lists.first(imagesList) : null;

        if (objectPreview != null) {
            return objectPreview;
        }
        return imagePreview;
    }

    public static final boolean isRtlLayout(Entry entry) {
        return entry.config.layoutDirection == Direction.Rtl;
    }

    /**
     * Hidden entries are never shown. Because && binds tighter than ||, any other entry is shown
     * when its state is expanded, even with no content. It is also shown when it has children and
     * at least one of an item string, preview image, status text or status icon.
     */
    public static final boolean shouldShowItem(Entry entry, Resources resources) {
        Object itemsListObj = entry.state.values.get(Keys.ITEMS);
        List itemsList = (List) (itemsListObj == null ? null : itemsListObj);
        String firstItem = itemsList != null ? (String) Lists.first(itemsList) : null;

        boolean hasContent = firstItem != null || getPreviewImage(entry) != null
                || getStatusText(entry, resources) != null || hasStatusIcon(entry);

        boolean isHidden = Visibility.isHidden(entry);

        boolean shouldShow = entry.state.expanded || entry.hasChildren() && hasContent;

        return !isHidden && shouldShow;
    }

    /**
     * rtlMode picks the member sort order, activeForms limits which entries are collected, and
     * resources feed the status-text checks. The returned list is newly built on each call.
     */
    public static final ArrayList buildRows(boolean rtlMode, List entries, ExtensionRegistry activeForms, Resources resources) {
        ExtensionRegistry empty = Registries.EMPTY;
        ExtensionRegistry childrenMap = new ExtensionRegistry();
        ArrayList<Entry> visibleEntries = new ArrayList<>();

        for (int i = 0, size = entries.size(); i < size; i++) {
            collectItems((Entry) entries.get(i), visibleEntries, childrenMap, activeForms, resources);
        }

        ArrayList<Cluster> clusters = new ArrayList<>(visibleEntries.size() / 2);
        int lastIndex = ListUtils.lastIndex(visibleEntries);
        if (lastIndex >= 0) {
            int index = 0;
            while (true) {
                Object e = visibleEntries.get(index);
                boolean clustered = false;
                // The first entry always opens a cluster. Each later entry joins the first
                // existing cluster, in list order, whose vertical range overlaps its own.
                if (index != 0) {
                    Bounds entryBounds = ((Entry) e).bounds();
                    float entryTop = entryBounds.top;
                    float entryBottom = ((Entry) e).bounds().bottom;
                    // An entry whose top is not above its bottom has no height, so it never joins
                    // a cluster and opens its own.
                    boolean entryEmpty = entryTop >= entryBottom;
                    int clusterIndex = 0, clusterLast = ListUtils.lastIndex(clusters);
                    if (clusterLast >= 0) {
                        while (true) {
                            Bounds clusterBounds = (Bounds) clusters.get(clusterIndex).bounds;
                            float clusterTop = clusterBounds.top;
                            float clusterBottom = clusterBounds.bottom;
                            boolean clusterEmpty = clusterTop >= clusterBottom;
                            if (!entryEmpty && !clusterEmpty) {
                                float overlapTop = Math.max(entryTop, clusterTop);
                                float overlapBottom = Math.min(entryBottom, clusterBottom);
                                if (overlapTop < overlapBottom) {
                                    // The cluster shrinks vertically to the overlap, left is
                                    // clamped to at least 0, and right stays as it was. For
                                    // example, cluster 0..100 and entry 50..150 overlap because 50
                                    // < 100, so the cluster becomes 50..100.
                                    Bounds merged = new Bounds(
                                        Math.max(clusterBounds.left, 0f), Math.max(clusterBounds.top, entryTop),
                                        Math.min(clusterBounds.right, Float.POSITIVE_INFINITY), Math.min(clusterBounds.bottom, entryBottom)
                                    );
                                    clusters.set(clusterIndex, new Cluster(merged, clusters.get(clusterIndex).entries));
                                    ((List) clusters.get(clusterIndex).entries).add((Entry) e);
                                    clustered = true;
                                    break;
                                }
                            }
                            if (clusterIndex == clusterLast) break;
                            clusterIndex++;
                        }
                    }
                }
                if (!clustered) {
                    Bounds bounds = ((Entry) e).bounds();
                    // Later entries are appended to this list, so ListUtils.listOf must return a
                    // list that accepts add.
                    clusters.add(new Cluster(bounds, ListUtils.listOf(new Entry[]{(Entry) e})));
                }
                if (index == lastIndex) break;
                index++;
            }
        }

        Sorts.sortWith(clusters, SortOrders.BY_GROUP);

        ArrayList<Entry> orderedEntries = new ArrayList<>();
        // Left-to-right layouts sort members by size (sorters[1]) and right-to-left layouts by
        // position (sorters[0]).
        Comparator comparator = sorters[!rtlMode ? 1 : 0];
        for (int i = 0, size = clusters.size(); i < size; i++) {
            Cluster cluster = clusters.get(i);
            Sorts.sortWith((List) cluster.entries, comparator);
            orderedEntries.addAll((Collection) cluster.entries);
        }
        YearFilter yearFilter = new YearFilter(0, defaultConfig);
        Sorts.sortWith(orderedEntries, yearFilter);

        // expanded entries are followed by their own rows; the list grows while walking it
        int entryIndex = 0;
        // The bound is re-read on each pass because entries are removed and row lists inserted
        // during the walk.
        while (entryIndex <= ListUtils.lastIndex(orderedEntries)) {
            Entry entry = orderedEntries.get(entryIndex);
            Object extension = childrenMap.get(entry.id);
            List extList = (List) extension;
            if (extList != null) {
                // An expanded entry that fails shouldShowItem is removed, and its rows take its
                // slot; one that passes stays, and its rows follow it. For example, [A, B] where A
                // has rows [a1, a2] becomes [A, a1, a2, B] if A is shown and [a1, a2, B] if it is
                // not.
                if (!shouldShowItem(orderedEntries.get(entryIndex), resources)) {
                    orderedEntries.remove(entryIndex);
                } else {
                    entryIndex++;
                }
                orderedEntries.addAll(entryIndex, extList);
                // Skipping past the inserted rows keeps them from being examined again; the nested
                // buildRows call already ordered them.
                entryIndex += extList.size();
            } else {
                entryIndex++;
            }
        }
        return orderedEntries;
    }
}
