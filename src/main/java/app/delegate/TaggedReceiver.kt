/*
 * A broadcast receiver whose reaction is chosen by an integer kind fixed at construction, with
 * target holding the object that each branch casts and acts on. Kind 0 forwards event broadcasts
 * to an event logger, kind 1 hands intents to an IntentHandler, kinds 2 and 7 react to
 * connectivity, and kinds 3 and 4 drive custom-tab activities. In the feedback flow, kind 5 sends
 * an EndFeedbackFlow broadcast that the kind-6 branch turns into attachments and an upload. Kind 8
 * resets a marker host, and any other kind queues a task on TaskRunner's executor. register
 * subscribes to connectivity changes, and the kind-7 branch later unregisters through the same
 * holder.
 */
package app.delegate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import app.compose.host.MarkerHost
import app.imageupload.ImageUploadTask
import app.listing.ConnectivityScheduler
import app.listing.IntentHandler
import app.listing4.ServiceHost
import app.loader.TaskRunnable
import app.loader.TaskRunner
import app.messaging.MessagingHelper
import app.velretor.util.SearchUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import com.google.firebase.messaging.FirebaseMessaging
import errors.ErrorReporter
import events.EventLogger
import feedback.ui.DrawingFragment
import feedback.ui.FeedbackArguments
import lifecycle.AppInitializer as FeedbackFlow
import utils.NumberUtils as KeyboardUtils
import java.io.File
import java.util.Objects
import java.util.regex.Pattern
import app.delegate.FeatureGate
import app.facebook.FacebookSdk as SdkConfig
import com.velretor.velretor.R
import shaky.FeedbackActivity

class TaggedReceiver : BroadcastReceiver {
    /**
     * Selects the branch in onReceive and finalize. Each value implies the type that target must
     * have, so a mismatch fails with ClassCastException only when a broadcast arrives.
     */
    val kind: Int
    /**
     * Only the kind-7 branch clears this reference, after it unregisters; every other kind keeps
     * it for the receiver's lifetime.
     */
    var target: Any? = null

    companion object {
        @JvmField
        var instance: TaggedReceiver? = null

        @JvmStatic
        fun getInstance(): TaggedReceiver? {
            // When ErrorReporter has disabled this class, callers get null; a failure while
            // reading is reported and also yields null.
            if (ErrorReporter.isDisabled(TaggedReceiver::class.java)) return null
            try {
                return instance
            } catch (th: Throwable) {
                ErrorReporter.report(TaggedReceiver::class.java, th)
                return null
            }
        }
    }

    /**
     * Keeps the application context instead of the given context; the kind-0 branch and finalize
     * use it through LocalBroadcastManager.
     */
    constructor(context: Context) {
        this.kind = 0
        this.target = context.applicationContext
    }

    constructor(obj: Any?, i: Int) {
        this.kind = i
        this.target = obj
    }

    /**
     * Leaves target null; it must be set to a ServiceHost before register is called or the kind-7
     * branch does any work.
     */
    constructor() {
        this.kind = 7
    }

    fun register() {
        // logging check whose result is not used
        if (!Log.isLoggable("FirebaseMessaging", 3) && Build.VERSION.SDK_INT == 23) {
            Log.isLoggable("FirebaseMessaging", 3)
        }
        // Listens for the platform connectivity-change action on the holder's application context;
        // the kind-7 branch unregisters from that same context.
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        (this.target as ServiceHost).holder.applicationContext.registerReceiver(this, intentFilter)
    }

