package com.example.data

import android.content.Context
import android.util.Log
import com.example.auth.AuthSessionManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's data source: it talks JSON over HTTP to the backend at BASE_DOMAIN and keeps what the
 * screens show in StateFlows. Network work runs on Dispatchers.IO, and every callback is invoked
 * from that background thread through the result dispatchers (notifyResult and its kin).
 */
class MfsRepository {

    companion object {
        // initSession replaces it with AuthSessionManager.getServerBaseUrl
        var BASE_DOMAIN: String = AuthSessionManager.DEFAULT_SERVER_URL

        fun getApiUrl(endpoint: String): String = BASE_DOMAIN.trimEnd('/') + "/" + endpoint

        private const val NETWORK_ERROR = "সার্ভার এর সাথে সংযোগ স্থাপন করা যায়নি"
    }

    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val _currentUser = MutableStateFlow(UserProfile())
    val currentUser: StateFlow<UserProfile> = _currentUser.asStateFlow()

    private val _appSettings = MutableStateFlow(AppBackendSettings())
    val appSettings: StateFlow<AppBackendSettings> = _appSettings.asStateFlow()

    // False until the settings have come from the server once (the register screen offers a retry)
    private val _settingsLoaded = MutableStateFlow(false)
    val settingsLoaded: StateFlow<Boolean> = _settingsLoaded.asStateFlow()

    private val _mfsProviders = MutableStateFlow<List<MfsProvider>>(emptyList())
    val mfsProviders: StateFlow<List<MfsProvider>> = _mfsProviders.asStateFlow()

    private val _banks = MutableStateFlow<List<BankInfo>>(emptyList())
    val banks: StateFlow<List<BankInfo>> = _banks.asStateFlow()

    private val _transactions = MutableStateFlow<List<TransactionRecord>>(emptyList())
    val transactions: StateFlow<List<TransactionRecord>> = _transactions.asStateFlow()

    private val _offers = MutableStateFlow<List<TelecomOffer>>(emptyList())
    val offers: StateFlow<List<TelecomOffer>> = _offers.asStateFlow()

    private val _notices = MutableStateFlow<List<NoticeItem>>(emptyList())
    val notices: StateFlow<List<NoticeItem>> = _notices.asStateFlow()

    // Set once a sign-in or registration succeeded; the dashboard is fetched only then
    @Volatile
    private var signedIn = false

    // --- HTTP ---

    private fun post(endpoint: String, body: JSONObject): JSONObject {
        val request = Request.Builder()
            .url(getApiUrl(endpoint))
            .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
            .build()
        httpClient.newCall(request).execute().use { response ->
            val text = response.body?.string()
            if (text.isNullOrEmpty()) throw IllegalStateException("HTTP ${response.code}")
            return JSONObject(text)
        }
    }

    private fun JSONObject.ok() = optBoolean("success", false) || optString("status") == "success"

    private fun userJson(vararg pairs: Pair<String, Any?>) = JSONObject().apply {
        put("phone", _currentUser.value.phone)
        pairs.forEach { (k, v) -> put(k, v) }
    }

    // Posts a money operation; on success the new balances and the history are fetched.
    private fun moneyCall(endpoint: String, body: JSONObject, onResult: (Boolean, String) -> Unit) {
        scope.launch {
            try {
                val res = post(endpoint, body)
                val ok = res.ok()
                // The dashboard brings the new balances and the history
                if (ok) refreshDashboard()
                notifyResult(onResult, ok, res.optString("message", if (ok) "সফল হয়েছে" else "ব্যর্থ হয়েছে"))
            } catch (e: Exception) {
                Log.e("MfsRepository", "$endpoint error: ${e.message}")
                notifyResult(onResult, false, "$NETWORK_ERROR: ${e.localizedMessage}")
            }
        }
    }

    // --- Session ---

    fun loginOnline(context: Context, phone: String, password: String, onResult: (Boolean, String) -> Unit) {
        sessionCall(context, "login.php", JSONObject().put("phone", phone).put("password", password), password, onResult)
    }

