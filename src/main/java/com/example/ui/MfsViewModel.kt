/*
 * Holds the screen, dialog and form state for the app's money-transfer, recharge, bill and account
 * screens as read-only StateFlows, and turns user actions into calls on MfsRepository. Navigation
 * keeps a private back stack that is mirrored into currentScreen, and the session methods (init,
 * login, logout, forget) reset that stack to a single root screen. Each transaction handler checks
 * its input locally and sets errorMessage and returns early on the first failed check. Otherwise
 * it calls the repository, whose callback either fills the success-dialog fields through
 * showSuccess or copies the repository message into errorMessage. Dialog flags are independent
 * booleans that the UI turns on and off.
 */
package com.example.ui

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.example.auth.AuthSessionManager
import com.example.auth.BiometricAuthHelper
import com.example.auth.BiometricStatus
import com.example.data.ApiInfo
import com.example.data.BankInfo
import com.example.data.BankTransferChannel
import com.example.data.BillCategoryType
import com.example.data.MfsProvider
import com.example.data.MfsRepository
import com.example.data.MfsServiceMode
import com.example.data.OfferType
import com.example.data.Operator
import com.example.data.Screen
import com.example.data.TelecomOffer
import com.example.data.uploadAvatar
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The default argument builds its own repository; the view model reads the repository's
 * currentUser and mfsProviders flows directly, so both share that state rather than copying it.
 */
class MfsViewModel(val repository: MfsRepository = MfsRepository()) : ViewModel() {

    // Navigation State
    private val _currentScreen = MutableStateFlow<Screen>(Screen.Login)
    /**
     * After every navigation method this equals the last element of screenStack; both start at
     * Login.
     */
    val currentScreen: StateFlow<Screen> = _currentScreen.asStateFlow()

    // Internal stack for Back Navigation
    private val screenStack = mutableListOf<Screen>(Screen.Login)

    // Active Operator/Category Selection
    private val _selectedOfferType = MutableStateFlow(OfferType.MINUTE)
    val selectedOfferType: StateFlow<OfferType> = _selectedOfferType.asStateFlow()

    private val _selectedOperator = MutableStateFlow(Operator.ALL)
    val selectedOperator: StateFlow<Operator> = _selectedOperator.asStateFlow()

    // Dialogs & Pop-ups
    private val _showBalancePopup = MutableStateFlow(false)
    val showBalancePopup: StateFlow<Boolean> = _showBalancePopup.asStateFlow()

    private val _showAddBalanceDialog = MutableStateFlow(false)
    val showAddBalanceDialog: StateFlow<Boolean> = _showAddBalanceDialog.asStateFlow()

    private val _showSupportDialog = MutableStateFlow(false)
    val showSupportDialog: StateFlow<Boolean> = _showSupportDialog.asStateFlow()

    private val _showWelcomeNoticeDialog = MutableStateFlow(false)
    val showWelcomeNoticeDialog: StateFlow<Boolean> = _showWelcomeNoticeDialog.asStateFlow()

    // Success Dialog (Show success messages after actions)
    private val _showSuccessDialog = MutableStateFlow(false)
    val showSuccessDialog: StateFlow<Boolean> = _showSuccessDialog.asStateFlow()

    /**
     * Starts with the same text as the default title of showSuccess, and is overwritten on every
     * showSuccess call.
     */
    private val _successTitle = MutableStateFlow("অভিনন্দন!")
    val successTitle: StateFlow<String> = _successTitle.asStateFlow()

    private val _successMessage = MutableStateFlow("")
    val successMessage: StateFlow<String> = _successMessage.asStateFlow()

    /**
     * Null when an action has no amount to show, as with the profile photo upload, which passes
     * only a message.
     */
    private val _successAmount = MutableStateFlow<Double?>(null)
    val successAmount: StateFlow<Double?> = _successAmount.asStateFlow()

    private val _successTrxId = MutableStateFlow<String?>(null)
    val successTrxId: StateFlow<String?> = _successTrxId.asStateFlow()

