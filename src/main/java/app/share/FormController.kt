/*
 * FormController gives one class many unrelated callback roles: each constructor fixes `kind` and
 * stores the object for that role in `target`. Most methods cast `target` to the one type they
 * need, so calling a method on an instance built for another role throws ClassCastException. The
 * roles cover pointer-gesture handling, a small buffer pool, a latch released by task outcomes,
 * network response handling, byte reading from an InputStream, JSON serialization, a data-store
 * adapter, a menu-presenter callback and a ContentInfo wrapper. The companion object holds static
 * flags and two database helpers. `createTables` issues the CREATE statements, and
 * `validateSchema` checks the live tables against matching expected descriptions.
 */
package app.share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import pointer.PointerInputEventHandler
import app.velretor.api.ItemListReceiver
import app.velretor.api.ResultHandler
import app.velretor.poi.PropertyView
import checks.ErrorHelper
import collection.GrowableLongList
import collection.LongKeyMap
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import common.Holder
import app.compat.ContentInfoCompatImpl
import components.ComponentSource
import coords.PositionCalculator
import delegate.PanelDelegate
import delegate.PanelState
import dialog.CompletionListener
import dialog.HostFragment
import dialog.ResultIntents
import effects.AlignmentProvider
import encoding.JsonEncoderContext
import encoding.WriterConfig
import flow.AsyncStream
import flow.StreamCollector
import flowimpl.SafeStreamCollector
import gesture.DragEndHandler
import gesture.DragGestureBlock
import gesture.DragGestureState
import gesture.DragHandler
import gesture.DragStartHandler
import gesture.DragVelocityHandler
import holder.DependencyHolder
import imageheader.ByteReader
import imageheader.EndOfStreamException
import inject.InstanceSupplier
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.lang.annotation.RetentionPolicy
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.Arrays
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import jsonapi.InvalidTypeException
import jsoninternal.ObjectFactory
import kotlin.coroutines.coroutineContext
import listing.BuildingCallback
import app.velretor.api.IndexCallback
import app.velretor.api.RequestReadyCallback
import app.route.RouteResult
import network.ErrorListener
import network.Logger as NetLog
import network.ErrorEvent
import network.ResourceFactory as ResponseListener
import org.json.JSONException
import org.json.JSONObject
import pointer.PointerChange
import pointer.PointerEventData
import pointer.PointerScope
import pointer.PreviousPointer
import pool.ReusableBuffer
import popup.Alignment
import prefstore.TransformBlock
import ratingbar.RatingListener
import scopes.ScopeRunner
import schema.ValidationOutcome
import sdk.SdkException
import service.ServiceConfig
import service.ServiceInstance
import settings.SettingsSource
import sqlite.Database
import sqlite.execute
import store.SingleProcessStore
import store.ValueStore
import tableinfo.ColumnInfo
import tableinfo.ForeignKeyInfo
import tableinfo.IndexInfo
import tableinfo.TableSchema
import text.StringHelpers
import velocity.MotionTracker

