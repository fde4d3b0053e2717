/*
 * Hosts the app's navigation screen: it forces a Persian locale, portrait orientation and an
 * edge-to-edge window with the navigation bar hidden, and it picks the navigation graph and its
 * start destination from the build variant and whether a token is stored. Between onStart and
 * onStop it listens for local "success" and "error" broadcasts and runs timerTask. Between
 * onCreate and onDestroy it holds two sound players and a registered network callback. Each
 * destination change sets which top-bar buttons show, and several destinations, plus every
 * onResume, call loadData. Clicks, permission and token results are handed to helper objects built
 * with this activity and a small integer.
 */
package ir.solraVio.vipCrm

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.databinding.ActivityMainBinding
import app.config.AppConfig
import app.coroutines.ActionSuspendLambda
import app.di.AppUtils
import app.di.BackPressCallback
import app.di.BaseInjectActivity
import app.di.ClickHandler
import app.di.DatabaseHolder
import app.di.MainActivityCallback
import app.di.MainActivityResultHandler
import app.receivers.NetworkMonitorCallback
import app.di.RefreshTimer
import app.di.fetchSerial
import app.di.Variant
import app.db.PendingRequest
import app.messaging.NotificationParams
import app.di.AlertReceiver
import app.sdk.MediaLoader
import app.ui.ClientHolder
import app.ui.PreferenceStore
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import ir.solraVio.vipCrm.db.AppDatabase
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import mydnspanel.numberEntry.nabzekar.R

class MainActivity : BaseInjectActivity(), NavController.OnDestinationChangedListener {

