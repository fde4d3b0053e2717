/*
 * Creates one dependency per call, chosen by kind: 0 a PreferenceStore, 1 the application context,
 * 2 the Room database, 3 a TransactionRepository over a Retrofit ApiService, 4 a FlowBuilder. Any
 * other kind throws AssertionError. Kinds 0 and 3 take their inputs from other providers on
 * dependencies, so those providers must be wired before get is called. get caches nothing, and
 * kinds 0, 2, 3 and 4 build a new object on each call.
 */
package app.di

import android.content.Context

import androidx.room.Room

import app.api.ApiService
import app.ui.FlowBuilder
import app.ui.PreferenceStore
import app.binding.TransactionRepository
import app.di.Variant as AppFlavor

import com.google.gson.Gson

import ir.solraVio.vipCrm.db.AppDatabase

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

/**
 Switching provider for [AppComponent]: [kind] selects the binding to create. */
class ServiceProvider(private val dependencies: AppComponent, private val kind: Int) : dagger.internal.Provider<Any> {
    override fun get(): Any {
        return when (this.kind) {
            0 -> {
                PreferenceStore(dependencies.firstProvider.get() as Context)
            }

            1 -> {
                val appContextHolder = dependencies.appContextHolder.context
                // The application context lives as long as the process, so holders of it keep no
                // activity alive.
                val applicationContext = appContextHolder.applicationContext
                applicationContext
            }

            2 -> {

                // The database file is named "database" and queries may run on the main thread. A
                // schema change without a migration path drops and recreates the tables instead of
                // failing.
                Room.databaseBuilder(
                    dependencies.appContextHolder.context,
                    AppDatabase::class.java,
                    "database"
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration(true)
                    .build()
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

            }

            // Connect, read and write each time out after 60 seconds.
            3 -> {
                // HTTP Client for communication
                val client = OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build()

                // The fixed key resolves the same flavor on every call. The listed POS flavors get
                // the v7 path and every other flavor gets v7.1.
                val flavor = AppFlavor.entries.firstOrNull { it.value == "nabzekar_mobile" }
                    ?: throw IllegalStateException("Unknown flavor: nabzekar_mobile")
                val baseUrl = when (flavor) {
                    AppFlavor.DEFAULT,
                    AppFlavor.POS,
                    AppFlavor.MAVARA_ADS_POS,
                    AppFlavor.VIP_CRM_POS,
                    AppFlavor.RADIN_PARDAZESH_POS,
                    AppFlavor.RADIN_PAYAMAK_POS,
                    AppFlavor.MY_DNS_PANEL_POS,
                    AppFlavor.LINE_STORE_POS,
                    AppFlavor.NABZ_KAR_POS ->
                        "https://backend.example/webservice/Device/v7/"

                    else -> "https://backend.example/webservice/Device/v7.1/"
                }

                // A set app.baseUrl system property replaces the flavor's URL. Retrofit rejects a
                // base URL that does not end in a slash.
                val retrofit = Retrofit.Builder()
                    .baseUrl(System.getProperty("app.baseUrl") ?: baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .client(client)
                    .build()

                val service = retrofit.create(ApiService::class.java)
                // The repository gets the API service plus the FlowBuilder from thirdProvider.
                TransactionRepository(
                    service,
                    dependencies.thirdProvider.get() as FlowBuilder
                )
            }


            4 -> {
                FlowBuilder()
            }


            else -> {
                // An unknown kind means a provider was wired wrongly, so get fails at once rather
                // than returning something.
                throw AssertionError(this.kind)
            }
        }
    }


}
