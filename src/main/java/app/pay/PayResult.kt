package app.pay

/**
 * The fields of the map PayTask.payV2 returns.
 */
class PayResult(rawResult: Map<String, String>) {
    /**
     * A field is null when its key is absent from the map.
     */
    val resultStatus: String? = rawResult["resultStatus"]
    val result: String? = rawResult["result"]
    val memo: String? = rawResult["memo"]
}
