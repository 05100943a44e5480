// The app's backend stand-in: a small in-memory replacement for the real backend server, which
// can't be had. It serves the JSON contract of MfsRepository (POST <base>/<name>.php), seeded from
// seed.json beside this file. Its bKash checkout is a billing stand-in: no money moves, and a
// payment is paid only after a test's own in-process markPaid(paymentId); no HTTP route marks it.
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class BackendServer(seed: InputStream = defaultSeed()) {
    private class Fail(msg: String) : Exception(msg)
    private class Payment(val id: String, val orderId: String, val phone: String, val amount: Double, val type: String) {
        var paid = false
        var done = false
    }

    private val lock = Any()
    private val rnd = SecureRandom()
    private val settings: JSONObject
    private val levels: List<JSONObject>
    private val offers: List<JSONObject>
    private val notices: List<JSONObject>
    private val users = LinkedHashMap<String, JSONObject>() // by phone, with password and parent_phone
    private val trx = HashMap<String, ArrayList<JSONObject>>() // by phone, newest first
    private val payments = HashMap<String, Payment>()
    private val avatars = HashMap<String, ByteArray>()
    private var lastPayment: String? = null
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null

    init {
        val s = JSONObject(String(seed.use { it.readBytes() }, Charsets.UTF_8))
        settings = s.getJSONObject("settings")
        levels = list(settings.optJSONArray("user_levels"))
        offers = list(s.optJSONArray("offers"))
        notices = list(s.optJSONArray("notices"))
        for (u in list(s.optJSONArray("users"))) {
            trx[u.s("phone")] = ArrayList(list(u.remove("transactions") as JSONArray?))
            users[u.s("phone")] = u
        }
    }

    val port: Int get() = server?.address?.port ?: error("BackendServer not started")
    val baseUrl: String get() = "http://127.0.0.1:$port/api"

    fun start(port: Int = 0): BackendServer {
        check(server == null) { "already started" }
        val srv = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        srv.executor = pool
        srv.createContext("/") { handle(it) }
        srv.start()
        server = srv
        return this
    }

    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
        server = null
        pool = null
    }

    /** The only way to mark a bKash payment paid: a test's own in-process call. */
    fun markPaid(paymentId: String) = synchronized(lock) {
        (payments[paymentId] ?: throw IllegalArgumentException("unknown payment $paymentId")).paid = true
    }

    fun user(phone: String): JSONObject? = synchronized(lock) { users[normPhone(phone)]?.let { userJson(it) } }

    fun lastPaymentId(): String? = synchronized(lock) { lastPayment }

    // ---- HTTP ----

    private fun handle(ex: HttpExchange) = try {
        val path = ex.requestURI.path
        val host = ex.requestHeaders.getFirst("Host").orEmpty() // absolute URLs follow it, e.g. an emulator's 10.0.2.2
        val root = "http://" + if (host.matches(Regex("[\\w.:\\[\\]-]+"))) host else "127.0.0.1:$port"
        val body = String(ex.requestBody.readBytes(), Charsets.UTF_8).trim()
        synchronized(lock) {
            val avatar = if (path.startsWith("/avatars/")) avatars[path.substring(9)] else null
            when {
                path == "/api/bkash_checkout.php" -> checkout(ex, ex.requestURI.query.orEmpty().substringAfter("paymentID=", "").substringBefore('&'), root)
                path == "/api/bkash_callback.php" -> html(ex, 200, "<p>ok</p>")
                path == "/api/docs.php" -> html(ex, 200, "<h3>Demo Store reseller API</h3><p>The stand-in lists these endpoints but does not serve them.</p>")
                avatar != null -> send(ex, 200, "image/" + path.substringAfterLast('.').replace("jpg", "jpeg"), avatar)
                else -> {
                    val reply = try {
                        if (path.startsWith("/api/")) route(path.substring(5), if (body.isEmpty()) JSONObject() else JSONObject(body), root) else null
                    } catch (e: Fail) {
                        reply(false, e.message!!, JSONObject())
                    } catch (e: JSONException) {
                        reply(false, "অবৈধ JSON", JSONObject())
                    }
                    json(ex, if (reply == null) 404 else 200, reply ?: reply(false, "এন্ডপয়েন্ট পাওয়া যায়নি", JSONObject()))
                }
            }
        }
    } catch (e: Exception) {
        runCatching { json(ex, 500, reply(false, "সার্ভার ত্রুটি: $e", JSONObject())) }
    } finally {
        ex.close()
    }

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    private fun json(ex: HttpExchange, code: Int, o: JSONObject) =
        send(ex, code, "application/json; charset=utf-8", o.toString().toByteArray())

    private fun html(ex: HttpExchange, code: Int, body: String) = send(ex, code, "text/html; charset=utf-8",
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Demo Store</title></head><body>$body</body></html>".toByteArray())

    private fun checkout(ex: HttpExchange, id: String, root: String) {
        val p = payments[id] ?: return html(ex, 404, "<p>পেমেন্ট পাওয়া যায়নি</p>")
        val cb = "$root/api/bkash_callback.php?paymentID=${p.id}"
        html(ex, 200, "<h2>bKash Checkout (billing stand-in)</h2><p>Payment ID: ${p.id}</p><p>Amount: <b id=\"amount\">৳${money(p.amount)}</b>" +
            " (${p.type})</p><p><a id=\"pay\" href=\"$cb&status=success\">Pay</a> | <a id=\"cancel\" href=\"$cb&status=cancel\">Cancel</a></p>")
    }

    // ---- endpoints (called under the lock) ----

    private fun route(name: String, r: JSONObject, root: String): JSONObject? = when (name) {
        "app_settings.php" -> ok("সফল", "settings" to copy(settings))
        "login.php" -> {
            val u = users[normPhone(r.s("phone"))]
            if (u == null || u.s("password") != r.s("password")) fail("ভুল মোবাইল নম্বর অথবা পাসওয়ার্ড")
            ok("লগইন সফল হয়েছে", "user" to userJson(u))
        }
        "register.php" -> {
            val (nm, ph, pw) = Triple(need(r, "name", "নাম"), phoneArg(r, "phone"), password(r))
            if (ph in users) fail(TAKEN)
            val lv = levels.minBy { it.optInt("sort_order") }
            if (lv.optDouble("activation_charge", 0.0) > 0 && r.s("trx_id").isBlank()) fail("অ্যাক্টিভেশন পেমেন্টের TrxID দিন")
            ok("রেজিস্ট্রেশন সফল হয়েছে", "user" to userJson(newUser(nm, ph, r.s("email"), pw, lv.getInt("id"), null)))
        }
        "dashboard.php" -> caller(r).let { u ->
            ok("সফল", "user" to userJson(u), "transactions" to JSONArray(trx.getValue(u.s("phone")).map(::copy)),
                "notices" to JSONArray(notices.map(::copy)))
        }
        "offers.php" -> ok("সফল", "offers" to JSONArray(offers.map(::copy)))
        "recharge.php" -> {
            val u = caller(r)
            val op = r.s("operator")
            if (op !in OPERATORS) fail("সঠিক অপারেটর দিন")
            val (num, amt) = phoneArg(r, "number") to amount(r)
            debit(u, "MAIN", amt)
            pay(u, "মোবাইল রিচার্জ ($op)", "MOBILE_RECHARGE", amt, num, "$op " + r.s("recharge_type").ifEmpty { "PREPAID" })
        }
        "buy_offer.php" -> {
            val u = caller(r)
            val o = offers.firstOrNull { it.s("id") == r.s("offer_id") } ?: fail("অফার পাওয়া যায়নি")
            val num = phoneArg(r, "number")
            val regular = o.s("offer_type") == "REGULAR"
            val cb = if (regular) o.optDouble("cashback", 0.0) else 0.0
            debit(u, if (regular) "MAIN" else "DRIVE", o.getDouble("price"))
            credit(u, "MAIN", cb)
            val note = if (cb > 0) ", ক্যাশব্যাক ৳${money(cb)}" else ""
            pay(u, "অফার ক্রয় (${o.s("title")})", "OFFER_PURCHASE", o.getDouble("price"), num, o.s("operator") + note, note)
        }
        "bill_pay.php" -> {
            val u = caller(r)
            val (biller, cid, amt) = Triple(need(r, "biller", "বিলার"), need(r, "customer_id", "কাস্টমার / মিটার আইডি"), amount(r))
            debit(u, "BANK", amt)
            pay(u, "বিল পেমেন্ট ($biller)", "BILL_PAYMENT", amt, cid, (r.s("category") + " " + r.s("bill_period")).trim())
        }
        "mfs_transfer.php" -> {
            val u = caller(r)
            val p = find("mfs_providers", r.s("provider_id")) ?: fail("প্রোভাইডার পাওয়া যায়নি")
            val (key, type, title) = when (r.s("mode")) {
                "SEND_MONEY" -> Triple("send_money_charge", "MFS_TRANSFER", "সেন্ড মানি")
                "CASH_IN" -> Triple("cash_in_charge", "CASH_IN", "ক্যাশ ইন")
                "MERCHANT_PAY" -> Triple("payment_charge", "MERCHANT_PAYMENT", "মার্চেন্ট পেমেন্ট")
                else -> fail("সঠিক সার্ভিস মোড দিন")
            }
            val to = need(r, "recipient", "প্রাপকের নম্বর")
            val charge = p.optDouble(key, 0.0)
            val total = round2(amount(r) + charge)
            debit(u, "MAIN", total) // amount + the mode's charge
            pay(u, p.s("name") + " " + title, type, total, to, "চার্জ ৳${money(charge)} ${r.s("note")}".trim())
        }
        "bank_transfer.php" -> {
            val u = caller(r)
            val b = find("banks", r.s("bank_id")) ?: fail("ব্যাংক পাওয়া যায়নি")
            val ch = r.s("channel")
            if (ch !in setOf("NPSB", "BEFTN", "RTGS")) fail("সঠিক চ্যানেল দিন")
            val lc = ch.lowercase()
            if (!b.optBoolean("${lc}_enabled")) fail("${b.s("bank_name")}-এ $ch চালু নেই")
            val (holder, acc) = need(r, "account_name", "একাউন্ট হোল্ডারের নাম") to need(r, "account_number", "একাউন্ট নম্বর")
            val fee = b.optDouble("${lc}_fee", 0.0)
            val total = round2(amount(r) + fee)
            debit(u, "BANK", total) // amount + the channel's fee
            pay(u, "ব্যাংক ট্রান্সফার (${b.s("short_name")} $ch)", "BANK_TRANSFER", total, "$holder, $acc",
                "ফি ৳${money(fee)} ${r.s("note")}".trim())
        }
        "add_money.php" -> {
            val u = caller(r)
            val (amt, acc) = amount(r) to balanceType(r, "account_type")
            credit(u, acc, amt)
            pay(u, "অ্যাড মানি", "ADD_MONEY", amt, r.s("method") + " " + r.s("channel"), r.s("trx_id"), credit = true)
                .also { it.getJSONObject("data").put("credited", true) }
        }
        "upload_avatar.php" -> {
            val u = caller(r)
            val ext = r.s("file_ext").trimStart('.').lowercase().ifEmpty { "jpg" }
            if (ext !in setOf("jpg", "jpeg", "png", "webp", "gif")) fail("এই ধরনের ছবি চলবে না")
            val bytes = runCatching { Base64.getMimeDecoder().decode(r.s("image_base64").substringAfter("base64,")) }.getOrNull()
            if (bytes == null || bytes.isEmpty() || bytes.size > 5 shl 20) fail("সঠিক ছবি দিন (সর্বোচ্চ ৫ MB)")
            avatars.remove(u.s("avatar_url").substringAfterLast("/avatars/", ""))
            val file = "u${u.s("id")}_${token(6)}.$ext"
            avatars[file] = bytes
            u.put("avatar_url", "$root/avatars/$file")
            ok("প্রোফাইল ছবি আপলোড হয়েছে", "avatar_url" to u.s("avatar_url"), "user" to userJson(u))
        }
        "bkash_create_payment.php" -> {
            val u = caller(r)
            if (!settings.optBoolean("bkash_api_status")) fail("বিকাশ পেমেন্ট বন্ধ আছে")
            val p = Payment("PAY" + token(10), "ORD" + token(5), u.s("phone"), amount(r), balanceType(r, "balance_type"))
            payments[p.id] = p
            lastPayment = p.id
            ok("সফল", "bkash_url" to "$root/api/bkash_checkout.php?paymentID=${p.id}", "payment_id" to p.id, "order_id" to p.orderId)
        }
        "bkash_execute_payment.php" -> {
            if (r.s("status") != "success") fail("পেমেন্ট বাতিল করা হয়েছে")
            val p = payments[r.s("payment_id")] ?: fail("পেমেন্ট পাওয়া যায়নি")
            if (r.s("phone").isNotEmpty() && caller(r).s("phone") != p.phone) fail("পেমেন্ট পাওয়া যায়নি")
            if (p.done) fail("পেমেন্ট ইতিমধ্যে সম্পন্ন হয়েছে")
            if (!p.paid) fail("পেমেন্ট সম্পন্ন হয়নি (not paid)")
            val u = users.getValue(p.phone)
            p.done = true
            credit(u, p.type, p.amount)
            pay(u, "বিকাশ অ্যাড মানি", "ADD_MONEY", p.amount, "bKash", p.id, credit = true)
        }
        "api_info.php" -> ok("সফল", "api_info" to apiInfo(caller(r), root))
        "api_key.php" -> {
            val u = caller(r)
            when (r.s("action")) {
                "GENERATE" -> u.put("api_key", "dsk_" + token(20)).put("api_status", "ACTIVE")
                "REVOKE" -> u.put("api_key", JSONObject.NULL).put("api_status", "INACTIVE")
                else -> fail("সঠিক অ্যাকশন দিন")
            }
            ok(if (u.isNull("api_key")) "API কী বাতিল হয়েছে" else "API কী তৈরি হয়েছে", "api_info" to apiInfo(u, root))
        }
        "my_users.php" -> {
            val u = caller(r)
            ok("সফল", "sub_users" to JSONArray(users.values.filter { it.s("parent_phone") == u.s("phone") }.map {
                obj("id" to it.s("id"), "name" to it.s("name"), "phone" to it.s("phone"), "level_name" to level(it).s("level_name"),
                    "user_level_id" to it.optInt("user_level_id"), "balance" to bal(it, "MAIN"))
            }), "allowed_levels" to JSONArray(allowedLevels(u).map { obj("id" to it.getInt("id"), "level_name" to it.s("level_name")) }),
                "balance" to bal(u, "MAIN"))
        }
        "my_users_create.php" -> {
            val u = caller(r)
            val (nm, ph, pw) = Triple(need(r, "name", "নাম"), phoneArg(r, "sub_phone"), password(r))
            val lv = r.optInt("level_id", -1)
            if (allowedLevels(u).none { it.getInt("id") == lv }) fail("এই লেভেল দেওয়া যাবে না")
            if (ph in users) fail(TAKEN)
            val sub = newUser(nm, ph, r.s("email"), pw, lv, u.s("phone"))
            ok("সাব-ইউজার তৈরি হয়েছে", "user" to userJson(u), "sub_user" to userJson(sub)) // user: the signed-in parent
        }
        "my_users_transfer.php" -> {
            val u = caller(r)
            val t = users[normPhone(r.s("target_phone"))]
            if (t == null || t.s("parent_phone") != u.s("phone")) fail("এটি আপনার সাব-ইউজার নয়")
            val amt = amount(r)
            debit(u, "MAIN", amt)
            credit(t, "MAIN", amt)
            val id = record(t, "ফান্ড গ্রহণ", "FUND_TRANSFER", amt, u.s("phone"), u.s("name"), true)
            pay(u, "ফান্ড ট্রান্সফার", "FUND_TRANSFER", amt, t.s("phone"), t.s("name"), id = id)
        }
        else -> null
    }

    // ---- helpers ----

    private fun reply(ok: Boolean, msg: String, data: JSONObject) = JSONObject()
        .put("success", ok).put("status", if (ok) "success" else "error").put("message", msg).put("data", data)

    private fun ok(msg: String, vararg kv: Pair<String, Any?>) = reply(true, msg, obj(*kv))

    /** Records a money operation on u and answers "<title> সফল হয়েছে" with {trx_id, user}. */
    private fun pay(u: JSONObject, title: String, type: String, amount: Double, party: String, ref: String, note: String = "",
                    credit: Boolean = false, id: String = "TRX" + token(5)): JSONObject {
        record(u, title, type, amount, party, ref, credit, id)
        return ok("$title সফল হয়েছে$note", "trx_id" to id, "user" to userJson(u))
    }
    private fun caller(r: JSONObject) = users[normPhone(r.s("phone"))] ?: fail(NO_USER)
    private fun need(r: JSONObject, key: String, what: String) = r.s(key).trim().ifEmpty { fail("$what দিন") }
    private fun find(list: String, id: String) =
        list(settings.optJSONArray(list)).firstOrNull { it.s("id").equals(id, true) && it.optBoolean("is_active", true) }

    private fun amount(r: JSONObject): Double {
        val a = r.optDouble("amount", Double.NaN)
        if (a.isNaN() || a.isInfinite() || a <= 0) fail("সঠিক পরিমাণ দিন")
        return round2(a)
    }

    private fun password(r: JSONObject) = r.s("password").also { if (it.length < 4) fail("পাসওয়ার্ড কমপক্ষে ৪ অক্ষরের হতে হবে") }
    private fun phoneArg(r: JSONObject, key: String) = normPhone(r.s(key)).also { if (!it.matches(Regex("01\\d{9}"))) fail("সঠিক মোবাইল নম্বর দিন") }
    private fun balanceType(r: JSONObject, key: String) = r.s(key).ifEmpty { "MAIN" }.also { if (it !in LABELS) fail("সঠিক ব্যালেন্স টাইপ দিন") }

    private fun bal(u: JSONObject, kind: String) = u.optDouble("balance_" + kind.lowercase(), 0.0)
    private fun credit(u: JSONObject, kind: String, amt: Double) = u.put("balance_" + kind.lowercase(), round2(bal(u, kind) + amt))
    private fun debit(u: JSONObject, kind: String, amt: Double) {
        if (bal(u, kind) + 1e-9 < amt) fail("অপর্যাপ্ত ${LABELS[kind]} ব্যালেন্স")
        credit(u, kind, -amt)
    }

    private fun record(u: JSONObject, title: String, type: String, amount: Double, party: String, ref: String, credit: Boolean,
                       id: String = "TRX" + token(5)): String {
        val now = LocalDateTime.now()
        trx.getValue(u.s("phone")).add(0, obj("id" to id, "title" to title, "type" to type, "amount" to amount, "is_credit" to credit,
            "date" to now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")), "time" to now.format(DateTimeFormatter.ofPattern("HH:mm")),
            "recipient" to party, "reference" to ref, "status" to "SUCCESS"))
        return id
    }

    private fun newUser(name: String, phone: String, email: String, pw: String, level: Int, parent: String?): JSONObject {
        val id = (users.values.maxOf { it.optInt("id") } + 1).toString()
        val u = obj("id" to id, "name" to name, "phone" to phone, "email" to email, "password" to pw, "avatar_url" to "",
            "balance_main" to 0.0, "balance_drive" to 0.0, "balance_bank" to 0.0, "user_level_id" to level, "referral_code" to "DS" + (1000 + id.toInt()),
            "unread_notices" to notices.size, "api_key" to null, "api_status" to "INACTIVE", "is_verified" to true, "parent_phone" to parent)
        users[phone] = u
        trx[phone] = ArrayList()
        return u
    }

    private fun level(u: JSONObject) = levels.firstOrNull { it.getInt("id") == u.optInt("user_level_id") } ?: JSONObject()

    private fun allowedLevels(u: JSONObject): List<JSONObject> {
        val mine = level(u).optInt("sort_order")
        return levels.filter { it.optInt("sort_order") > mine }.sortedBy { it.optInt("sort_order") }
    }

    /** The API's user object: the stored user without password/parent, plus the level's name and badge colour. */
    private fun userJson(u: JSONObject) = JSONObject().apply {
        for (k in USER_KEYS) put(k, (if (k == "level_name" || k == "badge_color") level(u) else u).opt(k) ?: JSONObject.NULL)
    }

    private fun apiInfo(u: JSONObject, root: String): JSONObject {
        val l = level(u)
        return obj("api_key" to u.opt("api_key"), "api_status" to u.s("api_status"), "has_api_key" to !u.isNull("api_key"),
            "level_name" to l.s("level_name"), "recharge_commission_percent" to l.optDouble("recharge_commission", 0.0),
            "add_money_commission_per_thousand" to l.optDouble("add_money_commission", 0.0),
            "banking_commission_fixed" to l.optDouble("banking_commission", 0.0),
            "bill_pay_commission_fixed" to l.optDouble("bill_pay_commission", 0.0),
            "recharge_endpoint" to "$root/api/v1/recharge.php", "balance_endpoint" to "$root/api/v1/balance.php",
            "status_endpoint" to "$root/api/v1/status.php", "docs_url" to "$root/api/docs.php", "pdf_url" to "$root/api/docs.php")
    }

    private fun token(bytes: Int) = ByteArray(bytes).also { rnd.nextBytes(it) }.joinToString("") { "%02X".format(it) }

    companion object {
        private const val NO_USER = "ব্যবহারকারী পাওয়া যায়নি"
        private const val TAKEN = "এই মোবাইল নম্বরে ইতিমধ্যে অ্যাকাউন্ট আছে"
        private val OPERATORS = setOf("GP", "ROBI", "AIRTEL", "TELETALK", "SKITTO", "BANGLALINK")
        private val LABELS = mapOf("MAIN" to "মেইন", "DRIVE" to "ড্রাইভ", "BANK" to "ব্যাংক")
        private val USER_KEYS = ("id name phone email avatar_url balance_main balance_drive balance_bank user_level_id level_name " +
            "badge_color referral_code unread_notices api_key api_status is_verified").split(" ")

        fun defaultSeed(): InputStream = BackendServer::class.java.getResourceAsStream("/stubs/backend/seed.json")
            ?: error("resource /stubs/backend/seed.json not on the class path")

        private fun fail(msg: String): Nothing = throw Fail(msg)
        private fun round2(v: Double) = Math.round(v * 100.0) / 100.0
        private fun money(v: Double) = String.format(Locale.US, "%.2f", v)
        private fun copy(o: JSONObject) = JSONObject(o.toString())
        private fun list(a: JSONArray?) = if (a == null) emptyList() else (0 until a.length()).map { a.getJSONObject(it) }
        private fun obj(vararg kv: Pair<String, Any?>) = JSONObject().apply { kv.forEach { put(it.first, it.second ?: JSONObject.NULL) } }

        /** Android's optString gives "null" for a JSON null; this gives "". */
        private fun JSONObject.s(key: String): String = if (isNull(key)) "" else optString(key, "")

        /** Digits only; an 880 country prefix becomes the local 0-prefixed form. */
        private fun normPhone(p: String) = p.filter { it.isDigit() }.let { if (it.length == 13 && it.startsWith("880")) it.substring(2) else it }
    }
}

/** Runs the stand-in on 127.0.0.1, port args[0] (default 8080); prints the base URL and blocks. */
fun main(args: Array<String>) {
    println(BackendServer().start(args.firstOrNull()?.toIntOrNull() ?: 8080).baseUrl)
    Thread.currentThread().join()
}