    private val _successAccountType = MutableStateFlow<String?>(null)
    val successAccountType: StateFlow<String?> = _successAccountType.asStateFlow()

    // QR modal
    private val _showQrModal = MutableStateFlow(false)
    val showQrModal: StateFlow<Boolean> = _showQrModal.asStateFlow()

    // Error message
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    // Selected Category Type for Bill Payment
    private val _selectedBillCategory = MutableStateFlow(BillCategoryType.ELECTRICITY)
    val selectedBillCategory: StateFlow<BillCategoryType> = _selectedBillCategory.asStateFlow()

    // API key management state
    private val _apiInfo = MutableStateFlow<ApiInfo?>(null)
    val apiInfo: StateFlow<ApiInfo?> = _apiInfo.asStateFlow()

    /**
     * True from the moment an API-key request starts until its callback runs, whether that request
     * succeeds or fails.
     */
    private val _isApiLoading = MutableStateFlow(false)
    val isApiLoading: StateFlow<Boolean> = _isApiLoading.asStateFlow()

    /**
     * All five content fields are written before the visibility flag, so an observer reacting to
     * the flag sees this call's values. Optional arguments that are left out reset their fields to
     * null instead of keeping values from an earlier success.
     */
    fun showSuccess(
        message: String,
        title: String = "অভিনন্দন!",
        amount: Double? = null,
        trxId: String? = null,
        accountType: String? = null
    ) {
        _successTitle.value = title
        _successMessage.value = message
        _successAmount.value = amount
        _successTrxId.value = trxId
        _successAccountType.value = accountType
        _showSuccessDialog.value = true
    }

    fun showErrorMessage(msg: String) {
        _errorMessage.value = msg
    }

    // Navigation management
    fun navigateTo(screen: Screen) {
        // Only the current screen is compared, so repeating navigateTo(Home) while on Home pushes
        // nothing. A screen deeper in the stack can still be pushed again, giving for example
        // [Login, Home, Settings, Home].
        if (_currentScreen.value != screen) {
            screenStack.add(screen)
            _currentScreen.value = screen
        }
    }

    fun navigateBack(): Boolean {
        // Returns false and leaves the stack alone when only the root remains, so the caller
        // decides what back does at that point.
        if (screenStack.size > 1) {
            screenStack.removeAt(screenStack.size - 1)
            _currentScreen.value = screenStack.last()
            return true
        }
        return false
    }

    fun selectOfferType(type: OfferType) {
        _selectedOfferType.value = type
    }

    fun selectOperator(op: Operator) {
        _selectedOperator.value = op
    }

    fun selectBillCategory(category: BillCategoryType) {
        _selectedBillCategory.value = category
    }

    fun showBalancePopup(show: Boolean) {
        _showBalancePopup.value = show
    }

    fun showAddBalance(show: Boolean) {
        _showAddBalanceDialog.value = show
    }

    fun showSupport(show: Boolean) {
        _showSupportDialog.value = show
    }

    fun showWelcomeNotice(show: Boolean) {
        _showWelcomeNoticeDialog.value = show
    }

    fun showQr(show: Boolean) {
        _showQrModal.value = show
    }

    fun dismissSuccessDialog() {
        _showSuccessDialog.value = false
    }

    fun clearError() {
        _errorMessage.value = null
    }

    // 1. Add balance to the main account
    fun handleAddBalance(amount: Double) {
        // The dialog is closed before the request, so it stays closed whether the top-up succeeds
        // or fails.
        _showAddBalanceDialog.value = false
        // Takes the first six characters of a random UUID, which are hex digits, and upper-cases
        // them, for example "TOPUP3F2A9C". The same id goes to the repository and to the success
        // dialog.
        val trxId = "TOPUP" + UUID.randomUUID().toString().take(6).uppercase()
        // The phone is read from the repository's current-user snapshot at call time.
        val phone = repository.currentUser.value.phone
        repository.addMoneyOnline(
            topupChannel = "DIRECT",
            phone = phone,
            amount = amount,
            trxId = trxId,
            accountType = "MAIN",
            method = "DIRECT"
        ) { success, msg, _ ->
            if (success) {
                showSuccess(
                    message = msg,
                    title = "এড মানি সফল হয়েছে!",
                    amount = amount,
                    trxId = trxId,
                    accountType = "মেইন ব্যালেন্স"
                )
            } else {
                _errorMessage.value = msg
            }
        }
    }

