/*
 * Stand-in for the Belbevel app's server (its PHP JSON API under api/<name>.php). This is NOT the real
 * backend: it keeps accounts, wallets, bids, results and chats in memory, seeded from seed.json,
 * so that tests and local runs of the app have something real to talk to.
 *
 * This file: the seed file's shape, the in-memory entities and the rules shared by the endpoints
 * (market sessions by the clock, bet validation, wallet ledger, result settlement, realtime version).
 */
package com.belbevel.stubs.server

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.nio.file.Files
import java.nio.file.Path
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.Random
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

// ---- Seed file shape. Every property has a default, so Gson keeps the default for a missing key.

class SeedApp(
    val appName: String = "BELBEVEL", val maintenance: Boolean = false,
    val latestVersionCode: Int = 11, val latestVersionName: String = "1.0.10", val minVersionCode: Int = 1,
    val forceUpdate: Boolean = false, val updateTitle: String = "", val updateNotes: String = "",
    val updateMessage: String = "", val betLeadMinutes: Int = 0, val signupBonus: Double = 0.0,
    val features: Map<String, Boolean> = emptyMap(),
)
class SeedContact(val whatsapp: String = "", val call: String = "", val email: String = "")
class SeedBanner(val id: Int = 0, val title: String = "", val image: String = "", val linkUrl: String = "")
class SeedVideo(val title: String = "", val category: String = "", val description: String = "", val videoUrl: String = "")
class SeedPayment(
    val minDeposit: Double = 100.0, val maxDeposit: Double = 50000.0, val imbEnabled: Boolean = false,
    val upiEnabled: Boolean = false, val qrEnabled: Boolean = false, val bankEnabled: Boolean = false,
    val upiIntentEnabled: Boolean = false, val paymentModes: List<String> = emptyList(), val upi: String = "",
    val upiName: String = "", val qrImage: String = "", val bankName: String = "", val accountNo: String = "",
    val ifsc: String = "", val whatsapp: String = "", val quickAmounts: List<Int> = emptyList(), val note: String = "",
    val firstDepositBonusPercent: Double = 0.0, val everyDepositBonusPercent: Double = 0.0,
)
class SeedWithdraw(
    val minWithdraw: Double = 1000.0, val maxWithdraw: Double = 100000.0, val processingTime: String = "",
    val timing: String = "", val availability: String = "", val note: String = "", val important: String = "",
    val quickAmounts: List<Int> = emptyList(),
)
class SeedReferral(val referrerBonus: Double = 0.0, val howItWorks: List<String> = emptyList())
class SeedAccount(
    val name: String = "", val mobile: String = "", val mpin: String = "", val email: String = "",
    val balance: Double = 0.0, val referralCode: String = "",
)
/** A main-market sub-game, a Starline bet type or a Gali bet type. `kind` decides the number rule. */
class SeedSubgame(
    val id: Int = 0, val key: String = "", val name: String = "", val tileKey: String = "", val kind: String = "any",
    val betType: String = "", val mode: String? = null, val emoji: String? = null, val openOnly: Boolean = false,
    val bulk: Boolean = false, val minBet: Double = 10.0, val maxBet: Double = 10000.0, val rate: Double = 0.0,
)
/** A main market (open_time/close_time) or a Starline slot / Gali game (time). */
class SeedGame(val id: Int = 0, val name: String = "", val openTime: String = "", val closeTime: String = "", val time: String = "")
class SeedResult(val type: String = "main", val gameId: Int = 0, val daysAgo: Int = 0, val open: String? = null, val close: String? = null)

