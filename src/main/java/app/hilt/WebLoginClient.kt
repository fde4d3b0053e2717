package app.hilt

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import app.coroutines.ActionSuspendLambda
import ir.solraVio.vipCrm.ui.WebLoginFragment
import kotlinx.coroutines.launch

/**
 * The panel page's WebViewClient. When the panel has made an activation code for this device, it
 * sends the page to a URL carrying the code in the query parameter "code" (for example
 * https://panel.example/device/activate?code=123456). That URL is not loaded: the code goes to the
 * server's activate action (ActionSuspendLambda kind 8, answered in ResultCollector kind 1). Every
 * other URL loads in the WebView as usual.
 */
class WebLoginClient(val fragment: WebLoginFragment) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Opaque URLs (tel:, mailto:) have no query to read.
        val code = request.url.takeIf { it.isHierarchical }?.getQueryParameter("code")
        if (code.isNullOrEmpty()) return false
        fragment.lifecycleScope.launch(block = ActionSuspendLambda(fragment, code, null, 8))
        return true
    }
}
