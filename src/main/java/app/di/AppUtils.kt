/*
 * Stateless helpers for number cleanup and display formatting, dp-to-pixel conversion, device,
 * version and network queries, a night-mode check, vibration and an update dialog. Each function
 * takes what it needs as arguments and keeps nothing between calls. Several of them catch failures
 * and return a fixed value such as "n/a", -1 or false instead of throwing. The update dialog is
 * the one path into other code: it tints itself through isDarkMode and the flavor enum, and it
 * hands its download button to CopyOrOpenListener in open-link mode.
 */
package app.di

import android.Manifest
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.telephony.TelephonyManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import mydnspanel.numberEntry.nabzekar.R

import app.di.Variant as AppFlavor

/** The app's helpers; callers write AppUtils.x(...) or import the member. */
object AppUtils {

fun normalizeNumber(s: String): String = with(s) {
    val s2: String = replace(",", "")
    val str = "،"
    return s2.replace(str, "").trim()
}


fun formatNumber(s: String): String = with(s) {
    if (length == 0) return this
    // Locale.US fixes ',' for grouping, '.' for decimals and ASCII digits, whatever the device
    // locale. The pattern keeps at most two fraction digits and drops trailing zeros, so "5.0"
    // gives "5".
    val decimalFormat: DecimalFormat =
        NumberFormat.getInstance(Locale.US) as DecimalFormat
    decimalFormat.applyPattern("#,###.##")

    return decimalFormat.format(normalizeNumber(this).toDouble())
}

/**
 * Scales by the display density and truncates toward zero, so 10 dp at density 2.625 is 26.25 px
 * and returns 26.
 */
fun dpToPx(context: Context, f: Float): Int {
    val applyDimension = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        f, context.getResources().displayMetrics
    )
    return applyDimension.toInt()

}


/**
 * Yields the IMEI, or the device id on older releases, and "n/a" whenever no value can be read.
 * The elvis at the end covers both a null from the when and any exception caught below.
 */
fun getDeviceImei(context: Context): String = with(context) {
    return try {
        val tm = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // The manager is kept only when READ_PHONE_STATE is granted; otherwise sim is null and
        // every branch below yields null.
        val sim = tm?.takeIf {
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        }

        when {
            // From API 29 the IMEI is read only when the app holds carrier privileges.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> // Android 10 +
                if (sim?.hasCarrierPrivileges() == true) sim.imei else null

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> // Android 8-9
                sim?.imei

            else -> // Android 7 and lower
                sim?.deviceId
        }
    } catch (e: Exception) {
        // A SecurityException or any other failure ends here and becomes "n/a".
        null
    } ?: "n/a"


}


/**
 * Integer division drops the milliseconds, so 1,234,999 ms gives "1234".
 */
fun currentUnixSeconds(): String {
    val currentTime = System.currentTimeMillis()
    val currentSeconds = currentTime / 1000
    return currentSeconds.toString()
}

/**
 * Returns the installed package's version code, or -1 when the package lookup throws
 * NameNotFoundException.
 */
fun getVersionCode(context: Context): Long = with(context) {

    try {


        // API 33 added the PackageInfoFlags overload; older releases use the int flags form, where
        // 0 requests no extra data.
        val packageInfo: PackageInfo =
            if (Build.VERSION.SDK_INT >= 33) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }

        // longVersionCode exists from API 28 and also carries the major part; below that only the
        // int versionCode exists, so it is widened to Long.
        return if (Build.VERSION.SDK_INT >= 28) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }

    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return -1
}

/**
 * Returns the package's versionName, or "n/a" when the package lookup throws
 * NameNotFoundException.
 */
fun getVersionName(context: Context): String = with(context) {

    try {


        val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)

        return packageInfo.versionName!!

    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return "n/a"
}


/**
 * Returns true only when the active network reports a Wi-Fi, cellular or Ethernet transport. No
 * active network, no capabilities, none of those three transports, or any exception all give
 * false. It checks the transport type, not whether the network actually reaches the internet.
 */