class Seed(
    val app: SeedApp = SeedApp(), val support: SeedContact = SeedContact(), val notice: List<String> = emptyList(),
    val banners: List<SeedBanner> = emptyList(), val videos: List<SeedVideo> = emptyList(),
    val payment: SeedPayment = SeedPayment(), val withdraw: SeedWithdraw = SeedWithdraw(),
    val referral: SeedReferral = SeedReferral(), val accounts: List<SeedAccount> = emptyList(),
    val subgames: List<SeedSubgame> = emptyList(), val markets: List<SeedGame> = emptyList(),
    val starlineTypes: List<SeedSubgame> = emptyList(), val starlineSlots: List<SeedGame> = emptyList(),
    val galiTypes: List<SeedSubgame> = emptyList(), val galiGames: List<SeedGame> = emptyList(),
    val results: List<SeedResult> = emptyList(),
) {
    companion object {
        fun load(path: Path): Seed = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            .fromJson(Files.readString(path), Seed::class.java)

        /** -Dbelbevel.stub.seed=FILE, else stubs/server/seed.json in the working directory or a parent. */
        fun defaultPath(): Path {
            System.getProperty("belbevel.stub.seed")?.let { return Path.of(it) }
            var dir: Path? = Path.of("").toAbsolutePath()
            while (dir != null) {
                val p = dir.resolve("stubs/server/seed.json")
                if (Files.exists(p)) return p
                dir = dir.parent
            }
            error("stubs/server/seed.json not found; pass the seed file's path")
        }
    }
}

// ---- In-memory entities.

class Account(
    val id: Int, var name: String, val mobile: String, var mpin: String, var email: String, var balance: Double,
    val createdAt: LocalDateTime, val referralCode: String,
) {
    var referredBy: Int? = null
    var pushEnabled = true
    var referralCount = 0
    var referralEarnings = 0.0
}
class Tx(val id: Int, val userId: Int, val type: String, val description: String, val amount: Double, val at: LocalDateTime)
class Bid(
    val id: Int, val userId: Int, val source: String, val gameId: Int, val gameName: String, val subName: String,
    val kind: String, val number: String, val amount: Double, val betOn: String, val rate: Double,
    val date: LocalDate, val at: LocalDateTime,
) {
    var status = "pending"
    var win = 0.0
}
class Deposit(val id: Int, val orderId: String, val userId: Int, val amount: Double, val method: String, val at: LocalDateTime) {
    var status = "pending"
    var utr: String? = null
}
class Withdrawal(val id: Int, val requestNo: String, val userId: Int, val amount: Double, val at: LocalDateTime) {
    var status = "pending"
}
class Bank(
    val id: Int, val userId: Int, var holder: String, var account: String, var bankName: String,
    var ifsc: String, var upi: String, var branch: String,
)
class Chat(val id: Int, val userId: Int) { var status = "open" }
class ChatMsg(
    val id: Int, val chatId: Int, val fromUser: Boolean, val text: String, val type: String,
    val url: String?, val at: LocalDateTime,
)
class StoredFile(val contentType: String, val bytes: ByteArray)
class PushToken(var userId: Int?, val token: String, val platform: String)
class Otp(val code: String, val expires: LocalDateTime)
class DayResult(var open: String? = null, var close: String? = null)
class BetLine(val number: String, val amount: Double, val betOn: String)
class MarketSession(val openEnabled: Boolean, val closeEnabled: Boolean, val openPublished: Boolean, val closePublished: Boolean)

/** An answer the app reads as a failure: {success:false, message}, with the given HTTP status. */
class ApiError(val status: Int, override val message: String) : RuntimeException(message)

fun refuse(message: String): Nothing = throw ApiError(200, message)

/** Real wall-clock ms through java.time, which Robolectric's clock shadows leave alone. */
fun wallMillis(): Long = Clock.systemUTC().millis()

val DATE_LABEL: DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)
val TIME_LABEL: DateTimeFormatter = DateTimeFormatter.ofPattern("hh:mm a", Locale.US)
val STAMP: DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.US)

/** Balances and amounts as the app shows them after its own clean-up: "5000.00". */
fun money(x: Double): String = String.format(Locale.US, "%.2f", x)
/** 10.0 -> "10", 10.5 -> "10.50". */
fun plain(x: Double): String = if (x % 1.0 == 0.0) x.toLong().toString() else money(x)
fun digitOf(panna: String): String = (panna.sumOf { it.digitToInt() } % 10).toString()

/** All state of the stand-in; callers hold its monitor (synchronized(state)) while they use it. */
class StubState(val seed: Seed) {
    /** The clock that opens and closes markets; tests may replace it. */
    var clock: Clock = Clock.systemDefaultZone()