    // 2. Mobile Recharge using dynamic backend api
    fun handleRecharge(operator: Operator, phone: String, amount: Double, rechargeType: String = "PREPAID") {
        // Checks the raw string length only, with no digit filtering as handleMfsTransfer does.
        if (phone.length < 10) {
            _errorMessage.value = "সঠিক মোবাইল নম্বর দিন (১১ ডিজিট)"
            return
        }
        // The minimum is inclusive: 9.99 is rejected and 10.0 is accepted.
        if (amount < 10.0) {
            _errorMessage.value = "সর্বনিম্ন রিচার্জ পরিমাণ ৳১০"
            return
        }

        repository.rechargeOnline(operator, phone, amount, rechargeType) { success, msg ->
            if (success) {
                // The repository message is extended with the number and the operator's display
                // name before it is shown.
                showSuccess(
                    message = msg + "\nনম্বর: $phone (${operator.displayName})",
                    title = "রিচার্জ সফল হয়েছে!",
                    amount = amount,
                    accountType = "মেইন ব্যালেন্স"
                )
            } else {
                _errorMessage.value = msg
            }
        }
    }

    // 3. Buy Telecom Offer using dynamic backend API
    fun handleBuyOffer(offer: TelecomOffer, phone: String) {
        // Only the phone is checked; the amount comes from the offer's price, so there is no
        // amount check.
        if (phone.length < 10) {
            _errorMessage.value = "সঠিক মোবাইল নম্বর দিন"
            return
        }

        repository.buyOfferOnline(offer, phone) { success, msg ->
            if (success) {
                showSuccess(
                    message = offer.title + "\nনম্বর: $phone (${offer.operator.displayName})",
                    title = "অফার কেনা সফল হয়েছে!",
                    amount = offer.price,
                    accountType = "ড্রাইভ ব্যালেন্স"
                )
            } else {
                _errorMessage.value = msg
            }
        }
    }

    // 3.5 Buy Regular Recharge bundle
    fun handleBuyRegularOffer(offer: TelecomOffer, phone: String) {
        if (phone.length < 10) {
            _errorMessage.value = "সঠিক মোবাইল নম্বর দিন (১১ ডিজিট)"
            return
        }

        repository.buyRegularOfferOnline(offer, phone) { success, msg ->
            if (success) {
                // The cashback line appears only when cashback is above zero and is truncated by
                // toInt, so 25.7 is shown as 25.
                showSuccess(
                    message = offer.title + "\nনম্বর: $phone" + (if (offer.cashback > 0.0) "\nক্যাশব্যাক: ৳${offer.cashback.toInt()}" else ""),
                    title = "অফার রিচার্জ সফল হয়েছে!",
                    amount = offer.price,
                    accountType = "মেইন ব্যালেন্স"
                )
            } else {
                _errorMessage.value = msg
            }
        }
    }