    fun registerOnline(
        context: Context,
        name: String,
        phone: String,
        email: String,
        password: String,
        referralCode: String,
        senderNumber: String,
        trxId: String,
        onResult: (Boolean, String) -> Unit
    ) {
        sessionCall(context, "register.php", JSONObject().put("name", name).put("phone", phone).put("email", email)
            .put("password", password).put("referral_code", referralCode)
            .put("sender_number", senderNumber).put("trx_id", trxId), password, onResult)
    }

    // Sign-in and registration: a user in the reply starts the session
    private fun sessionCall(context: Context, endpoint: String, body: JSONObject, password: String, onResult: (Boolean, String) -> Unit) {
        scope.launch {
            try {
                val res = post(endpoint, body)
                val userObj = res.optJSONObject("data")?.optJSONObject("user")
                val ok = res.ok() && userObj != null
                if (ok) startSession(context, parseUser(userObj!!), password)
                notifyResult(onResult, ok, res.optString("message", if (ok) "সফল হয়েছে" else "ব্যর্থ হয়েছে"))
            } catch (e: Exception) {
                notifyResult(onResult, false, "$NETWORK_ERROR: ${e.localizedMessage}")
            }
        }
    }

    private fun startSession(context: Context, user: UserProfile, password: String) {
        _currentUser.value = user
        signedIn = true
        AuthSessionManager.saveSession(context, user, password)
        syncOnlineDashboard()
    }

    // Shows the saved account (name, phone, avatar) until the user signs in again
    fun initAutoLogin(context: Context) {
        AuthSessionManager.getSavedUserProfile(context)?.let { _currentUser.value = it }
    }

    // Signs in online with the saved phone and password (fingerprint and saved-password sign-in)
    fun performBiometricLogin(context: Context, onResult: (Boolean, String) -> Unit) {
        val phone = AuthSessionManager.getSavedPhone(context)
        val password = AuthSessionManager.getSavedPassword(context)
        if (phone.isBlank() || password.isBlank()) {
            onResult(false, "সংরক্ষিত লগইন তথ্য পাওয়া যায়নি। পাসওয়ার্ড দিয়ে লগইন করুন।")
            return
        }
        loginOnline(context, phone, password, onResult)
    }

    fun logoutUser(context: Context, keepCredentials: Boolean) {
        AuthSessionManager.logout(context, keepCredentials)
        clearSessionState()
        if (keepCredentials) initAutoLogin(context)
    }

    fun forgetAccount(context: Context) {
        AuthSessionManager.clearAccount(context)
        clearSessionState()
    }

    private fun clearSessionState() {
        signedIn = false
        _currentUser.value = UserProfile()
        _transactions.value = emptyList()
        _notices.value = emptyList()
    }

    // --- Sync ---

    fun syncOnlineDashboard() {
        scope.launch {
            try {
                refreshDashboard()
            } catch (e: Exception) {
                Log.e("MfsRepository", "dashboard sync error: ${e.message}")
            }
        }
        syncAppSettings()
        syncOffers()
    }

    private fun refreshDashboard() {
        if (!signedIn) return
        val data = post("dashboard.php", userJson()).optJSONObject("data") ?: return
        data.optJSONObject("user")?.let { _currentUser.value = parseUser(it) }
        _transactions.value = data.optJSONArray("transactions").map { parseTransaction(it) }
        _notices.value = data.optJSONArray("notices").map {
            NoticeItem(it.optString("id"), it.optString("title"), it.optString("body"), it.optString("date"),
                it.optString("tag"), it.optString("tag_color", "#E53935"))
        }
    }

    fun fetchAppSettingsOnline() {
        scope.launch {
            try {
                val res = post("app_settings.php", JSONObject())
                res.optJSONObject("data")?.optJSONObject("settings")?.let {
                    val settings = parseSettings(it)
                    _appSettings.value = settings
                    _mfsProviders.value = settings.mfsProviders
                    _banks.value = settings.banks
                    _settingsLoaded.value = true
                }
            } catch (e: Exception) {
                Log.e("MfsRepository", "settings error: ${e.message}")
            }
        }
    }

    fun fetchOffersOnline() {
        scope.launch {
            try {
                val data = post("offers.php", JSONObject()).optJSONObject("data") ?: return@launch
                _offers.value = data.optJSONArray("offers").map { parseOffer(it) }
            } catch (e: Exception) {
                Log.e("MfsRepository", "offers error: ${e.message}")
            }
        }
    }

