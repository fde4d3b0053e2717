/*
 * A Runnable that does one of several unrelated jobs chosen by th, each reading primary as a
 * different type. The jobs include client handling and sign-out disconnects, lifecycle
 * registration, reference-queue draining, wake-lock timeouts, end-icon clicks, RPC completion and
 * timeouts, a TaskRunner's queue loop and bottom-sheet settling. The creator must pair th with the
 * matching primary, or the cast throws ClassCastException.
 */
package app.util

import android.util.Log
import androidx.customview.widget.ViewDragHelper
import com.bumptech.glide.RequestManager
import com.bumptech.glide.RequestManagerAccess
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehaviorAccess
import com.google.android.material.textfield.TextInputLayout
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.logging.Level
import okhttp3.internal.concurrent.formatDuration
import resources.ResourceReference
import rpc.RpcCall
import rpc.RpcCallback
import rpc.RpcCallbackHolder
import sheet.SettleRunnable
import signin.SignOutListener
import support.ReferenceTracker
import tasks.QueuedTask
import tasks.TaskRunner
import tasks.logTask
import wakelock.WakeLockHolder

class Task(@JvmField val primary: Any, @JvmField val th: Int) : Runnable {
    /**
     * The Collector argument is ignored; the task gets th 2 around the given BitmapPrinter.
     */
    constructor(`object`: Collector, stretchBehavior: BitmapPrinter) : this(stretchBehavior, 2)
    override fun run() {
        when (th) {
            0 -> (primary as ClientConnection).handlePending()
            1 -> {
                val client = ((primary as SignOutListener).source as ClientConnection).client
                client.disconnect(client.javaClass.name + " disconnecting because it was signed out.")
            }
            // Evaluating null!! throws NullPointerException, so running a th 2 task always fails.
            2 -> throw (null!!)
            // The RequestManager is registered as a listener of its own lifecycle.
            3 -> RequestManagerAccess.lifecycle(primary as RequestManager).addListener(primary)
            4 -> {
                val tracker = primary as ReferenceTracker
                // Drains the reference queue until the thread is stopped
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until a reference is enqueued, so this thread sleeps
                            // between clean-ups.
                            tracker.cleanUp((tracker.queue as ReferenceQueue<*>).remove() as ResourceReference)
                        }
                    } catch (interruption: InterruptedException) {
                        // Sets the interrupt flag again, since throwing InterruptedException
                        // clears it, and stops draining.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }

            6 -> {
                val wakeLock: WakeLockHolder = (primary as WakeLockHolder)
                // Checking, clearing and releasing happen under one hold of the lock shared with
                // other code that synchronizes on it.
                synchronized(wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", java.lang.String.valueOf(wakeLock.tag) + " ** IS FORCE-RELEASED ON TIMEOUT **")
                        wakeLock.clearHolders()
                        // The second check covers a lock still held after its holders are cleared.
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1
                            wakeLock.release()
                        }
                    }
                }
            }

            7 -> {
                val endIconView = (primary as TextInputLayout).findViewById<android.view.View>(com.google.android.material.R.id.text_input_end_icon)
                endIconView.performClick()
                // Drawables jump straight to their new state instead of animating after the click.
                endIconView.jumpDrawablesToCurrentState()
            }

            8 -> {
                // onComplete runs under the holder's lock, so it can't overlap other code
                // synchronized on it.
                synchronized((primary as RpcCallbackHolder).lock) {
                    (primary.callback as RpcCallback).onComplete()
                }
            }

            9 -> {
                val runner = primary as TaskRunner
                // runCount is raised and the first task taken under the runner's monitor; a null
                // task means nothing is queued and run returns at once.
                val first: QueuedTask? = synchronized(runner) {
                    runner.runCount++
                    runner.nextTask()
                }
                if (first == null) return
                var task: QueuedTask = first
                val currentThread = Thread.currentThread()
                val name = currentThread.name
                try {
                    // Runs queued tasks one after another until none is left
                    while (true) {
                        // The thread carries each task's name while that task runs; finally
                        // restores the original name.
                        currentThread.name = task.name
                        val logger = runner.logger
                        val queue = task.queue!!
                        val loggable = logger.isLoggable(Level.FINE)
                        val startNanos: Long
                        if (loggable) {
                            startNanos = System.nanoTime()
                            logTask(logger, task, queue, "starting")
                        } else {
                            // -1 marks that no start time was taken; it is only read when loggable
                            // is true.
                            startNanos = -1L
                        }
                        val delayNanos = try {
                            task.runOnce()
                        } catch (error: Throwable) {
                            if (loggable) {
                                logTask(logger, task, queue, "failed a run in " + formatDuration(System.nanoTime() - startNanos))
                            }
                            throw error
                        }
                        if (loggable) {
                            logTask(logger, task, queue, "finished run in " + formatDuration(System.nanoTime() - startNanos))
                        }
                        val next: QueuedTask? = synchronized(runner) {
                            // The finished run and its returned delay are recorded, and the next
                            // task is picked, under one hold of the runner's monitor.
                            TaskRunner.afterRun(runner, task, delayNanos, true)
                            runner.nextTask()
                        }
                        if (next == null) return
                        task = next
                    }
                } catch (error: Throwable) {
                    synchronized(runner) {
                        // A failing task is reported with delay -1 and false; only
                        // InterruptedException is swallowed, with the interrupt flag set again.
                        TaskRunner.afterRun(runner, task, -1L, false)
                    }
                    if (error !is InterruptedException) throw error
                    Thread.currentThread().interrupt()
                } finally {
                    currentThread.name = name
                }
            }

            // Only a true result from fail logs the warning; both paths return.
            10 -> if ((primary as RpcCall).fail(IOException("TIMEOUT"))) {
                Log.w("Rpc", "No response")
                return
            } else {
                return
            }

            else -> {
                (primary as SettleRunnable).isPosted = false
                val dragHelper: ViewDragHelper? =
                    BottomSheetBehaviorAccess.viewDragHelper(primary.behavior as BottomSheetBehavior<*>)
                // While the drag helper is still moving the sheet, settle is called again for the
                // same target; otherwise a sheet still in STATE_SETTLING (2) is set to the target
                // directly.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    primary.settle(primary.targetState)
                } else {
                    if ((primary.behavior as BottomSheetBehavior<*>).state == 2) {
                        BottomSheetBehaviorAccess.setStateInternal(primary.behavior as BottomSheetBehavior<*>, primary.targetState)
                    }
                }
            }
        }
    }
}
