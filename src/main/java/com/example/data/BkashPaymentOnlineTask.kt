/*
 * Sends a bKash payment-execution request to the server as JSON and reports the outcome through
 * onResult as a success flag, a message and an optional transaction id. OkHttp's blocking execute
 * runs inside this suspend function, so it blocks whichever thread the caller uses. An HTTP error,
 * an empty body or any exception reports false with a null id.
 */
package com.example.data

import android.util.Log
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal class BkashPaymentOnlineTask(
    private val phone: String,
    private val repository: MfsRepository,
    private val onResult: (Boolean, String, String?) -> Unit,
    private val paymentId: String,
    private val status: String,
    private val orderId: String,
    private val amount: Double,
    private val balanceType: String
) {
    suspend fun execute() {
        try {
            // Fall back to the signed-in user's phone when none was given
            val finalPhone = if (phone.isNotBlank()) phone else repository._currentUser.value.phone
            val json = JSONObject()
            json.put("payment_id", paymentId)
            json.put("status", status)
            json.put("order_id", orderId)
            json.put("phone", finalPhone)
            json.put("amount", amount)
            json.put("balance_type", balanceType)

            // Because amount is a Double, JSONObject writes it as a JSON number rather than a
            // string.
            val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val request = Request.Builder()
                .url(MfsRepository.getApiUrl("bkash_execute_payment.php"))
                .post(body)
                .build()

            val response = repository.httpClient.newCall(request).execute()
            val responseText = response.body?.string()

            if (response.isSuccessful && !responseText.isNullOrEmpty()) {
                val resObj = JSONObject(responseText)
                // Either field being true counts as success, so a body of {"success":true}
                // succeeds even without status. Absent fields default to false.
                val isSuccess = resObj.optBoolean("status", false) || resObj.optBoolean("success", false)
                val msg = resObj.optString("message", if (isSuccess) "পেমেন্ট সফল হয়েছে!" else "পেমেন্ট ব্যর্থ হয়েছে")
                // trx_id is null when there is no data object, but it is an empty string when data
                // exists without trx_id.
                val trxId = resObj.optJSONObject("data")?.optString("trx_id")
                
                if (isSuccess) {
                    // Only a successful payment triggers a dashboard sync, and the sync runs
                    // before the result is reported.
                    repository.syncOnlineDashboard()
                }

                repository.notifyResultBkashExec(onResult, isSuccess, msg, trxId)
            } else {
                // A failed or empty response still tries to read the server's message. An empty or
                // non-JSON body makes JSONObject throw, which falls back to a message with the
                // HTTP code.
                val errorMsg = try {
                    val errObj = JSONObject(responseText ?: "")
                    errObj.optString("message", "পেমেন্ট অনুমোদন ব্যর্থ হয়েছে")
                } catch (e: Exception) {
                    "পেমেন্ট অনুমোদন ব্যর্থ হয়েছে (HTTP ${response.code})"
                }
                repository.notifyResultBkashExec(onResult, false, errorMsg, null)
            }
        } catch (e: Exception) {
            // Network failures, malformed JSON in a successful body and any exception from the
            // sync end up here. They are reported as a connection failure that includes the
            // exception's message.
            Log.e("MfsRepository", "executeBkashPaymentOnline error: ${e.message}")
            repository.notifyResultBkashExec(onResult, false, "সার্ভার এর সাথে সংযোগ স্থাপন করা যায়নি: ${e.localizedMessage}", null)
        }
    }
}