    // --- Money ---

    fun addMoneyOnline(
        topupChannel: String,
        phone: String,
        amount: Double,
        trxId: String,
        accountType: String,
        method: String,
        onResult: (Boolean, String, Boolean) -> Unit
    ) {
        scope.launch {
            try {
                val res = post("add_money.php", JSONObject().put("phone", phone).put("amount", amount)
                    .put("account_type", accountType).put("method", method).put("channel", topupChannel).put("trx_id", trxId))
                val ok = res.ok()
                val data = res.optJSONObject("data")
                if (ok) {
                    data?.optJSONObject("user")?.let { _currentUser.value = parseUser(it) }
                    refreshDashboard()
                }
                notifyResultWithExtra(onResult, ok, res.optString("message", if (ok) "এড মানি সফল হয়েছে" else "এড মানি ব্যর্থ হয়েছে"),
                    data?.optBoolean("credited", false) ?: false)
            } catch (e: Exception) {
                notifyResultWithExtra(onResult, false, "$NETWORK_ERROR: ${e.localizedMessage}", false)
            }
        }
    }

    fun rechargeOnline(operator: Operator, phone: String, amount: Double, rechargeType: String, onResult: (Boolean, String) -> Unit) {
        moneyCall("recharge.php", userJson("operator" to operator.name, "number" to phone, "amount" to amount,
            "recharge_type" to rechargeType), onResult)
    }

    fun buyOfferOnline(offer: TelecomOffer, phone: String, onResult: (Boolean, String) -> Unit) {
        moneyCall("buy_offer.php", userJson("offer_id" to offer.id, "number" to phone), onResult)
    }

    fun buyRegularOfferOnline(offer: TelecomOffer, phone: String, onResult: (Boolean, String) -> Unit) {
        moneyCall("buy_offer.php", userJson("offer_id" to offer.id, "number" to phone), onResult)
    }

    fun payBillOnline(
        biller: String,
        customerId: String,
        amount: Double,
        category: String,
        billPeriod: String,
        contactNumber: String,
        onResult: (Boolean, String) -> Unit
    ) {
        moneyCall("bill_pay.php", userJson("biller" to biller, "customer_id" to customerId, "amount" to amount,
            "category" to category, "bill_period" to billPeriod, "contact" to contactNumber), onResult)
    }

    fun performMfsTransferOnline(
        provider: MfsProvider,
        mode: MfsServiceMode,
        recipient: String,
        amount: Double,
        pin: String,
        note: String,
        onResult: (Boolean, String) -> Unit
    ) {
        moneyCall("mfs_transfer.php", userJson("provider_id" to provider.id, "mode" to mode.name, "recipient" to recipient,
            "amount" to amount, "pin" to pin, "note" to note), onResult)
    }

    fun performBankTransferOnline(
        bank: BankInfo,
        channel: BankTransferChannel,
        accountName: String,
        accountNumber: String,
        branchName: String,
        routingNumber: String,
        amount: Double,
        pin: String,
        note: String,
        onResult: (Boolean, String) -> Unit
    ) {
        moneyCall("bank_transfer.php", userJson("bank_id" to bank.id, "channel" to channel.name, "account_name" to accountName,
            "account_number" to accountNumber, "branch_name" to branchName, "routing_number" to routingNumber,
            "amount" to amount, "pin" to pin, "note" to note), onResult)
    }

    // --- bKash ---

    fun createBkashPaymentOnline(
        amount: Double,
        balanceType: String,
        onResult: (Boolean, String, String, String, String) -> Unit
    ) {
        scope.launch {
            try {
                val res = post("bkash_create_payment.php", userJson("amount" to amount, "balance_type" to balanceType))
                val data = res.optJSONObject("data")
                notifyResultBkash(onResult, res.ok() && data != null, res.optString("message", "বিকাশ পেমেন্ট তৈরি করা যায়নি"),
                    data?.optString("bkash_url") ?: "", data?.optString("payment_id") ?: "", data?.optString("order_id") ?: "")
            } catch (e: Exception) {
                notifyResultBkash(onResult, false, "$NETWORK_ERROR: ${e.localizedMessage}", "", "", "")
            }
        }
    }