    // 4. Pay Bills using dynamic backend API
    fun handlePayBill(
        biller: String,
        customerId: String,
        amount: Double,
        category: String = "ELECTRICITY",
        billPeriod: String = "",
        contactNumber: String = "",
        onComplete: ((Boolean, String) -> Unit)? = null
    ) {
        // Each failed check reports the same text both to errorMessage and to the optional
        // onComplete, so observers of the flow and direct callers both see the rejection.
        if (customerId.isBlank()) {
            _errorMessage.value = "সঠিক কাস্টমার / মিটার আইডি দিন"
            onComplete?.invoke(false, "সঠিক কাস্টমার / মিটার আইডি দিন")
            return
        }
        if (amount <= 0.0) {
            _errorMessage.value = "সঠিক পরিমাণ দিন"
            onComplete?.invoke(false, "সঠিক পরিমাণ দিন")
            return
        }

        // billPeriod and contactNumber are sent as empty strings when the caller leaves them out.
        repository.payBillOnline(biller, customerId, amount, category, billPeriod, contactNumber) { success, msg ->
            if (success) {
                // The dialog text is built here from biller, customerId and billPeriod. The
                // repository's msg reaches only onComplete, after the dialog fields are set.
                showSuccess(
                    message = "${biller} বিল পেমেন্ট রিকোয়েস্ট সফলভাবে জমা হয়েছে!\nঅ্যাকাউন্ট/মিটার: $customerId" +
                            (if (billPeriod.isNotBlank()) "\nবিল সময়সীমা: $billPeriod" else "") +
                            "\n(অ্যাডমিন ভেরিফাই করে অনুমোদন করবেন)",
                    title = "বিল পে সফল!",
                    amount = amount,
                    accountType = "ব্যাংক ব্যালেন্স"
                )
                onComplete?.invoke(true, msg)
            } else {
                _errorMessage.value = msg
                onComplete?.invoke(false, msg)
            }
        }
    }

    // 5. Perform Live MFS Transfer
    fun handleMfsTransfer(
        provider: MfsProvider,
        mode: MfsServiceMode,
        recipient: String,
        amount: Double,
        pin: String,
        note: String
    ) {
        // Strips every non-digit, so "017-1234 5678" becomes "01712345678". The cleaned number is
        // what gets validated, sent and shown in the dialog.
        val cleanPhone = recipient.replace(Regex("[^0-9]"), "")
        if (cleanPhone.length < 10) {
            _errorMessage.value = "সঠিক মোবাইল একাউন্ট নম্বর দিন (১১ ডিজিট)"
            return
        }
        if (amount < 10.0) {
            _errorMessage.value = "সর্বনিম্ন লেনদেন পরিমাণ ৳১০"
            return
        }
        // Only the PIN length is checked here; its value is passed straight to the repository.
        if (pin.length < 4) {
            _errorMessage.value = "আপনার ৪ বা ৫ ডিজিটের গোপন পিন দিন"
            return
        }

        repository.performMfsTransferOnline(provider, mode, cleanPhone, amount, pin, note) { success, msg ->
            if (success) {
                // This when covers every MfsServiceMode value, so adding a mode will not compile
                // until a charge is chosen for it here.
                val modeCharge = when (mode) {
                    MfsServiceMode.SEND_MONEY -> provider.sendMoneyCharge
                    MfsServiceMode.CASH_IN -> provider.cashInCharge
                    MfsServiceMode.MERCHANT_PAY -> provider.paymentCharge
                }
                // The dialog shows the amount plus the charge, for example 500 plus 9.25 gives
                // 509.25. The charge line is added only when it is above zero and is formatted
                // with Locale.US to two decimals, so it always uses a dot separator.
                val totalCost = amount + modeCharge
                showSuccess(
                    message = "${provider.shortName} ${mode.banglaTitle} রিকোয়েস্ট সফলভাবে জমা হয়েছে!\nপ্রাপক: $cleanPhone" +
                            if (modeCharge > 0) "\nসার্ভিস চার্জ: ৳${String.format(Locale.US, "%.2f", modeCharge)}" else "",
                    title = "লেনদেন রিকোয়েস্ট সফল!",
                    amount = totalCost,
                    accountType = "মেইন ব্যালেন্স"
                )
            } else {
                _errorMessage.value = msg
            }
        }
    }