    internal val timer = NotificationParams(15)
    /**
     * Started in onStart and cancelled in onStop, so it only runs while the activity is visible.
     */
    internal val timerTask = RefreshTimer(this)
    /**
     * Registered in onStart for the "success" action (errorReceiver for "error") and unregistered
     * in onStop.
     */
    private val successReceiver = AlertReceiver(this, 1)
    private val errorReceiver = AlertReceiver(this, 0)
    internal val viewModel: DatabaseHolder by viewModels()
    private lateinit var networkMonitor: ClientHolder
    /**
     * Kept only so onDestroy can unregister the same callback. It stays null if onCreate stopped
     * before registering.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    internal lateinit var successPlayer: MediaPlayer
    internal lateinit var errorPlayer: MediaPlayer
    internal lateinit var navController: NavController

    private lateinit var insetsController: WindowInsetsControllerCompat
    internal var wasStarted = false
    /**
     * pref is read for the serial at startup, and preferencesHelper for the token and in
     * submitSerial. Both are lateinit and must be set before onCreate reads them.
     */
    lateinit var pref: PreferenceStore
    lateinit var preferencesHelper: PreferenceStore
    /**
     * Set in onCreate, and every later use goes through binding!!, so nothing may touch it before
     * onCreate has built it.
     */
    internal var binding: ActivityMainBinding? = null
    internal var cachedSerial: String? = null
    internal var cachedToken: String? = null
    lateinit var database: AppDatabase
    lateinit var gson: Gson
    /**
     * Created during construction because an activity-result launcher has to be registered before
     * the activity reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), MainActivityResultHandler(this, 2)::onActivityResult
    )

    /**
     * Replaces the locale on the base context's resources before super attaches it, so that
     * resources load under "fa" whatever the system language is.
     */
    override fun attachBaseContext(base: Context) {
        val locale = Locale("fa")
        Locale.setDefault(locale)
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        base.resources.updateConfiguration(config, base.resources.displayMetrics)
        super.attachBaseContext(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change brings in the system locale again, so "fa" is forced once more
        // after super has handled it.
        val locale = Locale("fa")
        Locale.setDefault(locale)
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        val serial = pref.prefs.getString("serial", null)
        // With no stored serial, an offline device gets a dialog whose only button finishes the
        // activity. Otherwise the serial is fetched in the background. onCreate continues in both
        // cases.
        if (serial.isNullOrEmpty()) {
            if (!AppUtils.isNetworkAvailable(this)) {
                showNoInternetDialog()
            } else {
                lifecycleScope.launch { fetchSerial(this@MainActivity) }
            }
        }

        // Binds the views of activity_main, failing on the first one that is missing
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        val deviceSerial = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.device_serial)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.device_serial))
        ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_main)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_host_main))
        // The inflated root is passed twice to the binding. nav_host_main is only checked for
        // presence, and its fragment is reached later through supportFragmentManager.
        val root = view as ConstraintLayout
        val setting = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.setting)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.setting))
        val topLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.top_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.top_layout))
        val topText = ViewBindings.findChildViewById<TextView>(view, R.id.top_text)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.top_text))
        val web = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.web)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.web))
        binding = ActivityMainBinding(root, deviceSerial, root, setting, topLayout, topText, web)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        setContentView(binding!!.root)

        // The window draws behind the system bars. The insets listener below returns insets
        // unchanged, so it adds no padding for them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The navigation bar can be revealed only by a swipe and shows transiently, and
        // onWindowFocusChanged hides it again whenever focus returns.
        insetsController = WindowInsetsControllerCompat(window, window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.navigationBars())
        }

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root)) { _, insets ->
            insets
        }

        MediaLoader.getInstance()
        MediaLoader.initSdk(this, MainActivityResultHandler(this, 0))
        // Keeps the screen on for as long as this window is shown.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        networkMonitor = ClientHolder(this)
        // The callback is told about networks that have internet capability. onDestroy unregisters
        // it through networkCallback.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        val connectivityManager = networkMonitor.connectivityManager as ConnectivityManager
        val callback = NetworkMonitorCallback(networkMonitor, 1)
        networkCallback = callback
        connectivityManager.registerNetworkCallback(
            networkRequest,
            callback
        )

        // Both players are released in onDestroy.
        successPlayer = MediaPlayer.create(this, R.raw.ok)
        errorPlayer = MediaPlayer.create(this, R.raw.error)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        navController = navHostFragment.navController

        // For the four RADIN variants, a stored token gives nav_main starting at mobileFragment,
        // and no token gives the intro graph with its own start destination. Every other variant
        // uses nav_main, starting at mobileFragment with a token or at defineCodeFragment without
        // one. For example, a variant outside the four with no token starts at defineCodeFragment.
        if (AppConfig.variant == Variant.RADIN_PAYAMAK_POS || AppConfig.variant == Variant.RADIN_PAYAMAK_MOBILE || AppConfig.variant == Variant.RADIN_PARDAZESH_POS || AppConfig.variant == Variant.RADIN_PARDAZESH_MOBILE) {
            if (preferencesHelper.prefs.getString("token", null) != null) {
                val graph = navController.navInflater.inflate(R.navigation.nav_main)
                graph.setStartDestination(R.id.mobileFragment)
                navController.graph = graph
            } else {
                val graph = navController.navInflater.inflate(R.navigation.nav_intro_radin_payamak)
                navController.graph = graph
            }
        } else {
            val graph = navController.navInflater.inflate(R.navigation.nav_main)
            if (preferencesHelper.prefs.getString("token", null) != null) {
                graph.setStartDestination(R.id.mobileFragment)
            } else {
                graph.setStartDestination(R.id.defineCodeFragment)
            }
            navController.graph = graph
        }
        // The graph is already set, so NavController calls onDestinationChanged at once for the
        // start destination. The top bar is configured and loadData may run before onResume runs
        // it again.
        navController.addOnDestinationChangedListener(this)

        // The FCM token is requested here only when READ_PHONE_STATE is already granted. Otherwise
        // the permission result goes to MainActivityResultHandler index 2.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)

        } else {
            // Handler index 1 receives the completed FCM token task. Without the permission, the
            // launcher's handler (index 2) receives the grant result instead.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(MainActivityResultHandler(this, 1))
        }
        // The settings, web and serial buttons get ClickHandler indexes 0, 1 and 2.
        binding!!.setting.setOnClickListener(ClickHandler(this, 0))
        binding!!.web.setOnClickListener(ClickHandler(this, 1))
        binding!!.deviceSerial.setOnClickListener(ClickHandler(this, 2))
        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
    }

    fun loadData() {
        // Runs on the view model's scope with the IO dispatcher. The work is not tied to this
        // activity's lifecycle and ends only when that scope is cancelled. Repeated calls start
        // separate coroutines.
        viewModel.viewModelScope.launch(
            Dispatchers.IO, block = ActionSuspendLambda(
                viewModel, MainActivityCallback(this@MainActivity, 0), null, 7
            )
        )
    }

    /** Sends a stored request again (RefreshTimer's upload of the offline store). */
    suspend fun sendRequest(data: PendingRequest) = coroutineScope {
        // coroutineScope returns only after child coroutines launched in the scope passed to the
        // lambda have completed, so the caller resumes once the request work is done.
        ActionSuspendLambda(this@MainActivity, data, null, 6).invoke(this)
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Destinations not listed here leave the top bar as the previous destination set it.
        when (destination.id) {
            R.id.defineCodeFragment -> {
                binding!!.topLayout.visibility = View.VISIBLE
                binding!!.deviceSerial.visibility = View.VISIBLE
                binding!!.setting.visibility = View.GONE
                // The variant is looked up by the fixed value "nabzekar_mobile", not by
                // AppConfig.variant, and no matching entry throws. The web button hides for the
                // four listed variants and shows for any other.
                when (Variant.entries.firstOrNull { it.value == "nabzekar_mobile" }
                    ?: throw IllegalStateException("Unknown flavor: nabzekar_mobile")) {
                    Variant.MY_DNS_PANEL_POS, Variant.MY_DNS_PANEL_MOBILE, Variant.VIP_CRM_MOBILE, Variant.VIP_CRM_POS -> {
                        binding!!.web.visibility = View.GONE
                    }
                    else -> {
                        binding!!.web.visibility = View.VISIBLE
                    }
                }
                this.loadData()
            }

            R.id.mobileFragment -> {
                binding!!.topLayout.visibility = View.VISIBLE
                binding!!.setting.visibility = View.VISIBLE
                binding!!.web.visibility = View.GONE
                binding!!.deviceSerial.visibility = View.GONE
                this.loadData()
            }

            R.id.paymentFragment -> {
                binding!!.topLayout.visibility = View.GONE
            }

            R.id.webLoginFragment -> {
                binding!!.topLayout.visibility = View.GONE
            }

            R.id.settingFragment -> {
                binding!!.topLayout.visibility = View.GONE
            }

            R.id.intro1RadinPayamakFragment -> {
                binding!!.topLayout.visibility = View.GONE
            }

            R.id.intro2RadinPayamakFragment -> {
                binding!!.topLayout.visibility = View.GONE
            }

            R.id.intro3RadinPayamakFragment -> {
                binding!!.topLayout.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        // The outer catch also covers lateinit fields that onCreate never set, so super.onDestroy
        // still runs. The inner catch keeps a failed unregister from being reported as a failure
        // of the releases above it.
        try {
            successPlayer.release()
            errorPlayer.release()
            networkMonitor.let {
                try {
                    networkCallback?.let { callback ->
                        (it.connectivityManager as ConnectivityManager).unregisterNetworkCallback(callback)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads data every time the activity comes back to the foreground.
        this@MainActivity.loadData()
    }

    override fun onStart() {
        super.onStart()
        // These registrations pair with the unregistrations in onStop, so receivers and the timer
        // are active only while the activity is started.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(successReceiver, IntentFilter("success"))
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(errorReceiver, IntentFilter("error"))
        timerTask.start()
    }

    override fun onStop() {
        super.onStop()
        timerTask.cancel()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(successReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(errorReceiver)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // A swipe or a dialog can bring the navigation bar back, so it is hidden again each
            // time the window regains focus.
            insetsController.hide(WindowInsetsCompat.Type.navigationBars())
        }
    }

    fun submitSerial(code: String) {
        // The code is submitted only when a non-empty serial is stored. With a null or empty
        // serial it is dropped without any message.
        preferencesHelper.prefs.getString("serial", null)
            ?.takeIf { it.isNotEmpty() }?.let {
                lifecycleScope.launch(block = ActionSuspendLambda(this, code, null, 5))
            }
    }

    fun showNoInternetDialog() {
        // The dialog cannot be dismissed by back or an outside tap, so its one button, which
        // finishes the activity, is the only way out.
        AlertDialog.Builder(this)
            .setMessage("لطفاً اتصال اینترنت خود را بررسی کنید. خطایی در دریافت شماره سریال رخ داده است.")
            .setPositiveButton("فهمیدم") { _, _ ->
                finish()
            }
            .setCancelable(false)
            .show()
    }
}