fun isNetworkAvailable(context: Context): Boolean {
    try {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val nw = connectivityManager.activeNetwork ?: return false
        val actNw =
            connectivityManager.getNetworkCapabilities(nw) ?: return false

        return when {
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            //for other device
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    } catch (ignore: Exception) {
    }
    return false


}

fun isDarkMode(context: Context): Boolean = with(context) {
    // uiMode packs several fields, and the mask keeps only the night bits, so dark mode reads as
    // UI_MODE_NIGHT_YES whatever the other bits hold.
    val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
}

/**
 * Shows messageText with a download button that opens downloadUrl. When isForced is true, the OK
 * button gets no listener, and back presses or outside taps do not cancel the dialog. Any
 * exception while building or showing it is printed, and no dialog appears.
 */
fun showUpdateDialog(context: Context, isForced: Boolean, messageText: String?, downloadUrl: String?) = with(context) {


    try {

        val inflate = LayoutInflater.from(this)
        val dialogView = inflate.inflate(R.layout.update_dialog, null)

        val logo = dialogView.findViewById<ImageView>(R.id.logo)
        val messageTextView = dialogView.findViewById<TextView>(R.id.tvMessage)
        val btnOk = dialogView.findViewById<Button>(R.id.btnOk)
        val btn_download = dialogView.findViewById<Button>(R.id.btn_download)

        // The dialog starts as non-cancelable; the final cancel behaviour is set again below, once
        // isForced has been checked.
        val alertDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(false)
            .create()


        // The lookup uses a fixed key, so it resolves the same flavor on every call. If no enum
        // entry carries that value, the exception lands in the catch below.
        val flavor = AppFlavor.entries.firstOrNull { it.value == "nabzekar_mobile" }
            ?: throw IllegalStateException("Unknown flavor: nabzekar_mobile")

        // Only the four listed flavors get a tint on the logo, the OK background and the download
        // text, with white download text in dark mode. Every other flavor keeps the layout's own
        // colors.
        when (flavor) {

            AppFlavor.RADIN_PAYAMAK_POS,
            AppFlavor.RADIN_PAYAMAK_MOBILE -> {
                val tintColor = Color.parseColor("#FB9100") // Hex color
                val tintList = ColorStateList.valueOf(tintColor)

                ImageViewCompat.setImageTintList(logo, tintList)
                btnOk.backgroundTintList = tintList
                if (isDarkMode(this))
                    btn_download.setTextColor(Color.WHITE)
                else
                    btn_download.setTextColor(tintList)

            }

            AppFlavor.RADIN_PARDAZESH_POS,
            AppFlavor.RADIN_PARDAZESH_MOBILE -> {

                val tintColor = Color.parseColor("#9b284a") // Hex color
                val tintList = ColorStateList.valueOf(tintColor)

                ImageViewCompat.setImageTintList(logo, tintList)
                btnOk.backgroundTintList = tintList
                if (isDarkMode(this))
                    btn_download.setTextColor(Color.WHITE)
                else
                    btn_download.setTextColor(tintList)

            }

            else -> Unit

        }


        messageTextView.text = messageText
        // The OK button is made visible and wired to dismiss only for optional updates.
        if (!isForced) {
            btnOk.visibility = View.VISIBLE
            btnOk.setOnClickListener {
                alertDialog.dismiss()
            }
        }

        // Kind 0 makes the listener open downloadUrl as a link rather than copy it.
        btn_download.setOnClickListener(
            CopyOrOpenListener(
                this, downloadUrl,
                0
            )
        )

        if (isForced) {
            alertDialog.setCancelable(false)
            alertDialog.setCanceledOnTouchOutside(false)
        } else {
            alertDialog.setCancelable(true)
            alertDialog.setCanceledOnTouchOutside(true)
        }

        alertDialog.show()

    } catch (e: Exception) {
        e.printStackTrace()
    }


}

/**
 * Picks the vibrator source by API level, then plays one pulse of the given length at the default
 * amplitude. Before API 26 it uses the plain duration call instead.
 */
fun vibrate(context: Context, millisecond: Long) {
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        //*** ANDROID 12+ (API 31+) ***//
        val vibratorManager =
            context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        //*** BELOW ANDROID 12 (API 31) ***//
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    //*** ANDROID 8+ (API 26+) ***//
        vibrator.vibrate(
            VibrationEffect.createOneShot(
                millisecond,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    else {
        //*** ANDROID 7 AND LOWER ***//
        vibrator.vibrate(millisecond)
    }
}
}