    fun executeBkashPaymentOnline(
        paymentId: String,
        status: String,
        orderId: String,
        phone: String,
        amount: Double,
        balanceType: String,
        onResult: (Boolean, String, String?) -> Unit
    ) {
        scope.launch {
            BkashPaymentOnlineTask(phone, this@MfsRepository, onResult, paymentId, status, orderId, amount, balanceType).execute()
        }
    }

    // --- Profile ---

    fun updateLocalAvatar(uri: String, context: Context) {
        _currentUser.value = _currentUser.value.copy(avatarUrl = uri)
    }

    // --- API key ---

    fun fetchApiInfo(onResult: (Boolean, String, ApiInfo?) -> Unit) {
        scope.launch {
            try {
                val res = post("api_info.php", userJson())
                val info = res.optJSONObject("data")?.optJSONObject("api_info")
                when {
                    res.ok() && info != null -> FetchApiInfoNotifier(onResult, res.optString("message", "তথ্য লোড হয়েছে"), parseApiInfo(info)).execute()
                    res.ok() -> FallbackInfoNotifier(onResult, localApiInfo()).execute()
                    else -> LocalFallbackInfoNotifier(onResult, localApiInfo()).execute()
                }
            } catch (e: Exception) {
                OfflineFallbackInfoNotifier(onResult, localApiInfo()).execute()
            }
        }
    }

    fun generateOrRevokeApiKey(action: String, onResult: (Boolean, String, ApiInfo?) -> Unit) {
        scope.launch {
            try {
                val res = post("api_key.php", userJson("action" to action))
                val info = res.optJSONObject("data")?.optJSONObject("api_info")
                if (res.ok() && info != null) {
                    val apiInfo = parseApiInfo(info)
                    _currentUser.value = _currentUser.value.copy(apiKey = apiInfo.apiKey, apiStatus = apiInfo.apiStatus)
                    if (action == "REVOKE") ApiKeyRevokedNotifier(onResult, apiInfo).execute()
                    else ApiKeyGeneratedNotifier(onResult, apiInfo).execute()
                } else {
                    onResult(false, res.optString("message", "অনুরোধ সম্পন্ন করা যায়নি"), null)
                }
            } catch (e: Exception) {
                onResult(false, "$NETWORK_ERROR: ${e.localizedMessage}", null)
            }
        }
    }

    private fun localApiInfo(): ApiInfo {
        val user = _currentUser.value
        return ApiInfo(apiKey = user.apiKey, apiStatus = user.apiStatus, hasApiKey = !user.apiKey.isNullOrBlank(), levelName = user.levelName)
    }

    // --- My users ---

    fun fetchMyUsers(onResult: (Boolean, String, JSONArray, JSONArray, Double) -> Unit) {
        scope.launch {
            try {
                val res = post("my_users.php", userJson())
                val data = res.optJSONObject("data")
                notifyResultMyUsers(onResult, res.ok(), res.optString("message", ""),
                    data?.optJSONArray("sub_users") ?: JSONArray(), data?.optJSONArray("allowed_levels") ?: JSONArray(),
                    data?.optDouble("balance", 0.0) ?: 0.0)
            } catch (e: Exception) {
                notifyResultMyUsers(onResult, false, "$NETWORK_ERROR: ${e.localizedMessage}", JSONArray(), JSONArray(), 0.0)
            }
        }
    }

    fun createSubUser(name: String, phone: String, password: String, levelId: Int, onResult: (Boolean, String) -> Unit) {
        moneyCall("my_users_create.php", userJson("name" to name, "sub_phone" to phone, "password" to password,
            "level_id" to levelId), onResult)
    }

    fun transferToSubUser(targetPhone: String, amount: Double, onResult: (Boolean, String) -> Unit) {
        moneyCall("my_users_transfer.php", userJson("target_phone" to targetPhone, "amount" to amount), onResult)
    }

    // --- Parsing ---

    private fun <T> JSONArray?.map(block: (JSONObject) -> T): List<T> =
        if (this == null) emptyList() else (0 until length()).mapNotNull { optJSONObject(it)?.let(block) }

