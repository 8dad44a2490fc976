package com.data.yjh.entity

/**
 * Alipay result, read from the map PayTask.payV2 returns. resultStatus "9000" means paid; result
 * is the signed text to check on the server. A missing key leaves the value null.
 */
class PayResult(rawResult: Map<String, String>?) {
    var resultStatus: String? = null
    var result: String? = null

    init {
        rawResult?.let {
            resultStatus = it["resultStatus"]
            result = it["result"]
        }
    }
}
