package app.binding

import app.api.ApiService

// Builds the suspend call that forwards both maps to the API method picked by caseIndex.
@Suppress("UNCHECKED_CAST")
fun ReceiptSuspendLambda(
    api: ApiService,
    firstMap: HashMap<*, *>,
    secondMap: HashMap<*, *>,
    continuation: Any?,
    caseIndex: Int
): suspend () -> Any? = {
    val service = api
    when (caseIndex) {
        // Indices 0 to 4 pick a fixed call; any other value, including a negative one, falls
        // through to submitData.
        0 -> service.activate(firstMap as Map<String, String>, secondMap as Map<String, Any>)
        1 -> service.getInfo(firstMap as Map<String, String>, secondMap as Map<String, Any>)
        2 -> service.getMobile(firstMap as Map<String, String>, secondMap as Map<String, Any>)
        3 -> service.getSerial(firstMap as Map<String, String>, secondMap as Map<String, Any>)
        4 -> service.startApp(firstMap as Map<String, String>, secondMap as Map<String, Any>)
        else -> service.submitData(firstMap as Map<String, String>, secondMap as Map<String, Any>)
    }
}
