/*
 * Uploads a profile image as Base64 inside a JSON POST, then reads the JSON reply to decide
 * success and to store any returned avatar URL on the current user. The work runs in a coroutine
 * launched on the repository scope. Every outcome ends in a notifyResultAvatar call with a success
 * flag and a message, including a failed HTTP status, an empty body and any thrown exception.
 */
package com.example.data

import android.util.Base64
import android.util.Log
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

fun MfsRepository.uploadAvatar(imageBytes: ByteArray, fileExt: String, onResult: (Boolean, String) -> Unit) = scope.launch {
        try {
            // NO_WRAP keeps the Base64 text on one line, so it embeds cleanly as a single JSON
            // string value.
            val base64Image = Base64.encodeToString(imageBytes, Base64.NO_WRAP)
            
            // Digits only; a fixed key is sent when the profile phone has none
            val rawPhone = _currentUser.value.phone.replace(Regex("[^0-9]"), "")
            val phoneKey = if (rawPhone.isEmpty()) "01712345678" else rawPhone
            
            val payloadJson = JSONObject().apply {
                put("phone", phoneKey)
                put("image_base64", base64Image)
                put("file_ext", fileExt)
            }
            
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val body = payloadJson.toString().toRequestBody(mediaType)
            
            val request = Request.Builder()
                .url(MfsRepository.getApiUrl("upload_avatar.php"))
                .post(body)
                .build()
                
            val response = httpClient.newCall(request).execute()
            val resString = response.body?.string()
            // A failed HTTP status or an empty body skips JSON parsing and reports the generic
            // server message.
            if (response.isSuccessful && !resString.isNullOrEmpty()) {
                val obj = JSONObject(resString)
                val statusStr = obj.optString("status", "")
                // The server may signal success either as a status string ("success" or "true") or
                // as a boolean "success" flag.
                val isSuccess = statusStr == "success" || statusStr == "true" || obj.optBoolean("success", false)
                val dataObj = obj.optJSONObject("data")
                // The URL comes from "data" when that object exists, otherwise from the top level;
                // a "data" object lacking the key yields an empty string without falling back.
                val uploadedDynamicUrl = dataObj?.optString("avatar_url") ?: obj.optString("avatar_url", "")
                
                // A non-blank URL alone counts as success. A reply of {"avatar_url":"null"}
                // reports success but leaves the user's avatarUrl unchanged.
                if (isSuccess || uploadedDynamicUrl.isNotBlank()) {
                    if (uploadedDynamicUrl.isNotBlank() && uploadedDynamicUrl != "null") {
                        _currentUser.value = _currentUser.value.copy(
                            avatarUrl = uploadedDynamicUrl
                        )
                    }
                    // The server's message is used when present; the Bangla text is only the
                    // fallback.
                    val msg = obj.optString("message", "প্রোফাইল ছবি সফলভাবে আপলোড হয়েছে!")
                    notifyResultAvatar(onResult, true, msg)
                } else {
                    val msg = obj.optString("message", "প্রোফাইল ছবি আপলোড ব্যর্থ হয়েছে")
                    notifyResultAvatar(onResult, false, msg)
                }
            } else {
                notifyResultAvatar(onResult, false, "সার্ভার রেসপন্স দেয়নি। আবার চেষ্টা করুন।")
            }
        } catch (e: Exception) {
            Log.e("MfsRepository", "Avatar upload error: ${e.message}")
            notifyResultAvatar(onResult, false, "ইন্টারনেট কানেকশন চেক করুন: ${e.localizedMessage}")
        }
    }