    val accounts = mutableListOf<Account>()
    val tokens = mutableMapOf<String, Int>()
    val otps = mutableMapOf<String, Otp>()
    val ledger = mutableListOf<Tx>()
    val bids = mutableListOf<Bid>()
    val deposits = mutableListOf<Deposit>()
    val withdrawals = mutableListOf<Withdrawal>()
    val banks = mutableListOf<Bank>()
    val chats = mutableListOf<Chat>()
    val messages = mutableListOf<ChatMsg>()
    val files = mutableMapOf<String, StoredFile>()
    val pushTokens = mutableListOf<PushToken>()
    val results = mutableMapOf<String, DayResult>()
    val idempotent = mutableMapOf<String, Reply>()

    var maintenance = seed.app.maintenance
    var latestVersionCode = seed.app.latestVersionCode
    var latestVersionName = seed.app.latestVersionName
    var minVersionCode = seed.app.minVersionCode
    var forceUpdate = seed.app.forceUpdate

    private var seq = 1000
    private val random = Random()
    fun nextId() = ++seq

    init {
        val now = now()
        for (a in seed.accounts) {
            val acc = Account(nextId(), a.name, a.mobile, a.mpin, a.email, 0.0, now.minusDays(30),
                a.referralCode.ifBlank { "BEL" + a.mobile.takeLast(5) })
            accounts += acc
            if (a.balance > 0) credit(acc, "deposit", "Opening balance", a.balance, now.minusDays(30))
        }
        for (r in seed.results) results[resultKey(r.type, r.gameId, today().minusDays(r.daysAgo.toLong()))] = DayResult(r.open, r.close)
    }

    fun now(): LocalDateTime = LocalDateTime.now(clock)
    fun today(): LocalDate = now().toLocalDate()

    // ---- accounts, tokens, OTPs

    fun accountByMobile(mobile: String) = accounts.firstOrNull { it.mobile == mobile }
    fun accountByToken(token: String) = tokens[token]?.let { id -> accounts.firstOrNull { it.id == id } }
    fun issueToken(a: Account): String = UUID.randomUUID().toString().replace("-", "").also { tokens[it] = a.id }
    fun revokeTokens(a: Account) { tokens.values.removeIf { it == a.id } }

    fun createAccount(name: String, mobile: String, mpin: String, email: String, referrer: Account?): Account {
        val a = Account(nextId(), name, mobile, mpin, email, 0.0, now(), "BEL" + mobile.takeLast(5))
        accounts += a
        if (seed.app.signupBonus > 0) credit(a, "bonus", "Sign-up bonus", seed.app.signupBonus)
        if (referrer != null) {
            a.referredBy = referrer.id
            referrer.referralCount++
            val bonus = seed.referral.referrerBonus
            if (bonus > 0) {
                referrer.referralEarnings += bonus
                credit(referrer, "bonus", "Referral bonus · ${mobile.take(2)}******${mobile.takeLast(2)}", bonus)
            }
        }
        return a
    }

    /** Purposes the app may name for a reset ("forgot", "reset_password", ...) share one code. */
    fun purposeKey(purpose: String) = if (purpose.lowercase().let { it.contains("reset") || it.contains("forgot") }) "reset" else purpose.lowercase()

    fun issueOtp(mobile: String, purpose: String): String {
        val code = String.format("%06d", random.nextInt(1_000_000))
        otps["$mobile|${purposeKey(purpose)}"] = Otp(code, now().plusMinutes(10))
        println("[belbevel-stub] OTP for $mobile (${purposeKey(purpose)}): $code")
        return code
    }

    fun lastOtp(mobile: String, purpose: String): String? = otps["$mobile|${purposeKey(purpose)}"]?.code

    /** A right, unexpired code is used up. */
    fun checkOtp(mobile: String, purpose: String, code: String): Boolean {
        val key = "$mobile|${purposeKey(purpose)}"
        val otp = otps[key] ?: return false
        if (otp.code != code.trim() || otp.expires.isBefore(now())) return false
        otps.remove(key)
        return true
    }

    // ---- wallet ledger

    fun credit(a: Account, type: String, desc: String, amount: Double, at: LocalDateTime = now()) {
        a.balance += amount
        ledger += Tx(nextId(), a.id, type, desc, amount, at)
    }

    fun debit(a: Account, type: String, desc: String, amount: Double) {
        a.balance -= amount
        ledger += Tx(nextId(), a.id, type, desc, amount, now())
    }

    // ---- markets, slots and results