// One class serving many callback roles; `kind` selects the role and `target` holds its state.
class FormController : PointerInputEventHandler, InstanceSupplier, ValueStore, ResponseListener, ErrorListener,
    ComponentSource, CompletionListener, ContentInfoCompatImpl, RatingListener, OnSuccessListener<Any>,
    OnFailureListener, OnCanceledListener, AsyncStream, MenuPresenter.Callback, ByteReader, AlignmentProvider,
    ObjectFactory {
    /**
     * Fixed at construction. Only `toString` (14), `onErrorResponse` (5, 6) and `onResponse` (8)
     * branch on it, and any other value takes their default branch.
     */
    @JvmField
    val kind: Int

    /**
     * The role's state, shared by every method that casts it. Its runtime type must be the one the
     * called method expects.
     */
    @JvmField
    var target: Any? = null

    /**
     * The caller must pair `kind` with a `target` whose type fits the methods that instance will
     * receive.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Stores the interpolator as the target under the fixed kind 23.
     */
    constructor(interpolator: DecelerateInterpolator) {
        this.kind = 23
        val alignment = Alignment.Left
        this.target = interpolator
    }

    /**
     * Leaves `target` null, so it must be assigned before any method that casts it is called.
     */
    constructor(kind: Int, flagShare: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 18 gets a one-count latch for the task listeners, and kind 25 gets the pointer map read
     * by `mapWorkSpecs`. Every other kind gets the deque that `obtain` and `recycle` use as a
     * pool.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> this.target = CountDownLatch(1)
            25 -> this.target = LongKeyMap(null)
            else -> this.target = ArrayDeque<Any>()
        }
    }

    /**
     * Builds a kind-12 instance holding a GrowableLongList filled with the given values. A null
     * array gives an empty list with capacity 16.
     */
    constructor(jArr: LongArray?) {
        this.kind = 12
        val list: GrowableLongList
        if (jArr != null) {
            // Copies first, so later writes to the caller's array do not reach the list.
            val destination = jArr.copyOf()
            list = GrowableLongList(destination.size)
            val iLoc = list.count
            if (iLoc < 0) {
                ErrorHelper.throwIndexError("")
                throw NullPointerException()
            }
            // Appends at index `iLoc`, which is the list's current count, growing storage when
            // needed. An empty input array leaves the list untouched.
            if (destination.size != 0) {
                val iLoc2 = destination.size + iLoc
                val current = list.values
                if (current.size < iLoc2) {
                    // Grows to the larger of the needed length and 1.5 times the current length.
                    // For example, 4 slots needing 5 grow to max(5, 6) = 6.
                    list.values = current.copyOf(Math.max(iLoc2, current.size * 3 / 2))
                }
                val storage = list.values
                val i11 = list.count
                // Shifts elements from `iLoc` up to count right by the inserted length to open a
                // gap. Here `iLoc` equals the count, so nothing moves.
                if (iLoc != i11) {
                    storage.copyInto(storage, destination.size + iLoc, iLoc, i11)
                }
                // The values are copied into the gap before `count` grows, so the count never
                // covers unwritten slots.
                destination.copyInto(storage, iLoc, 0, destination.size)
                list.count += destination.size
            }
        } else {
            list = GrowableLongList(16)
        }
        this.target = list
    }

    /**
     * Kind 19 stores the block that `collect` runs against a wrapped collector.
     */
    constructor(block: suspend StreamCollector.() -> Unit) {
        this.kind = 19
        this.target = block
    }

    /**
     * Kind 14 wraps a platform ContentInfo for the accessors and `toString` below.
     */
    constructor(contentInfo: ContentInfo) {
        this.kind = 14
        this.target = contentInfo
    }

    companion object {
        /**
         * Process-wide flag shared by every instance, not tied to any one `kind`.
         */
        @JvmField
        var sharedFlag: Boolean = false

        @JvmField
        var sharedToggle: Boolean = false

        /** One-shot latch of the drawer sign-up submit; the submit clears it before its checks. */
        @JvmField
        var pendingSignUp: Boolean = false

        /** One-shot latch of the join dialog's registration; cleared before its checks. */
        @JvmField
        var pendingLogin: Boolean = false

        /**
         * Checks the seven tables in a fixed order: Dependency, WorkSpec, WorkTag, SystemIdInfo,
         * WorkName, WorkProgress, then Preference. It returns a failed outcome at the first table
         * whose read schema differs, with both schemas in the message. Success comes only when all
         * seven match.
         */
        @JvmStatic
        fun validateSchema(db: Database): ValidationOutcome {
            val map = HashMap<String, ColumnInfo>(2)
            // The first number in each ColumnInfo matches the column's place in that table's
            // PRIMARY KEY in `createTables`, with 0 for non-key columns. The Boolean matches NOT
            // NULL.
            map.put("work_spec_id", ColumnInfo(1, "work_spec_id", "TEXT", null, true, 1))
            map.put("prerequisite_id", ColumnInfo(2, "prerequisite_id", "TEXT", null, true, 1))
            val hashSet = HashSet<ForeignKeyInfo>(2)
            hashSet.add(ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            hashSet.add(ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")))
            val hashSet2 = HashSet<IndexInfo>(2)
            hashSet2.add(IndexInfo(Arrays.asList("work_spec_id"), "index_Dependency_work_spec_id", false))
            hashSet2.add(IndexInfo(Arrays.asList("prerequisite_id"), "index_Dependency_prerequisite_id", false))
            // The expected schema must mirror the CREATE statements exactly, or a freshly created
            // database fails this check.
            val expected = TableSchema("Dependency", map, hashSet, hashSet2)
            val found = TableSchema.read(db, "Dependency")
            if (!expected.equals(found)) {
                return ValidationOutcome(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + expected + "\n Found:\n" + found)
            }
            // Holds 25 columns. Only input_merger_class_name, required_network_type and
            // content_uri_triggers are nullable, as in the CREATE statement.
            val map2 = HashMap<String, ColumnInfo>(25)
            map2.put("id", ColumnInfo(1, "id", "TEXT", null, true, 1))
            map2.put("state", ColumnInfo(0, "state", "INTEGER", null, true, 1))
            map2.put("worker_class_name", ColumnInfo(0, "worker_class_name", "TEXT", null, true, 1))
            map2.put("input_merger_class_name", ColumnInfo(0, "input_merger_class_name", "TEXT", null, false, 1))
            map2.put("input", ColumnInfo(0, "input", "BLOB", null, true, 1))
            map2.put("output", ColumnInfo(0, "output", "BLOB", null, true, 1))
            map2.put("initial_delay", ColumnInfo(0, "initial_delay", "INTEGER", null, true, 1))
            map2.put("interval_duration", ColumnInfo(0, "interval_duration", "INTEGER", null, true, 1))
            map2.put("flex_duration", ColumnInfo(0, "flex_duration", "INTEGER", null, true, 1))
            map2.put("run_attempt_count", ColumnInfo(0, "run_attempt_count", "INTEGER", null, true, 1))
            map2.put("backoff_policy", ColumnInfo(0, "backoff_policy", "INTEGER", null, true, 1))
            map2.put("backoff_delay_duration", ColumnInfo(0, "backoff_delay_duration", "INTEGER", null, true, 1))
            map2.put("period_start_time", ColumnInfo(0, "period_start_time", "INTEGER", null, true, 1))
            map2.put("minimum_retention_duration", ColumnInfo(0, "minimum_retention_duration", "INTEGER", null, true, 1))
            map2.put("schedule_requested_at", ColumnInfo(0, "schedule_requested_at", "INTEGER", null, true, 1))
            map2.put("run_in_foreground", ColumnInfo(0, "run_in_foreground", "INTEGER", null, true, 1))
            map2.put("out_of_quota_policy", ColumnInfo(0, "out_of_quota_policy", "INTEGER", null, true, 1))
            map2.put("required_network_type", ColumnInfo(0, "required_network_type", "INTEGER", null, false, 1))
            map2.put("requires_charging", ColumnInfo(0, "requires_charging", "INTEGER", null, true, 1))
            map2.put("requires_device_idle", ColumnInfo(0, "requires_device_idle", "INTEGER", null, true, 1))
            map2.put("requires_battery_not_low", ColumnInfo(0, "requires_battery_not_low", "INTEGER", null, true, 1))
            map2.put("requires_storage_not_low", ColumnInfo(0, "requires_storage_not_low", "INTEGER", null, true, 1))
            map2.put("trigger_content_update_delay", ColumnInfo(0, "trigger_content_update_delay", "INTEGER", null, true, 1))
            map2.put("trigger_max_content_delay", ColumnInfo(0, "trigger_max_content_delay", "INTEGER", null, true, 1))
            map2.put("content_uri_triggers", ColumnInfo(0, "content_uri_triggers", "BLOB", null, false, 1))
            // WorkSpec has no foreign keys. The other tables point at its `id` with CASCADE, so
            // deleting or renaming a WorkSpec row carries over to their rows.
            val hashSet3 = HashSet<ForeignKeyInfo>(0)
            val hashSet4 = HashSet<IndexInfo>(2)
            hashSet4.add(IndexInfo(Arrays.asList("schedule_requested_at"), "index_WorkSpec_schedule_requested_at", false))
            hashSet4.add(IndexInfo(Arrays.asList("period_start_time"), "index_WorkSpec_period_start_time", false))
            val expected2 = TableSchema("WorkSpec", map2, hashSet3, hashSet4)
            val found2 = TableSchema.read(db, "WorkSpec")
            if (!expected2.equals(found2)) {
                return ValidationOutcome(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + expected2 + "\n Found:\n" + found2)
            }
            val map3 = HashMap<String, ColumnInfo>(2)
            map3.put("tag", ColumnInfo(1, "tag", "TEXT", null, true, 1))
            map3.put("work_spec_id", ColumnInfo(2, "work_spec_id", "TEXT", null, true, 1))
            val hashSet5 = HashSet<ForeignKeyInfo>(1)
            hashSet5.add(ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val hashSet6 = HashSet<IndexInfo>(1)
            hashSet6.add(IndexInfo(Arrays.asList("work_spec_id"), "index_WorkTag_work_spec_id", false))
            val expected3 = TableSchema("WorkTag", map3, hashSet5, hashSet6)
            val found3 = TableSchema.read(db, "WorkTag")
            if (!expected3.equals(found3)) {
                return ValidationOutcome(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + expected3 + "\n Found:\n" + found3)
            }
            val map4 = HashMap<String, ColumnInfo>(2)
            map4.put("work_spec_id", ColumnInfo(1, "work_spec_id", "TEXT", null, true, 1))
            map4.put("system_id", ColumnInfo(0, "system_id", "INTEGER", null, true, 1))
            val hashSet7 = HashSet<ForeignKeyInfo>(1)
            hashSet7.add(ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val expected4 = TableSchema("SystemIdInfo", map4, hashSet7, HashSet<IndexInfo>(0))
            val found4 = TableSchema.read(db, "SystemIdInfo")
            if (!expected4.equals(found4)) {
                return ValidationOutcome(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + expected4 + "\n Found:\n" + found4)
            }
            val map5 = HashMap<String, ColumnInfo>(2)
            map5.put("name", ColumnInfo(1, "name", "TEXT", null, true, 1))
            map5.put("work_spec_id", ColumnInfo(2, "work_spec_id", "TEXT", null, true, 1))
            val hashSet8 = HashSet<ForeignKeyInfo>(1)
            hashSet8.add(ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val hashSet9 = HashSet<IndexInfo>(1)
            hashSet9.add(IndexInfo(Arrays.asList("work_spec_id"), "index_WorkName_work_spec_id", false))
            val expected5 = TableSchema("WorkName", map5, hashSet8, hashSet9)
            val found5 = TableSchema.read(db, "WorkName")
            if (!expected5.equals(found5)) {
                return ValidationOutcome(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + expected5 + "\n Found:\n" + found5)
            }
            val map6 = HashMap<String, ColumnInfo>(2)
            map6.put("work_spec_id", ColumnInfo(1, "work_spec_id", "TEXT", null, true, 1))
            map6.put("progress", ColumnInfo(0, "progress", "BLOB", null, true, 1))
            val hashSet10 = HashSet<ForeignKeyInfo>(1)
            hashSet10.add(ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val expected6 = TableSchema("WorkProgress", map6, hashSet10, HashSet<IndexInfo>(0))
            val found6 = TableSchema.read(db, "WorkProgress")
            if (!expected6.equals(found6)) {
                return ValidationOutcome(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + expected6 + "\n Found:\n" + found6)
            }
            val map7 = HashMap<String, ColumnInfo>(2)
            map7.put("key", ColumnInfo(1, "key", "TEXT", null, true, 1))
            map7.put("long_value", ColumnInfo(0, "long_value", "INTEGER", null, false, 1))
            val expected7 = TableSchema("Preference", map7, HashSet<ForeignKeyInfo>(0), HashSet<IndexInfo>(0))
            val found7 = TableSchema.read(db, "Preference")
            // The only success return, reached after every earlier table matched.
            if (expected7.equals(found7)) {
                return ValidationOutcome(true, null)
            }
            return ValidationOutcome(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + expected7 + "\n Found:\n" + found7)
        }

        /**
         * IF NOT EXISTS lets repeated calls skip existing tables, but existing tables are not
         * altered to match. Dependency can name WorkSpec before WorkSpec exists because SQLite
         * checks foreign keys when rows are written.
         */
        @JvmStatic
        fun createTables(db: Database) {
            db.execute("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execute("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            db.execute("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            db.execute("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            db.execute("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            db.execute("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            db.execute("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execute("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            db.execute("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execute("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execute("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            db.execute("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execute("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            db.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE on the fixed id keeps one identity row, overwritten on each call.
            db.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }
    }

    /**
     * `target` must be a reflect Type of the form EnumSet<E> whose argument is a Class, and the
     * result is an empty EnumSet of that class. A raw type or a wildcard or type-variable argument
     * throws InvalidTypeException.
     */
    override fun createEnumSet(): Any {
        val type = this.target as Type
        if (type !is ParameterizedType) {
            throw InvalidTypeException("Invalid EnumSet type: " + type.toString())
        }
        val type2 = type.actualTypeArguments[0]
        if (type2 is Class<*>) {
            // The element type is only known at runtime; the generic cast is erased.
            @Suppress("UNCHECKED_CAST")
            return EnumSet.noneOf(type2 as Class<RetentionPolicy>)
        }
        throw InvalidTypeException("Invalid EnumSet type: " + type.toString())
    }

    /**
     * `target` must be a DragGestureState. One MotionTracker is created per gesture scope and
     * handed to the start, drag and velocity handlers, so they read and write the same tracking
     * data. All handlers are then bundled into a DragGestureBlock and run through ScopeRunner.
     */
    override suspend fun PointerScope.invoke() {
        val musicalData = MotionTracker()
        val progr = target as DragGestureState

        val fans = DragStartHandler(0, progr, musicalData)

        val trumpetPlayer = DragHandler(musicalData, this, progr, 1)
        val journey = DragEndHandler(progr, 0)
        val corion = DragEndHandler(progr, 1)

        val doll = DragVelocityHandler(0, musicalData, progr)
        ScopeRunner.runScoped(DragGestureBlock(progr, this, fans, trumpetPlayer, journey, corion, doll, null))
    }

    /**
     * Closing a submenu is handled through its root menu. The first panel in the delegate whose
     * menu is that exact root (by identity) is chosen, and a null panel list counts as empty. If
     * no panel matches, nothing happens.
     */
    override fun onCloseMenu(menu: MenuBuilder, closeAll: Boolean) {
        var closedMenu = menu
        val rootMenu = menu.rootMenu
        var index = 0
        val isSubMenu = rootMenu !== menu
        if (isSubMenu) {
            closedMenu = rootMenu
        }
        val panelDelegate = this.target as PanelDelegate
        val panels = panelDelegate.panels
        val count = if (panels != null) panels.size else 0
        var panel: PanelState?
        while (true) {
            if (index >= count) {
                panel = null
                break
            }
            panel = panels!![index]
            if (panel != null && panel.menu === closedMenu) {
                break
            }
            index++
        }
        if (panel != null) {
            // A submenu close first reports the root menu as closed, then closes the panel fully,
            // whatever `closeAll` says.
            if (isSubMenu) {
                panelDelegate.notifyPanelClosed(panel.featureId, panel, rootMenu)
                panelDelegate.closePanel(panel, true)
                return
            }
            // A root-menu close passes `closeAll` through unchanged.
            panelDelegate.closePanel(panel, closeAll)
        }
    }

    /**
     * Submenus return at once. Only a root menu opened with an action bar, a window callback
     * present and the delegate not destroyed is reported to that callback. The method returns true
     * in every case.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        if (menu !== menu.rootMenu) {
            return true
        }
        val panelDelegate = this.target as PanelDelegate
        if (panelDelegate.hasActionBar) {
            val callback = panelDelegate.window.callback
            if (callback != null && !panelDelegate.destroyed) {
                callback.onMenuOpened(108, menu)
            }
        }
        return true
    }

    /**
     * The collector is wrapped with the current coroutine context before the stored block runs on
     * it. `finally` releases the wrapper even when the block throws or is cancelled.
     */
    override suspend fun collect(collector: StreamCollector) {
        val safeCollector = SafeStreamCollector(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            (this.target as suspend StreamCollector.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Wraps the transform in a TransformBlock and returns whatever the store's update produces.
     */
    override suspend fun collectData(transform: suspend (Any?) -> Any?): Any? {
        val block = TransformBlock(transform, null)
        return (this.target as SingleProcessStore).updateData(block)
    }

    override fun getData(): AsyncStream {
        return (this.target as SingleProcessStore).dataFlow
    }

    /**
     * A constant that ignores `target`, so it works for any kind.
     */
    override fun getAlignment(): Alignment {
        return Alignment.Bottom
    }

    /**
     * This and the next three accessors read the wrapped ContentInfo: the object itself, then its
     * clip, source and flags. They need a kind-14 instance.
     */
    override fun n(): ContentInfo {
        return this.target as ContentInfo
    }

    override fun c(): ClipData {
        return (this.target as ContentInfo).clip
    }

    override fun o(): Int {
        return (this.target as ContentInfo).source
    }

    override fun j(): Int {
        return (this.target as ContentInfo).flags
    }

    /**
     * Only kind 14 has a custom form, which wraps the ContentInfo's own string. Other kinds use
     * Object's default.
     */
    override fun toString(): String {
        when (this.kind) {
            14 -> return "ContentInfoCompat{" + (this.target as ContentInfo) + "}"
            else -> return super.toString()
        }
    }

    /**
     * Builds a new ServiceInstance on each call from the holder's config and settings. A holder
     * whose fields have other types fails the casts.
     */
    override fun supply(): Any {
        val dependencyHolder = this.target as DependencyHolder
        return ServiceInstance(dependencyHolder.config as ServiceConfig, dependencyHolder.settings as SettingsSource)
    }

    /**
     * Pool read. It locks on the deque itself, the same monitor `recycle` uses, so the two are
     * safe to call from different threads. An empty pool yields a new buffer.
     */
    fun obtain(): ReusableBuffer {
        synchronized(this.target as ArrayDeque<*>) {
            val buffer = (this.target as ArrayDeque<*>).poll() as ReusableBuffer?
            if (buffer == null) {
                return ReusableBuffer()
            }
            return buffer
        }
    }

    /**
     * Keeps at most 10 idle buffers. With 10 already queued, the next returned buffer is not
     * stored.
     */
    fun recycle(buffer: ReusableBuffer) {
        synchronized(this.target as ArrayDeque<*>) {
            @Suppress("UNCHECKED_CAST")
            val queue = this.target as ArrayDeque<Any>
            if (queue.size < 10) {
                queue.offer(buffer)
            }
        }
    }

    /**
     * The result code is -1 (Activity.RESULT_OK) when `error` is null, else 0 (RESULT_CANCELED).
     * The result intent is built from the activity's own launch intent. With no attached activity,
     * nothing happens.
     */
    override fun finishWithResult(bundle: Bundle?, error: SdkException?) {
        val activity: Activity? = (this.target as HostFragment).activity
        if (activity != null) {
            val intent = activity.intent
            activity.setResult(if (error == null) -1 else 0, ResultIntents.create(intent, bundle, error))
            activity.finish()
        }
    }

    /**
     * Kind 5 reports a RouteResult without logging. Kind 6 logs the error and delivers an empty
     * list, so the receiver still gets called. Every other kind logs the error and reports failure
     * through `onFailed`.
     */
    override fun onErrorResponse(error: ErrorEvent) {
        when (this.kind) {
            5 -> {
                (this.target as RequestReadyCallback).onRouteLoaded(RouteResult(3))
                return
            }
            6 -> {
                NetLog.log("BuildingInfo", StringHelpers.appendTo(error, StringBuilder("Error: ")))
                (this.target as ItemListReceiver).onItemsLoaded(ArrayList<Any>())
                return
            }
            else -> {
                NetLog.log("BuildingInfo", StringHelpers.appendTo(error, StringBuilder("Error: ")))
                (this.target as BuildingCallback).onFailed(Holder(8))
                return
            }
        }
    }

    /**
     * Kind 8 ignores the payload and only signals submission. Other kinds expect a JSONObject
     * whose meta.totalCount holds the count; for example, {"meta":{"totalCount":42}} yields 42. A
     * missing or non-integer field yields 0. A payload that is not a JSONObject throws
     * ClassCastException, which is not caught.
     */
    override fun onResponse(response: Any?) {
        when (this.kind) {
            8 -> {
                (this.target as ResultHandler).showSubmitted()
                return
            }
            else -> {
                val jSONObject = response as JSONObject
                val countCallback = this.target as IndexCallback
                try {
                    countCallback.onIndexSelected(jSONObject.getJSONObject("meta").getInt("totalCount"))
                    return
                } catch (e3: JSONException) {
                    e3.printStackTrace()
                    countCallback.onIndexSelected(0)
                    return
                }
            }
        }
    }

    /**
     * The cancel, failure and success callbacks each count down the same one-count latch from the
     * kind-18 constructor. Whichever outcome arrives first releases any thread waiting on it, and
     * later calls have no further effect.
     */
    override fun onCanceled() {
        (this.target as CountDownLatch).countDown()
    }

    override fun onFailure(e3: Exception) {
        (this.target as CountDownLatch).countDown()
    }

    override fun onSuccess(obj: Any?) {
        (this.target as CountDownLatch).countDown()
    }

    /**
     * Turns one batch of pointer events into PointerChange values keyed by pointer id, pairing
     * each event with that pointer's previous state from the map in `target`. A pointer with no
     * stored state uses its current uptime and position as "previous", with previousDown false.
     * For example, id 7 down at t=100 and then moved at t=116 yields previousUptime 100 and
     * previousDown true.
     */
    fun mapWorkSpecs(events: Holder, calculator: PositionCalculator): Holder {
        val arrayList = events.value as ArrayList<*>
        val size = arrayList.size
        val changes = LongKeyMap(size)
        val size2 = arrayList.size
        for (i10 in 0 until size2) {
            val eventData = arrayList.get(i10) as PointerEventData
            val id = eventData.id
            val pointers = this.target as LongKeyMap
            val previous = pointers.get(id) as PreviousPointer?
            val previousUptime: Long
            val previousDown: Boolean
            val previousPosition: Long
            if (previous == null) {
                previousUptime = eventData.uptime
                previousPosition = eventData.position
                previousDown = false
            } else {
                // Stored positions are in screen coordinates, so they are converted with the
                // calculator given on this call.
                previousPosition = calculator.toLocal(previous.screenPosition)
                previousUptime = previous.uptime
                previousDown = previous.down
            }
            changes.put(
                eventData.id,
                PointerChange(
                    eventData.id, eventData.uptime, eventData.position, eventData.down, eventData.pressure,
                    previousUptime, previousPosition, previousDown, eventData.type, eventData.historical,
                    eventData.scrollDelta, eventData.originalPosition
                )
            )
            // Only pointers that are still down are remembered. Lifting one removes it, so its
            // next press starts without history.
            val down = eventData.down
            if (down) {
                pointers.put(eventData.id, PreviousPointer(eventData.uptime, eventData.screenPosition, down))
            } else {
                pointers.remove(eventData.id)
            }
        }
        // Returns the changes together with the original event holder.
        return Holder(3, changes, events)
    }

    /**
     * Each call creates a new encoder context from the WriterConfig in `target`. The flush pushes
     * any buffered JSON into the StringWriter. An IOException is swallowed, so the result is
     * whatever was written before it, possibly empty.
     */
    fun serialize(source: Any?): String {
        val stringWriter = StringWriter()
        try {
            val config = this.target as WriterConfig
            val encoderContext = JsonEncoderContext(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues)
            encoderContext.add(source)
            encoderContext.finish()
            encoderContext.jsonWriter.flush()
        } catch (e3: IOException) {
            // Ignore
        }
        return stringWriter.toString()
    }

    /**
     * The display is set to the whole-number part of the rating, and only when both the controller
     * and the rating view exist. The link opens for ratings above 2 using the raw value, so 2.5
     * shows 2 yet still opens, while 2.0 does not.
     */
    override fun onRatingChanged(rating: Float) {
        val ratingHandler = this.target as PropertyView
        val activity = ratingHandler.activity
        val controller = activity.ratingController
        if (controller != null && activity.ratingView != null) {
            controller.setRating(rating.toInt().toFloat())
        }
        if (rating > 2.0f) {
            val uri = Uri.parse(ratingHandler.activity.getString(2131951683))
            try {
                ratingHandler.activity.startActivity(Intent("android.intent.action.VIEW", uri))
                return
            } catch (e1: ActivityNotFoundException) {
                Toast.makeText(ratingHandler.activity, "Couldn't find PlayStore on this device", 0).show()
                return
            }
        }
    }

    /**
     * Big-endian: the first byte read becomes the high byte, since Kotlin evaluates the left
     * operand first. Bytes 0x01 then 0x02 give 258.
     */
    @Throws(IOException::class)
    override fun readUInt16(): Int {
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    /**
     * Returns a value in 0..255 as a Short. End of stream throws instead of returning -1.
     */
    @Throws(IOException::class)
    override fun readUInt8(): Short {
        val read = (this.target as InputStream).read()
        if (read == -1) {
            throw EndOfStreamException()
        }
        return read.toShort()
    }

    /**
     * Loops because one read may return fewer bytes than asked. It throws only when end of stream
     * comes before any byte is read, and otherwise returns the partial count. A length of 0
     * returns 0 without reading.
     */
    @Throws(IOException::class)
    override fun readBytes(length: Int, buffer: ByteArray): Int {
        var total = 0
        var count = 0
        while (total < length) {
            count = (this.target as InputStream).read(buffer, total, length - total)
            if (count == -1) {
                break
            }
            total += count
        }
        if (total == 0 && count == -1) {
            throw EndOfStreamException()
        }
        return total
    }

    /**
     * A negative request skips nothing. The result is the number of bytes actually passed; for
     * example, asking 10 with 4 bytes left returns 4.
     */
    @Throws(IOException::class)
    override fun skip(total: Long): Long {
        if (total < 0L) {
            return 0L
        }
        var remaining = total
        while (remaining > 0L) {
            val stream = this.target as InputStream
            val skipped = stream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
                continue
            }
            // Nothing skipped: fall back to reading a single byte to detect end of stream.
            if (stream.read() == -1) {
                break
            }
            remaining -= 1L
        }
        return total - remaining
    }
}
