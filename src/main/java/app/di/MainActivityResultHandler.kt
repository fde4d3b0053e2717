/*
 * Serves three callback roles for MainActivity. A true activity result starts a Firebase Messaging
 * token fetch, and its completion comes back to a new instance of this class. onComplete then
 * passes the token, or "n/a" when the task failed, to submitSerial. The carousel callback reads
 * device info from the POS service and stores its serial number in preferences. kind is read only
 * in onComplete, where both branches do the same thing.
 */
package app.di

import android.os.RemoteException

import androidx.activity.result.ActivityResultCallback

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

import device.DeviceInfo
import device.LazyValue

import app.messaging.NotificationParams
import app.sdk.MediaLoader
import app.sdk.SdkServiceManager

import events.ScrollListener

import ir.solraVio.vipCrm.MainActivity

import unnamed.SmartPosPrinterProxy

/**
 * Result callbacks for [MainActivity]: an activity result, the Firebase token task
 * and the device info read from the POS SDK.
 */
class MainActivityResultHandler(private val activity: MainActivity, private val kind: Int) :
   ScrollListener, OnCompleteListener<String>, ActivityResultCallback<Any?> {

    override fun onActivityResult(obj: Any?) {
        // The result must be a Boolean, and only true triggers the token request. The new
        // handler's kind 3 takes the else branch of onComplete.
        val finude = obj as Boolean
        if (finude) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                MainActivityResultHandler(
                    activity,
                    3
                )
            )
        }
    }

    override fun onComplete(task: Task<String>) {
        when (this.kind) {
            1 -> {
                if (task.isSuccessful) {
                    // Pass the token on, or "n/a" when the task failed.
                    activity.submitSerial(task.result!!)
                    return
                }
                activity.submitSerial("n/a")
            }

            else -> {
                if (task.isSuccessful) {
                    // Pass the token on, or "n/a" when the task failed.
                    activity.submitSerial(task.result!!)
                    return
                }
                activity.submitSerial("n/a")


            }


        }
    }

    /**
     * Creates NotificationParams.instance under a class lock when it is still null, then treats
     * its value as the SDK service manager.
     */
    override fun onCarouselChanged(result: LazyValue) {
        MediaLoader.getInstance()
        if (NotificationParams.instance == null) {
            synchronized(NotificationParams::class.java) {
                if (NotificationParams.instance == null) {
                    NotificationParams.instance = NotificationParams(0)
                }
            }
        }
        val serviceManager = NotificationParams.instance!!.value as SdkServiceManager
        // run yields the parsed getDeviceInfo response when a service is present and the call
        // succeeds. A null service or a RemoteException falls through to a LazyValue that carries
        // the server-error constant.
        val obj = run {
            serviceManager.service?.let {
                try {
                    return@run response.ResponseParser.parseDeviceInfo(
                        (it as SmartPosPrinterProxy)
                            .sendCommand("DeviceApi", "getDeviceInfo")
                    )
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

            LazyValue(com.smartpos.sdk.constant.c.SERVER_ERR)

        }
        // Only a non-null DeviceInfo writes serial_number_device; otherwise the stored value stays
        // as it was.
        val deviceInfo = obj.value as DeviceInfo?
        if (deviceInfo != null) {
            activity.preferencesHelper.putText(
                "serial_number_device",
                deviceInfo.serialNumber
            )
        }
    }
}