    private fun parseUser(o: JSONObject): UserProfile {
        val main = o.optDouble("balance_main", 0.0)
        return UserProfile(
            id = o.optString("id"),
            name = o.optString("name"),
            phone = o.optString("phone"),
            email = o.optString("email"),
            avatarUrl = o.optString("avatar_url").ifBlank { null },
            balance = main,
            balanceMain = main,
            balanceDrive = o.optDouble("balance_drive", 0.0),
            balanceBank = o.optDouble("balance_bank", 0.0),
            userLevelId = o.optInt("user_level_id", 1),
            levelName = o.optString("level_name"),
            badgeColor = o.optString("badge_color", "#0284c7"),
            isVerified = o.optBoolean("is_verified", true),
            referralCode = o.optString("referral_code"),
            unreadNoticesCount = o.optInt("unread_notices", 0),
            apiKey = if (o.isNull("api_key")) null else o.optString("api_key").ifBlank { null },
            apiStatus = o.optString("api_status", "INACTIVE")
        )
    }

    private fun parseTransaction(o: JSONObject) = TransactionRecord(
        id = o.optString("id"),
        title = o.optString("title"),
        type = runCatching { TransactionType.valueOf(o.optString("type")) }.getOrDefault(TransactionType.FUND_TRANSFER),
        amount = o.optDouble("amount", 0.0),
        isCredit = o.optBoolean("is_credit", false),
        date = o.optString("date"),
        time = o.optString("time"),
        recipientOrBiller = o.optString("recipient"),
        reference = o.optString("reference"),
        status = o.optString("status", "SUCCESS")
    )

    private fun parseOffer(o: JSONObject) = TelecomOffer(
        id = o.optString("id"),
        operator = runCatching { Operator.valueOf(o.optString("operator")) }.getOrDefault(Operator.GP),
        type = runCatching { OfferType.valueOf(o.optString("type")) }.getOrDefault(OfferType.INTERNET),
        title = o.optString("title"),
        validity = o.optString("validity"),
        price = o.optDouble("price", 0.0),
        originalPrice = o.optDouble("original_price", o.optDouble("price", 0.0)),
        dataVolume = o.optString("data_volume"),
        minutesVolume = o.optString("minutes_volume"),
        smsVolume = o.optString("sms_volume"),
        cashback = o.optDouble("cashback", 0.0),
        description = o.optString("description"),
        offerType = o.optString("offer_type", "DRIVE")
    )

    private fun parseApiInfo(o: JSONObject) = ApiInfo(
        apiKey = if (o.isNull("api_key")) null else o.optString("api_key").ifBlank { null },
        apiStatus = o.optString("api_status", "INACTIVE"),
        hasApiKey = o.optBoolean("has_api_key", false),
        levelName = o.optString("level_name"),
        rechargeCommissionPercent = o.optDouble("recharge_commission_percent", 2.5),
        addMoneyCommissionPerThousand = o.optDouble("add_money_commission_per_thousand", 0.0),
        bankingCommissionFixed = o.optDouble("banking_commission_fixed", 0.0),
        billPayCommissionFixed = o.optDouble("bill_pay_commission_fixed", 0.0),
        rechargeEndpoint = o.optString("recharge_endpoint"),
        balanceEndpoint = o.optString("balance_endpoint"),
        statusEndpoint = o.optString("status_endpoint"),
        docsUrl = o.optString("docs_url"),
        pdfUrl = o.optString("pdf_url")
    )