    // 5.5 Perform Bank Transfer via NPSB, BEFTN or RTGS
    fun handleBankTransfer(
        bank: BankInfo,
        channel: BankTransferChannel,
        accountName: String,
        accountNumber: String,
        branchName: String,
        routingNumber: String,
        amount: Double,
        pin: String,
        note: String
    ) {
        // The checks run in this order and the first one that fails sets the message. branchName
        // and routingNumber are not checked.
        if (accountName.isBlank()) {
            _errorMessage.value = "একাউন্ট হোল্ডারের নাম লিখুন"
            return
        }
        // Only the length is checked: "12345" is rejected and "123456" passes.
        if (accountNumber.length < 6) {
            _errorMessage.value = "সঠিক ব্যাংক একাউন্ট নম্বর দিন"
            return
        }
        if (amount < 50.0) {
            _errorMessage.value = "সর্বনিম্ন ব্যাংক ট্রান্সফার পরিমাণ ৳৫০"
            return
        }
        if (pin.length < 4) {
            _errorMessage.value = "আপনার গোপন পিন প্রদান করুন"
            return
        }

        repository.performBankTransferOnline(
            bank, channel, accountName, accountNumber, branchName, routingNumber, amount, pin, note
        ) { success, msg ->
            if (success) {
                // The fee is chosen per channel from the bank's own fee fields; the when covers
                // every BankTransferChannel value.
                val channelCharge = when (channel) {
                    BankTransferChannel.NPSB -> bank.npsbFee
                    BankTransferChannel.BEFTN -> bank.beftnFee
                    BankTransferChannel.RTGS -> bank.rtgsFee
                }
                // For example 1000 over a channel with a fee of 5 shows 1005 as the amount.
                val totalPay = amount + channelCharge
                showSuccess(
                    message = "${bank.bankName} ট্রান্সফার (${channel.channelName}) রিকোয়েস্ট জমা হয়েছে!\nহোল্ডার: $accountName\nএকাউন্ট: $accountNumber",
                    title = "ব্যাংক ট্রান্সফার সফল!",
                    amount = totalPay,
                    accountType = "ব্যাংক ব্যালেন্স"
                )
            } else {
                _errorMessage.value = msg
            }
        }
    }

    // Shortcuts using the first MFS provider (or a bKash default) and the user's PIN
    fun handleSendMoney(recipient: String, amount: Double, pin: String, note: String) {
        // When the provider list is still empty, a fallback provider built here lets the transfer
        // go through handleMfsTransfer with the same checks.
        val defaultProvider = repository.mfsProviders.value.firstOrNull() ?: MfsProvider("BKASH", "bKash", "বিকাশ", "#E2136E")
        handleMfsTransfer(defaultProvider, MfsServiceMode.SEND_MONEY, recipient, amount, pin, note)
    }

    /**
     * Uses the same provider choice as handleSendMoney and passes agentNumber through as the
     * recipient, so it gets the same phone, amount and PIN checks.
     */
    fun handleCashOut(agentNumber: String, amount: Double, pin: String, note: String) {
        val defaultProvider = repository.mfsProviders.value.firstOrNull() ?: MfsProvider("BKASH", "bKash", "বিকাশ", "#E2136E")
        handleMfsTransfer(defaultProvider, MfsServiceMode.CASH_IN, agentNumber, amount, pin, note)
    }

    fun syncOnline() {
        repository.syncOnlineDashboard()
    }

    // 6. Upload Profile Photo
    fun uploadProfilePhoto(
        context: Context,
        imageBytes: ByteArray,
        fileExt: String = "jpg"
    ) {
        // 1. Save image bytes locally into the app's private files directory
        try {
            // The file name holds a millisecond timestamp, so each upload writes a new file in the
            // private files directory instead of overwriting the last one.
            val avatarFile = File(context.filesDir, "profile_avatar_${System.currentTimeMillis()}.$fileExt")
            avatarFile.writeBytes(imageBytes)
            val persistentUri = Uri.fromFile(avatarFile).toString()
            
            // Immediately update profile link/state so it loads instantly
            repository.updateLocalAvatar(persistentUri, context)
            // Cache it in local session
            AuthSessionManager.updateProfile(context, repository.currentUser.value)
        } catch (e: Exception) {
            // A failed local write is only logged. The upload that follows still runs with the
            // same bytes, so the server copy can change even when the local preview does not.
            Log.e("MfsViewModel", "Error saving avatar locally: ${e.message}")
        }

        // 2. Perform API call to upload
        repository.uploadAvatar(imageBytes, fileExt) { success, msg ->
            if (success) {
                // Cache updated profile
                AuthSessionManager.updateProfile(context, repository.currentUser.value)
                // showSuccess also resets the title, amount and TrxID left by an earlier success
                showSuccess(msg ?: "প্রোফাইল ছবি সফলভাবে আপলোড হয়েছে!")
            } else {
                // On failure the repository's message goes straight to errorMessage and the saved
                // session profile is not updated a second time.
                _errorMessage.value = msg
            }
        }
    }

