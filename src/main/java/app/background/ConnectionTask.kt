/*
 * Runs one of two background actions chosen by mode: moving a work item into the foreground and
 * completing a future, or fetching a URL and storing one JSON field in a shared reference before
 * waking a thread that waits on a lock condition. Each public constructor fixes the mode and
 * stores its arguments in the generic fields. As a result, lockCondition and lock hold an
 * ActivityHolder and a Context in mode 0, and the real Condition and ReentrantLock in mode 1.
 */
package app.background

import android.content.Context
import android.content.Intent
import app.concurrent.ResultFuture.Cancellation
import app.concurrent.ResultFuture
import errors.ErrorReporter
import androidx.work.ForegroundInfo
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.model.WorkGenerationalId
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ConnectionTask private constructor(
    val mode: Int,
    val lockCondition: Any?,
    val subject: Any?,
    val payload: Serializable?,
    val key: Any?,
    val lock: Any?
) : Runnable {

    /**
     * Mode 1: the waiting thread reads the reference after being signalled on lockCondition, which
     * belongs to the same lock.
     */
    constructor(url: URL, payload: Ref.ObjectRef<String>, key: String, lock: ReentrantLock, lockCondition: Condition) : this(1, lockCondition, url, payload, key, lock)

    constructor(holder: ActivityHolder, subject: ResultFuture, payload: UUID, key: ForegroundInfo, lock: Context) : this(0, holder, subject, payload, key, lock)

    override fun run() {
        when (mode) {
            0 -> {
                try {
                    // A cancelled future skips the foreground request but is still completed with
                    // set(null) below.
                    if ((subject as ResultFuture).value !is Cancellation) {
                        val idString = (payload as UUID).toString()
                        val currentState = (lockCondition as ActivityHolder).workSpecs.getState(idString)
                        // Work that is already finished or that has no state can't move to the
                        // foreground, so the future fails with this error.
                        if (currentState == null || currentState.isFinished) {
                            throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                        }
                        (lockCondition as ActivityHolder).foregroundProcessor.startForeground(idString, key as ForegroundInfo)
                        // The work is addressed with generation 0, and the start intent is
                        // delivered through startService on the given context.
                        val notificationIntent: Intent = SystemForegroundDispatcher.createStartForegroundIntent(lock as Context, WorkGenerationalId(idString, 0), key as ForegroundInfo)
                        (lock as Context).startService(notificationIntent)
                    }
                    (subject as ResultFuture).set(null)
                } catch (error: Throwable) {
                    (subject as ResultFuture).setException(error)
                }
            }
            else -> {
                val condition = lockCondition as Condition
                val reentrantLock = lock as ReentrantLock
                if (ErrorReporter.isObjectCrashing(this)) return
                try {
                    val connection = FirebasePerfUrlConnection.instrument((subject as URL).openConnection()) as HttpURLConnection
                    try {
                        val inputStream = connection.inputStream
                        val reader = InputStreamReader(inputStream, Charsets.UTF_8)
                        // The whole response is read as UTF-8 text through an 8192-character
                        // buffer. optString gives a default instead of throwing when the key is
                        // missing.
                        val responseText = BufferedReader(reader, 8192).readText()
                        connection.inputStream.close()
                        (payload as Ref.ObjectRef<String>).element = JSONObject(responseText).optString(key as String)
                    } catch (exception: Exception) {
                        exception.message
                    } finally {
                        // This runs after success and failure alike, so after a failed read the
                        // waiter is still signalled and the reference keeps its earlier value.
                        // signal wakes only one waiter and is called while holding the lock, as
                        // Condition requires.
                        connection.disconnect()
                        reentrantLock.lock()
                        try {
                            condition.signal()
                        } finally {
                            reentrantLock.unlock()
                        }
                    }
                } catch (error: Throwable) {
                    // Failures outside the read, such as opening the connection, are reported to
                    // ErrorReporter rather than rethrown.
                    ErrorReporter.handleThrowable(this, error)
                }
            }
        }
    }
}