    private fun parseSettings(o: JSONObject): AppBackendSettings {
        val d = AppBackendSettings()
        return AppBackendSettings(
            appName = o.optString("app_name", d.appName),
            appLogoUrl = o.optString("app_logo_url", d.appLogoUrl),
            supportWhatsappLink = o.optString("support_whatsapp_link", d.supportWhatsappLink),
            supportTelegramLink = o.optString("support_telegram_link", d.supportTelegramLink),
            supportYoutubeLink = o.optString("support_youtube_link", d.supportYoutubeLink),
            supportWhatsappGroupLink = o.optString("support_whatsapp_group_link", d.supportWhatsappGroupLink),
            supportTelegramGroupLink = o.optString("support_telegram_group_link", d.supportTelegramGroupLink),
            supportPhone = o.optString("support_phone", d.supportPhone),
            supportEmail = o.optString("support_email", d.supportEmail),
            welcomeNoticeEnabled = o.optBoolean("welcome_notice_enabled", d.welcomeNoticeEnabled),
            welcomeNoticeTitle = o.optString("welcome_notice_title", d.welcomeNoticeTitle),
            welcomeNoticeMessage = o.optString("welcome_notice_message", d.welcomeNoticeMessage),
            welcomeNoticeImage = o.optString("welcome_notice_image", d.welcomeNoticeImage),
            onesignalAppId = o.optString("onesignal_app_id", d.onesignalAppId),
            bkashApiStatus = o.optBoolean("bkash_api_status", d.bkashApiStatus),
            addMoneyMode = o.optString("add_money_mode", d.addMoneyMode),
            addMoneyBkashActive = o.optBoolean("add_money_bkash_active", d.addMoneyBkashActive),
            addMoneyTrxidActive = o.optBoolean("add_money_trxid_active", d.addMoneyTrxidActive),
            addMoneyBankActive = o.optBoolean("add_money_bank_active", d.addMoneyBankActive),
            smsReadApiActive = o.optBoolean("sms_read_api_active", d.smsReadApiActive),
            rechargeApiMode = o.optString("recharge_api_mode", d.rechargeApiMode),
            rechargeCommissionPercent = o.optDouble("recharge_commission_percent", d.rechargeCommissionPercent),
            minRechargeAmount = o.optDouble("min_recharge_amount", d.minRechargeAmount),
            userLevels = o.optJSONArray("user_levels").map {
                UserLevel(it.optInt("id"), it.optString("level_name"), it.optString("level_code"),
                    it.optDouble("activation_charge", 0.0), it.optDouble("add_money_commission", 0.0),
                    it.optDouble("recharge_commission", 2.5), it.optDouble("banking_commission", 0.0),
                    it.optDouble("banking_fee", 5.0), it.optDouble("bill_pay_commission", 0.0),
                    it.optDouble("bill_pay_fee", 5.0), it.optString("badge_color", "#0284c7"), it.optInt("sort_order", 1))
            },
            paymentMethods = o.optJSONArray("payment_methods").map {
                PaymentMethodInfo(it.optInt("id"), it.optString("name"), it.optString("type"), it.optString("account_type"),
                    it.optString("account_number"), it.optString("qr_image"), it.optString("instructions"))
            },
            adminBankAccounts = o.optJSONArray("admin_bank_accounts").map {
                AdminBankAccount(it.optInt("id"), it.optString("bank_name"), it.optString("account_number"),
                    it.optString("account_holder_name"), it.optString("branch_name"), it.optString("routing_number"),
                    it.optString("account_type", "CURRENT"), it.optString("instructions"),
                    it.optDouble("min_amount", 500.0), it.optDouble("max_amount", 500000.0))
            },
            banners = o.optJSONArray("banners").map {
                BannerItem(it.optString("id"), it.optString("title"), it.optString("image_url"),
                    it.optString("action_type", "NONE"), it.optString("action_data"), it.optInt("sort_order", 1))
            },
            mfsProviders = o.optJSONArray("mfs_providers").map {
                MfsProvider(it.optString("id"), it.optString("name"), it.optString("short_name"), it.optString("brand_color"),
                    it.optString("logo_text"), it.optDouble("send_money_charge", 5.0), it.optDouble("cash_in_charge", 0.0),
                    it.optDouble("payment_charge", 0.0), it.optDouble("commission_percent", 0.5),
                    it.optBoolean("is_active", true), it.optString("instructions"))
            },
            banks = o.optJSONArray("banks").map {
                BankInfo(it.optString("id"), it.optString("bank_code"), it.optString("bank_name"), it.optString("short_name"),
                    it.optString("category", "PRIVATE"), it.optBoolean("npsb_enabled", true), it.optBoolean("beftn_enabled", true),
                    it.optBoolean("rtgs_enabled", true), it.optDouble("npsb_fee", 10.0), it.optDouble("beftn_fee", 0.0),
                    it.optDouble("rtgs_fee", 50.0), it.optString("brand_color", "#0F766E"), it.optBoolean("is_active", true))
            }
        )
    }
}