    // --- USER AUTHENTICATION & ACTIVE SESSION HELPERS ---

    // 1. On start, restore the saved session if there is one
    fun initSession(context: Context) {
        // Change dynamic backend base domain loaded from config
        MfsRepository.BASE_DOMAIN = AuthSessionManager.getServerBaseUrl(context)

        // Fetch app settings immediately
        repository.fetchAppSettingsOnline()

        // Auto login is prepared only when there is both a saved-account flag and a readable saved
        // profile. Either way the screen is then reset to Login.
        if (AuthSessionManager.hasSavedAccount(context) && AuthSessionManager.getSavedUserProfile(context) != null) {
            // Prepare auto login from the saved account
            repository.initAutoLogin(context)
        }
        // Runs whether or not a saved session exists, and drops any navigation history, so calling
        // initSession again returns the user to a single Login screen.
        _currentScreen.value = Screen.Login
        screenStack.clear()
        screenStack.add(Screen.Login)
    }

    // 2. Biometric Login
    fun loginWithBiometrics(activity: FragmentActivity, onResult: (Boolean, String) -> Unit) {
        // Sensor availability is checked before the saved profile, so a hardware or enrollment
        // problem is reported even when no account is saved.
        val biometricStatus = BiometricAuthHelper.checkBiometricAvailability(activity)
        if (biometricStatus != BiometricStatus.READY) {
            // The else branch covers any status other than READY and the three listed ones.
            val errorStr = when (biometricStatus) {
                BiometricStatus.NOT_ENROLLED -> "আপনার ফোনে ফিঙ্গারপ্রিন্ট সেটআপ করা নেই। ফোন সেটিংসে গিয়ে ফিঙ্গারপ্রিন্ট যোগ করুন।"
                BiometricStatus.NOT_SUPPORTED -> "আপনার ডিভাইসে ফিঙ্গারপ্রিন্ট হার্ডওয়্যার সাপোর্ট নেই।"
                BiometricStatus.UNAVAILABLE -> "বায়োমেট্রিক সেন্সর বর্তমানে অনুপলব্ধ।"
                else -> "বায়োমেট্রিক সুবিধা সক্রিয় নয়।"
            }
            onResult(false, errorStr)
            return
        }

        // The saved profile is needed here only to label the prompt with the name and phone.
        val savedProfile = AuthSessionManager.getSavedUserProfile(activity)
        if (savedProfile == null) {
            onResult(false, "কোনো সংরক্ষিত অ্যাকাউন্ট পাওয়া যায়নি। প্রথমে মোবাইল নম্বর ও পাসওয়ার্ড দিয়ে লগইন করুন।")
            return
        }

        // onResult runs exactly once per attempt: from onError, from onFailed, or after the
        // network login in onSuccess.
        BiometricAuthHelper.authenticate(
            activity = activity,
            title = "ফিঙ্গারপ্রিন্ট লগইন",
            subtitle = "${savedProfile.name} (${savedProfile.phone})",
            description = "আপনার আঙুল দিয়ে ফিঙ্গারপ্রিন্ট সেন্সরে স্পর্শ করুন",
            negativeButtonText = "পাসওয়ার্ড দিন",
            onSuccess = {
                // Perform active login with network
                repository.performBiometricLogin(activity) { success, msg ->
                    if (success) {
                        // After a successful login the stack holds only Home, so navigateBack on
                        // Home returns false instead of going back to Login.
                        _currentScreen.value = Screen.Home
                        screenStack.clear()
                        screenStack.add(Screen.Home)
                    }
                    onResult(success, msg)
                }
            },
            onError = { errorStr ->
                onResult(false, errorStr)
            },
            onFailed = {
                onResult(false, "ফিঙ্গারপ্রিন্ট মেলেনি, পুনরায় চেষ্টা করুন")
            }
        )
    }

