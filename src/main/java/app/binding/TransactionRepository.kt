package app.binding

import app.api.ApiService
import app.ui.FlowBuilder

/** The view models' access to the web service. */
class TransactionRepository(val api: ApiService, val flowBuilder: FlowBuilder) {
    suspend fun getInfo(headers: Map<String, String>, params: Map<String, Any>) = api.getInfo(headers, params)
}
