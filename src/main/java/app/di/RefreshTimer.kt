package app.di

import android.os.CountDownTimer

import androidx.lifecycle.lifecycleScope

import app.di.AppUtils.isNetworkAvailable
import ir.solraVio.vipCrm.MainActivity

import kotlinx.coroutines.launch

/** Activity-scoped countdown timer. Every 10 seconds, if a stored entry exists and the network is available, hands it to the activity in its lifecycle scope; then restarts itself. */
class RefreshTimer(private val activity: MainActivity) : CountDownTimer(10_000, 1_000) {


    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        val timer = activity.timerTask
        val database = activity.database
        val data = database.transactionDao().getFirst()
        if (data != null && isNetworkAvailable(activity)) {
            activity.lifecycleScope.launch {
                activity.sendRequest(data)
            }
        }

        timer.cancel()
        timer.start()

    }
}