    // 3. Login with PIN or Manual Input
    fun loginWithSavedPinOrPassword(context: Context, pinOrPass: String, onResult: (Boolean, String) -> Unit) {
        // A blank saved phone means no account is stored, so neither the local nor the server path
        // is tried.
        val savedPhone = AuthSessionManager.getSavedPhone(context)
        if (savedPhone.isBlank()) {
            onResult(false, "কোনো সংরক্ষিত অ্যাকাউন্ট নেই")
            return
        }

        // If the input matches the saved password, log in with the saved session; otherwise ask the server.
        val savedPassword = AuthSessionManager.getSavedPassword(context)
        // A blank saved password never matches, so an empty input with no stored password always
        // goes to the server path. The match is an exact string comparison.
        if (savedPassword.isNotBlank() && savedPassword == pinOrPass) {
            repository.performBiometricLogin(context) { success, msg ->
                if (success) {
                    _currentScreen.value = Screen.Home
                    screenStack.clear()
                    screenStack.add(Screen.Home)
                }
                onResult(success, msg)
            }
        } else {
            // Log in online using the saved phone and the entered PIN/Pass
            repository.loginOnline(context, savedPhone, pinOrPass) { success, msg ->
                if (success) {
                    _currentScreen.value = Screen.Home
                    screenStack.clear()
                    screenStack.add(Screen.Home)
                }
                onResult(success, msg)
            }
        }
    }

    // Logout user, optionally keeping the saved credentials
    fun logoutUser(context: Context, keepCredentials: Boolean = true) {
        // The repository session is cleared first, then navigation is reset to a single Login
        // entry, as in initSession.
        repository.logoutUser(context, keepCredentials)
        _currentScreen.value = Screen.Login
        screenStack.clear()
        screenStack.add(Screen.Login)
    }

    // Unlink/delete local credentials
    fun forgetSavedAccount(context: Context) {
        // Unlike logoutUser, this always drops the stored credentials through the repository
        // before resetting to Login.
        repository.forgetAccount(context)
        _currentScreen.value = Screen.Login
        screenStack.clear()
        screenStack.add(Screen.Login)
    }

    // API KEY MANAGEMENT HANDLERS
    fun loadApiInfo(forceRefresh: Boolean = false) {
        // A cached value ends the call at once unless forceRefresh is true; the loading flag is
        // set only when a request is actually made.
        if (_apiInfo.value != null && !forceRefresh) return
        _isApiLoading.value = true
        repository.fetchApiInfo { success, msg, info ->
            _isApiLoading.value = false
            // A null info leaves any earlier apiInfo in place; success and msg are not used by
            // this caller.
            if (info != null) {
                _apiInfo.value = info
            }
        }
    }

    /**
     * Generate and revoke share one repository call that differs only in the action string. The
     * loading flag is cleared and apiInfo updated before onComplete, so the callback sees the
     * final state.
     */
    fun generateApiKey(onComplete: (Boolean, String) -> Unit) {
        _isApiLoading.value = true
        repository.generateOrRevokeApiKey("GENERATE") { success, msg, info ->
            _isApiLoading.value = false
            if (info != null) {
                _apiInfo.value = info
            }
            onComplete(success, msg)
        }
    }

    /**
     * A revoke whose callback returns null info keeps the previous apiInfo, but the result is
     * still passed to onComplete.
     */
    fun revokeApiKey(onComplete: (Boolean, String) -> Unit) {
        _isApiLoading.value = true
        repository.generateOrRevokeApiKey("REVOKE") { success, msg, info ->
            _isApiLoading.value = false
            if (info != null) {
                _apiInfo.value = info
            }
            onComplete(success, msg)
        }
    }
}