    fun resultKey(type: String, gameId: Int, date: LocalDate) = "$type:$gameId:$date"
    fun result(type: String, gameId: Int, date: LocalDate = today()) = results[resultKey(type, gameId, date)]

    /** "HH:mm" to minutes of the day; "24:00" is 1440, the end of the day. */
    fun minutes(t: String): Int = t.trim().split(":").let { it[0].toInt() * 60 + it.getOrElse(1) { "0" }.toInt() }
    fun display(t: String): String = minutes(t).coerceIn(0, 1439).let { LocalTime.of(it / 60, it % 60).format(TIME_LABEL) }
    private fun minutesNow() = now().let { it.hour * 60 + it.minute }

    /** Open session takes bets until open_time, close session until close_time, each until its result. */
    fun session(m: SeedGame): MarketSession {
        val r = result("main", m.id)
        val lead = seed.app.betLeadMinutes
        val n = minutesNow()
        val openPub = r?.open != null
        val closePub = r?.close != null
        return MarketSession(!openPub && n < minutes(m.openTime) - lead, !closePub && n < minutes(m.closeTime) - lead, openPub, closePub)
    }

    /** A Starline slot or Gali game takes bets until its time, and not after its result. */
    fun slotOpen(type: String, g: SeedGame): Boolean =
        result(type, g.id) == null && minutesNow() < minutes(g.time) - seed.app.betLeadMinutes

    fun mainResultDisplay(m: SeedGame): String {
        val r = result("main", m.id)
        val o = r?.open
        val c = r?.close
        return "${o ?: "***"}-${o?.let(::digitOf) ?: "*"}${c?.let(::digitOf) ?: "*"}-${c ?: "***"}"
    }

    // ---- bets

    fun validNumber(kind: String, n: String): Boolean {
        fun panna(s: String) = s.length == 3 && s.all { it.isDigit() }
        return when (kind) {
            "digit", "left", "right" -> n.matches(Regex("\\d"))
            "jodi" -> n.matches(Regex("\\d{2}"))
            "sp" -> panna(n) && n.toSet().size == 3
            "dp" -> panna(n) && n.toSet().size == 2
            "tp" -> panna(n) && n.toSet().size == 1
            "panna" -> panna(n)
            "odd_even" -> n == "0" || n == "1"
            "half_sangam_a" -> n.matches(Regex("\\d{3}\\|\\d"))
            "half_sangam_b" -> n.matches(Regex("\\d\\|\\d{3}"))
            "full_sangam" -> n.matches(Regex("\\d{3}\\|\\d{3}"))
            else -> n.matches(Regex("\\d{1,3}"))
        }
    }

    /** Checks every line (number, limits) and the balance for all of them, then debits and records. */
    fun placeBets(u: Account, source: String, gameId: Int, gameName: String, sub: SeedSubgame, lines: List<BetLine>): List<Bid> {
        if (lines.isEmpty()) refuse("No bids selected")
        val norm = lines.map { l ->
            val n = l.number.trim().let { if (sub.kind == "odd_even") it.lowercase().replace("odd", "1").replace("even", "0") else it }
            if (!validNumber(sub.kind, n)) refuse("Invalid number '${l.number}' for ${sub.name}")
            if (l.amount < sub.minBet) refuse("Minimum bet for ${sub.name} is ₹${plain(sub.minBet)}")
            if (l.amount > sub.maxBet) refuse("Maximum bet for ${sub.name} is ₹${plain(sub.maxBet)}")
            BetLine(n, l.amount, l.betOn)
        }
        if (norm.sumOf { it.amount } > u.balance + 1e-9) refuse("Insufficient balance")
        return norm.map { l ->
            val bid = Bid(nextId(), u.id, source, gameId, gameName, sub.name, sub.kind, l.number, l.amount, l.betOn,
                sub.rate, today(), now())
            bids += bid
            val session = if (l.betOn.isNotEmpty()) " (${l.betOn.uppercase()})" else ""
            debit(u, "bet", "Bet · $gameName · ${sub.name} · ${l.number}$session", l.amount)
            bid
        }
    }

