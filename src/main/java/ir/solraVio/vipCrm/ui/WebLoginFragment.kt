/*
 * Shows a WebView login page whose address comes from navigation arguments. It sets up the
 * WebView's client and settings, then places two cookies on that address. One cookie carries the
 * app's version name and the other an app type taken from a build variant. Only after both are set
 * does it load the page, so the first request can carry them.
 */
package ir.solraVio.vipCrm.ui

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.di.DefaultService
import app.di.Variant
import app.databinding.FragmentWebLoginBinding
import app.hilt.BaseHiltFragment
import app.hilt.WebLoginClient
import app.hilt.WebLoginFragmentArgs

class WebLoginFragment : BaseHiltFragment<FragmentWebLoginBinding>(FragmentWebLoginBinding::inflate) {
    val viewModel by viewModels<DefaultService>()

    private val args by navArgs<WebLoginFragmentArgs>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.webViewClient =
            WebLoginClient(this,)
        // flush writes the cookie store's in-memory cookies to persistent storage before new ones
        // are added.
        CookieManager.getInstance().flush()
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
            loadWithOverviewMode = true
            useWideViewPort = true
            allowFileAccess = true
            allowContentAccess = true
            javaScriptCanOpenWindowsAutomatically = true

            cacheMode = WebSettings.LOAD_DEFAULT
        }
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are accepted per WebView, so this setting covers only this view.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
        val packageInfo = requireContext().packageManager.getPackageInfo (
            requireContext().packageName, 0
        )
        // For a versionName of 1.4.0 the cookie is _radinCustomerApp=1.4.0; a null versionName
        // puts the text null in the cookie.
        val tokenCookie = "_radinCustomerApp=${packageInfo.versionName}"
        // Resolve the build flavor to its variant; an unlisted flavor is a build error
        val flavor = Variant.entries.firstOrNull { it.value == "nabzekar_mobile" }
            ?: throw IllegalStateException("Unknown flavor: nabzekar_mobile")
        // The listed mobile variants send type 2 and every other variant sends 1; since the flavor
        // string is fixed, the branch taken depends only on which Variant has that value.
        val value = when (flavor) {
            Variant.MOBILE, Variant.MAVARA_ADS_MOBILE, Variant.MY_DNS_PANEL_MOBILE, Variant.LINE_STORE_MOBILE, Variant.RADIN_PAYAMAK_MOBILE, Variant.RADIN_PARDAZESH_MOBILE, Variant.VIP_CRM_MOBILE, Variant.NABZ_KAR_MOBILE -> {
                "2"
            }
            else -> {
                "1"
            }
        }
        val type = "_radinCustomerAppType=$value"
        cookieManager.setCookie(args.url, tokenCookie)
        cookieManager.setCookie(args.url, type)
        binding.webView.loadUrl(args.url)
    }
}
