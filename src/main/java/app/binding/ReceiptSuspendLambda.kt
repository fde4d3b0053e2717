package app.binding

// Builds the suspend call that forwards both maps to the API method picked by caseIndex.
fun RequestSource.ReceiptSuspendLambda(
    firstMap: HashMap<*, *>,
    secondMap: HashMap<*, *>,
    caseIndex: Int
): suspend () -> Any? = {
    val service = this.api
    when (caseIndex) {
        // Indices 0 to 4 pick a fixed call; any other value, including a negative one, falls
        // through to requestDetails.
        0 -> service.requestInfo(firstMap, secondMap)
        1 -> service.requestList(firstMap, secondMap)
        2 -> service.requestCreate(firstMap, secondMap)
        3 -> service.requestUpdate(firstMap, secondMap)
        4 -> service.requestDelete(firstMap, secondMap)
        else -> service.requestDetails(firstMap, secondMap)
    }
}