    /** The winning number for a bid under a result, or null while the needed part is not out yet. */
    private fun winning(b: Bid, r: DayResult): String? {
        val o = r.open
        val c = r.close
        val od = o?.let(::digitOf)
        val cd = c?.let(::digitOf)
        val close = b.betOn == "close"
        return when (b.source) {
            "starline" -> if (b.kind == "digit") od else o
            "gali" -> when (b.kind) { "left" -> o?.take(1); "right" -> o?.takeLast(1); else -> o }
            else -> when (b.kind) {
                "digit" -> if (close) cd else od
                "odd_even" -> (if (close) cd else od)?.let { (it.toInt() % 2).toString() }
                "jodi" -> if (od != null && cd != null) od + cd else null
                "half_sangam_a" -> if (o != null && cd != null) "$o|$cd" else null
                "half_sangam_b" -> if (od != null && c != null) "$od|$c" else null
                "full_sangam" -> if (o != null && c != null) "$o|$c" else null
                else -> if (close) c else o
            }
        }
    }

    /** Stores a result (Gali: the jodi in open; Starline: the panna in open) and settles the day's bids. */
    fun declareResult(type: String, gameId: Int, open: String?, close: String?, date: LocalDate = today()) {
        val r = results.getOrPut(resultKey(type, gameId, date)) { DayResult() }
        if (open != null) r.open = open
        if (close != null) r.close = close
        for (b in bids.filter { it.source == type && it.gameId == gameId && it.date == date && it.status == "pending" }) {
            val w = winning(b, r) ?: continue
            if (b.number == w) {
                b.status = "won"
                b.win = b.amount * b.rate
                accounts.firstOrNull { it.id == b.userId }?.let { credit(it, "win", "Won · ${b.gameName} · ${b.subName} · ${b.number}", b.win) }
            } else b.status = "lost"
        }
        bumpVersion()
    }

    // ---- deposits and withdrawals settled by the billing side (test code only)

    fun setDepositStatus(orderId: String, status: String): Boolean {
        val d = deposits.firstOrNull { it.orderId == orderId } ?: return false
        if (d.status != "pending") return d.status == status
        d.status = status
        if (status == "approved") accounts.firstOrNull { it.id == d.userId }?.let { credit(it, "deposit", "Deposit · ${d.orderId}", d.amount) }
        return true
    }

    fun setWithdrawalStatus(requestNo: String, status: String): Boolean {
        val w = withdrawals.firstOrNull { it.requestNo == requestNo } ?: return false
        if (w.status != "pending") return w.status == status
        w.status = status
        if (status == "rejected") accounts.firstOrNull { it.id == w.userId }?.let { credit(it, "refund", "Withdrawal refund · ${w.requestNo}", w.amount) }
        return true
    }

    // ---- realtime version: moves on results, on bumps, and when a market/slot opens or closes

    private val versionLock = Object()
    /** Starts at the wall clock in ms, so a newer server in the same JVM never goes below an older one. */
    @Volatile var version: Long = wallMillis()
        private set
    private var signature = ""

    fun bumpVersion(): Long = synchronized(versionLock) {
        version = maxOf(version + 1, wallMillis())
        versionLock.notifyAll()
        version
    }

    /** Called with the state's monitor held. */
    fun refreshSignature() {
        val sig = seed.markets.joinToString { m -> session(m).let { "${it.openEnabled}${it.closeEnabled}" } } +
            seed.starlineSlots.joinToString { slotOpen("starline", it).toString() } +
            seed.galiGames.joinToString { slotOpen("gali", it).toString() }
        if (signature.isNotEmpty() && sig != signature) bumpVersion()
        signature = sig
    }

    /** Long polls waiting now (a test waits for the app's watcher to be in one). */
    val waiters = AtomicInteger()

    /** Long poll: returns once the version passes `since`, or when the timeout ends. */
    fun awaitVersion(since: Long, timeoutMs: Long): Long {
        val deadline = wallMillis() + timeoutMs
        waiters.incrementAndGet()
        try {
            while (true) {
                synchronized(this) { refreshSignature() }
                synchronized(versionLock) {
                    val left = deadline - wallMillis()
                    if (version > since || left <= 0) return version
                    try {
                        versionLock.wait(minOf(left, 1000L))
                    } catch (_: InterruptedException) {
                        return version
                    }
                }
            }
        } finally {
            waiters.decrementAndGet()
        }
    }
}