    fun finalize() {
        // only the kind-0 receiver unregisters itself from the local broadcast manager
        if (this.kind != 0) {
            return
        }
        if (ErrorReporter.isDisabled(this)) {
            return
        }
        try {
            if (ErrorReporter.isDisabled(this)) {
                return
            }
            // Any failure while unregistering is reported and not rethrown, since a finalizer has
            // no caller that could handle it.
            try {
                LocalBroadcastManager.getInstance(this.target as Context)
                    .unregisterReceiver(this)
            } catch (th2: Throwable) {
                ErrorReporter.report(this, th2)
            }
        } catch (th: Throwable) {
            ErrorReporter.report(this, th)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        var keySet: Set<String>?
        when (this.kind) {
            0 -> {
                if (ErrorReporter.isDisabled(this)) {
                    return
                }
                try {
                    val eventLogger = EventLogger(context, null)
                    // The name always gets the "bf_" prefix; a missing extra produces "bf_null".
                    val eventName = "bf_" + intent?.getStringExtra("event_name")
                    val bundleExtra: Bundle? = intent?.getBundleExtra("event_args")
                    val bundle = Bundle()
                    if (bundleExtra == null) {
                        keySet = null
                    } else {
                        keySet = bundleExtra.keySet()
                    }
                    if (keySet != null) {
                        for (key in keySet) {
                            // Keys are sanitized in three passes. For example, " user.id! "
                            // becomes " user-id- " and then "user-id". Two keys that sanitize to
                            // the same text overwrite each other, and the later one in keySet
                            // order wins.
                            val replaceAll = Pattern.compile("[^0-9a-zA-Z _-]").matcher(key)
                                .replaceAll("-")
                            val replaceAll2 = Pattern.compile("^[ -]*").matcher(replaceAll)
                                .replaceAll("")
                            val replaceAll3 = Pattern.compile("[ -]*$").matcher(replaceAll2)
                                .replaceAll("")
                            // Every argument is cast to String, so a value of any other type
                            // throws, is caught below, and drops the whole event.
                            bundle.putString(replaceAll3, bundleExtra!!.get(key) as String?)
                        }
                    }
                    // reads the SDK settings before the feature check
                    val flags = SdkConfig.enabledBehaviors
                    // The bundle is built whether or not the gate is open, but logging happens
                    // only when FeatureGate is enabled.
                    if (FeatureGate.isEnabled()) {
                        eventLogger.logEvent(eventName, bundle)
                    }
                    return
                } catch (th: Throwable) {
                    // Every failure in this branch is reported and swallowed, so a malformed
                    // broadcast does not escape onReceive.
                    ErrorReporter.report(this, th)
                    return
                }
            }
            1 -> {
                // A null intent is ignored; otherwise the intent goes to the target unchanged.
                if (intent != null) {
                    (this.target as IntentHandler).handle(intent)
                }
                return
            }
            2 -> {
                // Only the connectivity action counts, and each change enqueues a freshly created
                // request from the scheduler.
                if (intent != null && intent.action != null && intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {
                    val logger = androidx.work.Logger.get()
                    val flag = ConnectivityScheduler.flag
                    logger.debug(flag, "Connectivity changed")
                    val connectivityScheduler = this.target as ConnectivityScheduler
                    connectivityScheduler.enqueue(connectivityScheduler.createRequest())
                }
                return
            }
            3 -> {
                (this.target as CustomTabActivity).finish()
                return
            }
            4 -> {
                val customTabMainActivity = this.target as CustomTabMainActivity
                // Relaunches CustomTabMainActivity with the refresh action and forwards the URL
                // extra from the incoming intent unchanged.
                val intent3 = Intent(customTabMainActivity, CustomTabMainActivity::class.java)
                val tabConstant = CustomTabMainActivity.c
                intent3.action = "CustomTabMainActivity.action_refresh"
                intent3.putExtra("CustomTabMainActivity.extra_url", intent!!.getStringExtra("CustomTabMainActivity.extra_url"))
                intent3.addFlags(603979776)
                customTabMainActivity.startActivity(intent3)
                return
            }
            5 -> {
                val feedbackActivity = this.target as FeedbackActivity
                feedbackActivity.e = true
                // Four actions are handled; any other action does nothing beyond the field
                // assignment above.
                if ("ActionFeedbackTypeSelected" == intent!!.action) {
                    val intExtra = intent.getIntExtra("ExtraFeedbackType", 2)
                    feedbackActivity.c = intExtra
                    feedbackActivity.m(intExtra)
                    val screenshotUri = feedbackActivity.b
                    // The drawing screen opens at once only when a screenshot URI exists and the
                    // selected type is 0; a missing type extra defaults to 2.
                    if (screenshotUri != null && intExtra == 0) {
                        val bundle = Bundle()
                        bundle.putParcelable("imageUri", screenshotUri)
                        val drawingFragment = DrawingFragment()
                        drawingFragment.arguments = bundle
                        feedbackActivity.l(drawingFragment)
                    }
                } else if ("ActionEditImage" == intent.action) {
                    feedbackActivity.e = false
                    val imageUri = feedbackActivity.b
                    val bundle2 = Bundle()
                    bundle2.putParcelable("imageUri", imageUri)
                    val drawingFragment2 = DrawingFragment()
                    drawingFragment2.arguments = bundle2
                    feedbackActivity.l(drawingFragment2)
                } else if ("ActionDrawingComplete" == intent.action) {
                    feedbackActivity.e = false
                    feedbackActivity.onBackPressed()
                } else if ("ActionSubmitFeedback" == intent.action) {
                    val stringExtra = intent.getStringExtra("ExtraUserMessage")
                    val feedbackType = feedbackActivity.c
                    // The title is chosen by type: 0 gives the bug title, 1 the problem title, and
                    // any other value the idea title.
                    val feedbackTitle = feedbackActivity.getString(
                        if (feedbackType != 0) if (feedbackType != 1) R.string.feedback_list_title_idea else R.string.feedback_list_title_problem else R.string.feedback_list_title_bug
                    )
                    val intent2 = Intent("EndFeedbackFlow")
                    intent2.putExtra("screenshotUri", feedbackActivity.b)
                    intent2.putExtra("title", feedbackTitle)
                    intent2.putExtra("message", stringExtra)
                    intent2.putExtra("email", intent.getStringExtra("UserEmail"))
                    intent2.putExtra("userData", feedbackActivity.d)
                    // sendBroadcastSync runs the local receivers before it returns, so the
                    // EndFeedbackFlow handler reads these extras before this activity finishes.
                    LocalBroadcastManager.getInstance(feedbackActivity).sendBroadcastSync(intent2)
                    feedbackActivity.finish()
                }
                return
            }
            6 -> {
                val isStartAction = "StartFeedbackFlow" == intent!!.action
                val feedbackFlow = this.target as FeedbackFlow
                if (isStartAction) {
                    // The start action is acted on only while the flow has an activity; otherwise
                    // it is dropped.
                    if (feedbackFlow.activity != null) {
                        feedbackFlow.start()
                    }
                    return
                }
                if ("EndFeedbackFlow" == intent.action) {
                    val appUtils = feedbackFlow.appUtils
                    val activity = feedbackFlow.activity
                    val bundleExtra2 = intent.getBundleExtra("userData")
                    val feedbackArguments = FeedbackArguments(bundleExtra2)
                    val screenshotUri2 = intent.getParcelableExtra<Uri>("screenshotUri")
                    val screenshotKey = FeedbackArguments.SCREENSHOT_URI_KEY
                    // The broadcast screenshot joins the attachments only when userData holds none
                    // yet, which keeps it from being added twice. The key is then overwritten with
                    // the broadcast value, even when that value is null.
                    if (bundleExtra2!!.getParcelable<Uri>(screenshotKey) == null && screenshotUri2 != null) {
                        if (feedbackArguments.attachments == null) {
                            feedbackArguments.attachments =
                                bundleExtra2.getParcelableArrayList<Uri>(FeedbackArguments.ATTACHMENTS_KEY) ?: ArrayList()
                        }
                        feedbackArguments.attachments!!.add(screenshotUri2)
                    }
                    bundleExtra2.putParcelable(screenshotKey, screenshotUri2)
                    val stringExtra2 = intent.getStringExtra("title")
                    bundleExtra2.putString(FeedbackArguments.TITLE_KEY, stringExtra2)
                    val stringExtra3 = intent.getStringExtra("message")
                    bundleExtra2.putString(FeedbackArguments.MESSAGE_KEY, stringExtra3)
                    val stringExtra4 = intent.getStringExtra("email")
                    bundleExtra2.putString(FeedbackArguments.EMAIL_KEY, stringExtra4)
                    val arrayList = ArrayList<Uri>()
                    // Attachments are loaded lazily from ATTACHMENTS_KEY, or start as an empty
                    // list when the key is absent.
                    if (feedbackArguments.attachments == null) {
                        feedbackArguments.attachments =
                            bundleExtra2.getParcelableArrayList<Uri>(FeedbackArguments.ATTACHMENTS_KEY) ?: ArrayList()
                    }
                    val attachments = feedbackArguments.attachments!!
                    val size = attachments.size
                    var index = 0
                    // Each attachment's file path becomes a content URI under the authority
                    // packageName + ".fileprovider"; for package a.b that gives
                    // "a.b.fileprovider". The converted list then replaces the original one.
                    while (index < size) {
                        val uri = attachments[index]
                        index++
                        val context3 = feedbackFlow.activity
                        val fromFile = FileProvider.getUriForFile(
                            context3 as Context,
                            context3.getPackageName() + ".fileprovider",
                            File(uri.path)
                        )
                        arrayList.add(fromFile)
                    }
                    feedbackArguments.attachments = arrayList
                    // fails fast when the helper is missing
                    Objects.requireNonNull(appUtils)
                    KeyboardUtils.hideKeyboard(activity!!.currentFocus, activity)
                    val arguments = feedbackArguments.arguments
                    // The screenshot is read back from the rebuilt arguments, and its presence
                    // decides whether an upload starts.
                    val parcelable: Uri? = arguments.getParcelable<Uri>(FeedbackArguments.SCREENSHOT_URI_KEY)
                    val feedbackActivity2 = activity as FeedbackActivity
                    val email = arguments.getString(FeedbackArguments.EMAIL_KEY)
                    val message = arguments.getString(FeedbackArguments.MESSAGE_KEY)
                    val useCase = MessagingHelper()
                    useCase.primary = feedbackActivity2
                    useCase.secondary = email
                    useCase.tertiary = message
                    // Defaults are written only when the fields are empty, so values set elsewhere
                    // are kept.
                    if (TextUtils.isEmpty(SearchUtils.emptyAddress)) {
                        SearchUtils.emptyAddress = "YOUR_CLIENT_ID"
                    }
                    if (TextUtils.isEmpty(SearchUtils.clearButton)) {
                        SearchUtils.clearButton = "YOUR_CLIENT_SECRET"
                    }
                    // Without a screenshot URI, this branch starts no upload; with one, a task
                    // built with the helper as its callback runs on that single URI.
                    if (parcelable != null) {
                        val imageUploadTask = ImageUploadTask()
                        imageUploadTask.progressDialog = null
                        imageUploadTask.dialogShowing = false
                        imageUploadTask.context = activity
                        imageUploadTask.callback = useCase
                        imageUploadTask.dialogTitle = email
                        imageUploadTask.dialogMessage = message
                        imageUploadTask.execute(*listOf(parcelable).toTypedArray())
                    }
                    activity.localClassName
                    return
                }
                return
            }
            7 -> {
                val serviceHost = this.target as ServiceHost?
                if (serviceHost != null && serviceHost.isActive()) {
                    // logging check whose result is not used
                    if (!Log.isLoggable("FirebaseMessaging", 3) && Build.VERSION.SDK_INT == 23) {
                        Log.isLoggable("FirebaseMessaging", 3)
                    }
                    val host = this.target as ServiceHost
                    Objects.requireNonNull(host.holder)
                    // Called with the host and 0L once the holder is confirmed non-null.
                    FirebaseMessaging.b(host, 0L)
                    (this.target as ServiceHost).holder.applicationContext.unregisterReceiver(this)
                    this.target = null
                }
                return
            }
            8 -> {
                (this.target as MarkerHost).reset()
                return
            }
            else -> {
                // Wraps the runner in a TaskRunnable of kind 2 and runs it on TaskRunner's shared
                // executor, off the broadcast thread.
                val taskRunner = this.target as TaskRunner
                val taskRunnable = TaskRunnable(taskRunner, 2)
                TaskRunner.executor.execute(taskRunnable)
            }
        }
    }
}
