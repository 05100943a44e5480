/*
 * Runs a bare MfsViewModel with BackendRule and no activity, so results are read from its state
 * values and from the server record. signIn calls loginOnline and polls until the callback fires,
 * returning its success flag and message. Every test that needs a session calls it first. The
 * default user starts with 5000 main, and the second account with 5.
 */
package com.example

import com.example.data.Operator
import com.example.ui.MfsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// MfsViewModel's handlers through MfsRepository against the stand-in, without the UI
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    @get:Rule
    val backend = BackendRule()

    private val vm = MfsViewModel()

    private fun signIn(phone: String = USER_PHONE, password: String = USER_PASSWORD): Pair<Boolean, String> {
        var result: Pair<Boolean, String>? = null
        // result is polled until the callback sets it, so signIn returns only after the login has
        // finished, whether it succeeded or failed.
        vm.repository.loginOnline(backend.context, phone, password) { ok, msg -> result = ok to msg }
        awaitTrue { result != null }
        return result!!
    }

    @Test
    fun rechargeDebitsMainBalanceAndAddsTransaction() {
        signIn()
        // Transactions load after login, so the count is taken only once the list is filled.
        // Otherwise before could be zero and the later +1 check could pass too early.
        awaitTrue { vm.repository.transactions.value.isNotEmpty() }
        val before = vm.repository.transactions.value.size
        vm.handleRecharge(Operator.GP, "01755555555", 100.0)
        awaitTrue { vm.showSuccessDialog.value }
        // 5000 - 100 = 4900, first on the server and then in the repository's currentUser.
        assertEquals(4900.0, backend.server.user(USER_PHONE)!!.getDouble("balance_main"), 0.001)
        awaitTrue { vm.repository.transactions.value.size == before + 1 }
        assertEquals(4900.0, vm.repository.currentUser.value.balanceMain, 0.001)
        // The new transaction is first in the list, carrying the 100 recharged.
        assertEquals(100.0, vm.repository.transactions.value.first().amount, 0.001)
    }

    @Test
    fun tooLittleBalanceAndWrongPasswordComeBackAsMessages() {
        val (ok, msg) = signIn(USER_PHONE, "wrong")
        assertFalse(ok)
        assertEquals("ভুল মোবাইল নম্বর অথবা পাসওয়ার্ড", msg)

        // The second account holds only 5, below the 50 recharge, so the handler reports the
        // shortage and the server balance stays 5.
        signIn("01822222222", "654321")
        vm.handleRecharge(Operator.ROBI, "01822222222", 50.0)
        awaitTrue { vm.errorMessage.value != null }
        assertEquals("অপর্যাপ্ত মেইন ব্যালেন্স", vm.errorMessage.value)
        assertEquals(5.0, backend.server.user("01822222222")!!.getDouble("balance_main"), 0.001)
    }

    @Test
    fun sendMoneyShortcutTakesTheUsersPin() {
        signIn()
        // The PIN check happens before handleSendMoney returns, since errorMessage is read without
        // waiting.
        vm.handleSendMoney("01755555555", 100.0, "12", "")
        assertEquals("আপনার ৪ বা ৫ ডিজিটের গোপন পিন দিন", vm.errorMessage.value)
    }

    @Test
    fun settingsArriveWhole() {
        vm.initSession(backend.context)
        // Banks being non-empty is taken as the sign that the whole settings object has arrived.
        awaitTrue { vm.repository.appSettings.value.banks.isNotEmpty() }
        val s = vm.repository.appSettings.value
        assertEquals("Demo Store", s.appName)
        assertEquals(4, s.userLevels.size)
        assertFalse(s.paymentMethods.isEmpty() || s.adminBankAccounts.isEmpty() || s.banners.isEmpty())
        assertEquals(s.mfsProviders, vm.repository.mfsProviders.value)
        // The level with the lowest sortOrder has an activation charge of 100.
        assertEquals(100.0, s.userLevels.minByOrNull { it.sortOrder }!!.activationCharge, 0.001)
    }
}
