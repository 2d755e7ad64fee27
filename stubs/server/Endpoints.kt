/*
 * Stand-in for the Belbevel app's server (its PHP JSON API under api/<name>.php). This is NOT the real
 * backend; it answers the app's calls from the in-memory state in StubState.
 *
 * This file: one function per api/<name>.php script, each switching on the `action` parameter, with the
 * JSON keys that the app's data/model classes and screens read.
 */
package com.belbevel.stubs.server

import com.google.gson.JsonParser
import java.net.URLEncoder
import java.time.LocalDate
import java.time.format.DateTimeParseException
import java.util.Locale

class Endpoints(private val st: StubState) {
    private val seed = st.seed
    private val emailRx = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

    /** Runs one API call; throws ApiError for refusals. Everything but the long poll holds the state's monitor. */
    fun dispatch(script: String, req: Req): Reply {
        if (script == "realtime.php") return realtime(req)
        synchronized(st) {
            // A repeated idempotency key of the same user and action answers the first success again.
            val key = req.str("idempotency_key")
            val uid = if (key.isEmpty()) null else optionalUser(req)?.id
            val cacheKey = "$uid|$script|${req.action}|$key"
            if (uid != null) st.idempotent[cacheKey]?.let { return it }
            val reply = when (script) {
                "auth.php" -> auth(req)
                "dashboard.php" -> dashboard(req)
                "games.php" -> games(req)
                "place_bet.php" -> placeBet(req)
                "special.php" -> special(req)
                "bids.php" -> bidsHistory(req)
                "wallet.php" -> wallet(req)
                "wallet_ops.php" -> walletOps(req)
                "bank.php" -> bank(req)
                "profile.php" -> profile(req)
                "push.php" -> push(req)
                "support.php" -> support(req)
                "content.php" -> content(req)
                "app_config.php" -> appConfig(req)
                "app_update.php" -> appUpdate(req)
                else -> throw ApiError(404, "Unknown endpoint $script")
            }
            if (uid != null && reply.json["success"] == true) st.idempotent[cacheKey] = reply
            return reply
        }
    }

    // ---- shared helpers

    private fun ok(message: String, data: Any? = null) = Reply(200, linkedMapOf("success" to true, "message" to message, "data" to data))
    private fun unknown(req: Req): Nothing = throw ApiError(400, "Unknown action '${req.action}'")

    private fun user(req: Req): Account {
        val t = req.token ?: throw ApiError(401, "Unauthorized. Token required")
        return st.accountByToken(t) ?: throw ApiError(401, "Invalid or expired token")
    }

    /** Public endpoints read the user when a known token comes along, and ignore any other. */
    private fun optionalUser(req: Req): Account? = req.token?.let { st.accountByToken(it) }

    private fun mobileParam(req: Req): String {
        val m = req.str("mobile").filter { it.isDigit() }
        if (m.length != 10) refuse("Enter a valid 10-digit mobile number")
        return m
    }

    private fun mpinParam(value: String): String {
        if (!value.matches(Regex("\\d{4,8}"))) refuse("MPIN must be 4 to 8 digits")
        return value
    }

    private fun amountParam(req: Req, name: String = "amount"): Double =
        req.str(name).toDoubleOrNull()?.takeIf { it > 0 && it.isFinite() } ?: refuse("Enter a valid amount")

    private fun mask(mobile: String) = "+91 ******" + mobile.takeLast(4)
    private fun initials(name: String) = name.split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }
    private fun abs(req: Req, path: String) = if (path.startsWith("http")) path else req.baseUrl + path.removePrefix("/")
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8").replace("+", "%20")

    private fun userJson(a: Account) = linkedMapOf(
        "id" to a.id, "name" to a.name, "mobile" to a.mobile, "email" to a.email,
        "balance" to a.balance, "formatted_balance" to money(a.balance),
    )

    private fun page(req: Req, defLimit: Int): Pair<Int, Int> =
        req.int("limit", defLimit).coerceIn(1, 500) to req.int("offset", 0).coerceAtLeast(0)

    private fun <T> paged(all: List<T>, limit: Int, offset: Int, key: String, map: (T) -> Any): Map<String, Any> {
        val items = all.drop(offset).take(limit)
        return linkedMapOf(key to items.map(map), "total" to all.size, "offset" to offset, "limit" to limit,
            "has_more" to (offset + items.size < all.size))
    }

    private fun market(id: Int) = seed.markets.firstOrNull { it.id == id } ?: refuse("Market not found")

    // ---- auth.php

    private fun auth(req: Req): Reply = when (req.action) {
        "send_otp" -> {
            val mobile = mobileParam(req)
            val purpose = st.purposeKey(req.str("purpose").ifBlank { "register" })
            val exists = st.accountByMobile(mobile) != null
            if (purpose == "register" && exists) refuse("This mobile number is already registered. Please login.")
            if (purpose == "reset" && !exists) refuse("No account found for this mobile number")
            st.issueOtp(mobile, purpose)
            ok("OTP sent to ${mask(mobile)}", mapOf("mobile" to mobile, "purpose" to purpose, "expires_in" to 600))
        }
        "register" -> {
            val mobile = mobileParam(req)
            val mpin = mpinParam(req.str("password"))
            if (st.accountByMobile(mobile) != null) refuse("This mobile number is already registered. Please login.")
            val email = req.str("email")
            if (email.isNotEmpty() && !emailRx.matches(email)) refuse("Enter a valid email address")
            val ref = req.str("ref")
            val referrer = if (ref.isEmpty()) null else st.accounts.firstOrNull { it.referralCode.equals(ref, true) } ?: refuse("Invalid referral code")
            if (!st.checkOtp(mobile, "register", req.str("otp"))) refuse("Invalid or expired OTP")
            val a = st.createAccount(req.str("name").ifBlank { mobile }, mobile, mpin, email, referrer)
            ok("Account created successfully", authData(a, seed.app.signupBonus))
        }
        "login" -> {
            val mobile = mobileParam(req)
            val a = st.accountByMobile(mobile)
            if (a == null || a.mpin != req.str("password")) refuse("Invalid mobile number or MPIN")
            ok("Login successful", authData(a, 0.0))
        }
        "forgot" -> {
            val mobile = mobileParam(req)
            st.accountByMobile(mobile) ?: refuse("No account found for this mobile number")
            st.issueOtp(mobile, "reset")
            ok("Reset code sent to ${mask(mobile)}", mapOf("mobile" to mobile, "expires_in" to 600))
        }
        "reset_password" -> {
            val mobile = mobileParam(req)
            val a = st.accountByMobile(mobile) ?: refuse("No account found for this mobile number")
            val mpin = mpinParam(req.str("password"))
            if (!st.checkOtp(mobile, "reset", req.str("otp"))) refuse("Invalid or expired OTP")
            a.mpin = mpin
            st.revokeTokens(a)
            ok("MPIN reset successfully. Please login with your new MPIN.")
        }
        "change_mpin" -> {
            val a = user(req)
            if (req.str("current_mpin") != a.mpin) refuse("Current MPIN is incorrect")
            val newMpin = mpinParam(req.str("new_mpin"))
            if (newMpin != req.str("confirm_mpin")) refuse("New MPIN and confirm MPIN do not match")
            a.mpin = newMpin
            ok("MPIN changed successfully")
        }
        "logout" -> {
            req.token?.let { st.tokens.remove(it) }
            ok("Logged out")
        }
        else -> unknown(req)
    }

    private fun authData(a: Account, bonus: Double) = linkedMapOf(
        "token" to st.issueToken(a), "user" to userJson(a), "signup_bonus" to bonus, "prompt_biometric" to true,
    )

    // ---- dashboard.php, games.php

    private fun dashboard(req: Req): Reply {
        val u = optionalUser(req)
        val f = seed.app.features
        return ok("OK", linkedMapOf(
            "notice" to seed.notice.joinToString("   •   "),
            "whatsapp_number" to seed.support.whatsapp,
            "banners" to seed.banners.map { mapOf("id" to it.id, "title" to it.title, "image_url" to abs(req, "files/" + it.image), "link_url" to if (it.linkUrl.isBlank()) "" else abs(req, it.linkUrl)) },
            "markets" to seed.markets.map { marketJson(it) },
            "gali_markets" to seed.galiGames.map { galiJson(it) },
            "starline_enabled" to (f["starline"] ?: true),
            "gali_enabled" to (f["gali"] ?: true),
            "user_name" to u?.name,
            "balance" to u?.balance,
            "formatted_balance" to u?.let { money(it.balance) },
        ))
    }

    private fun marketJson(m: SeedGame): Map<String, Any?> {
        val s = st.session(m)
        val (text, session) = when {
            s.openEnabled -> "Betting is Running Now" to "open"
            s.closeEnabled -> "Running for Close" to "close"
            else -> "Market Closed" to "closed"
        }
        return linkedMapOf(
            "id" to m.id, "name" to m.name, "initials" to initials(m.name),
            "open_time" to st.display(m.openTime), "close_time" to st.display(m.closeTime),
            "status_text" to text, "status_code" to if (s.closeEnabled) "OPEN" else "CLOSED",
            "result_display" to st.mainResultDisplay(m), "is_playable" to s.closeEnabled,
            "default_bet_on" to if (s.openEnabled) "open" else "close", "session" to session,
        )
    }

    private fun subgameJson(g: SeedSubgame, index: Int) = linkedMapOf(
        "id" to g.id, "name" to g.name, "slug" to g.tileKey, "emoji" to g.emoji, "open_only" to g.openOnly,
        "min_bet" to g.minBet, "max_bet" to g.maxBet, "rate_win" to g.rate, "bulk" to g.bulk, "mode" to g.mode,
        "tile_key" to g.tileKey, "sort_order" to index + 1,
    )

    private fun games(req: Req): Reply {
        if (req.action != "subgames") unknown(req)
        val m = market(req.int("game_id"))
        val s = st.session(m)
        val lead = seed.app.betLeadMinutes
        fun cutoff(t: String) = st.display(String.format(Locale.US, "%02d:%02d", (st.minutes(t) - lead) / 60, (st.minutes(t) - lead) % 60))
        val note = when {
            !s.closeEnabled -> "Market is closed for today."
            !s.openEnabled -> "Open session is closed. Close session bets only."
            else -> null
        }
        return ok("OK", linkedMapOf(
            "game" to mapOf("id" to m.id, "name" to m.name),
            "subgames" to seed.subgames.mapIndexed { i, g -> subgameJson(g, i) },
            "session" to linkedMapOf(
                "default_bet_on" to if (s.openEnabled) "open" else "close",
                "open_enabled" to s.openEnabled, "close_enabled" to s.closeEnabled,
                "open_result_published" to s.openPublished, "close_result_published" to s.closePublished,
                "is_market_open" to s.closeEnabled, "status_note" to note,
                "label" to "${m.name} · ${st.display(m.openTime)} - ${st.display(m.closeTime)}",
                "bet_lead_minutes" to lead,
                "open_bet_cutoff" to cutoff(m.openTime), "close_bet_cutoff" to cutoff(m.closeTime),
                "open_cutoff_reached" to !s.openEnabled, "close_cutoff_reached" to !s.closeEnabled,
            ),
            "formatted_balance" to optionalUser(req)?.let { money(it.balance) },
        ))
    }

    // ---- place_bet.php

    private fun placeBet(req: Req): Reply {
        val u = user(req)
        val m = market(req.int("game_id"))
        val sub = seed.subgames.firstOrNull { it.id == req.int("sub_game_id") } ?: refuse("Invalid game type")
        val lines = if (req.action == "place_multiple") selections(req) else
            listOf(BetLine(req.str("number"), amountParam(req), req.str("bet_on").lowercase().ifBlank { "open" }))
        val s = st.session(m)
        if (!s.closeEnabled) refuse("${m.name} is closed for today")
        for (l in lines) {
            if (l.betOn != "open" && l.betOn != "close") refuse("Choose the open or close session")
            if ((l.betOn == "open" || sub.openOnly) && !s.openEnabled) refuse(
                if (sub.openOnly) "${sub.name} can only be played before the open result" else "Open session is closed for ${m.name}")
        }
        val placed = st.placeBets(u, "main", m.id, m.name, sub, lines.map { if (sub.openOnly) BetLine(it.number, it.amount, "open") else it })
        return ok(if (placed.size == 1) "Bid placed successfully" else "${placed.size} bids placed successfully", betResult(u, placed))
    }

    private fun selections(req: Req): List<BetLine> {
        val fallbackOn = req.str("bet_on").lowercase().ifBlank { "open" }
        val arr = try { JsonParser.parseString(req.str("selections")).asJsonArray } catch (_: Exception) { refuse("Invalid selections") }
        return arr.map { e ->
            val o = try { e.asJsonObject } catch (_: Exception) { refuse("Invalid selections") }
            val number = (o.get("value") ?: o.get("number"))?.asString?.trim().orEmpty()
            val amount = try { o.get("amount")?.asString?.toDoubleOrNull() } catch (_: Exception) { null }
            BetLine(number, amount?.takeIf { it > 0 } ?: refuse("Enter a valid amount for $number"),
                o.get("bet_on")?.asString?.lowercase()?.ifBlank { null } ?: fallbackOn)
        }
    }

    private fun betResult(u: Account, placed: List<Bid>) = linkedMapOf(
        "bid_id" to placed.first().id, "bid_ids" to placed.map { it.id }, "placed" to placed.size,
        "total_amount" to placed.sumOf { it.amount }, "balance" to u.balance, "formatted_balance" to money(u.balance),
    )

    // ---- special.php (Starline, Gali, charts games, rates)

    private fun starlineJson(g: SeedGame): Map<String, Any?> {
        val open = st.slotOpen("starline", g)
        val r = st.result("starline", g.id)?.open
        val t = st.display(g.time)
        return linkedMapOf(
            "id" to g.id, "name" to g.name.ifBlank { t }, "status" to if (open) "open" else "closed",
            "display_time" to t, "time" to g.time, "time_label" to t, "result_time" to t, "close_time" to t,
            "is_open" to open, "has_result" to (r != null),
            "status_label" to if (open) "Running Now" else if (r != null) "Result Declared" else "Closed for today",
            "result_display" to (r?.let { "$it-${digitOf(it)}" } ?: "***-*"),
        )
    }

    private fun galiJson(g: SeedGame): Map<String, Any?> {
        val open = st.slotOpen("gali", g)
        val r = st.result("gali", g.id)?.open
        val t = st.display(g.time)
        return linkedMapOf(
            "id" to g.id, "name" to g.name, "status" to if (open) "open" else "closed", "display_time" to t,
            "time" to t, "time_label" to t, "result_time" to t, "close_time" to t, "is_open" to open,
            "has_result" to (r != null), "status_label" to if (open) "Open" else "Closed", "result_display" to r,
        )
    }

    private fun rateText(rate: Double) = "₹10 = ₹${plain(rate * 10)}"

    private fun special(req: Req): Reply = when (req.action) {
        "starline_games" -> ok("OK", mapOf("games" to seed.starlineSlots.map { starlineJson(it) },
            "rates" to seed.starlineTypes.associate { it.name to it.rate }))
        "gali_games" -> ok("OK", mapOf("games" to seed.galiGames.map { galiJson(it) },
            "rates" to seed.galiTypes.associate { it.name to it.rate }))
        "charts_games" -> ok("OK", mapOf("games" to seed.markets.map { m ->
            mapOf("id" to m.id, "name" to m.name, "open_time" to st.display(m.openTime), "close_time" to st.display(m.closeTime),
                "time_label" to "${st.display(m.openTime)} - ${st.display(m.closeTime)}", "is_open" to st.session(m).closeEnabled,
                "result_display" to st.mainResultDisplay(m))
        }))
        "rates" -> ok("OK", mapOf("rates" to
            seed.subgames.distinctBy { it.name }.map { mapOf("name" to it.name, "rate" to rateText(it.rate)) } +
            seed.starlineTypes.map { mapOf("name" to "Starline ${it.name}", "rate" to rateText(it.rate)) } +
            seed.galiTypes.map { mapOf("name" to "Gali ${it.name}", "rate" to rateText(it.rate)) }))
        "starline_subgames" -> {
            val g = seed.starlineSlots.firstOrNull { it.id == req.int("game_id") } ?: refuse("Starline slot not found")
            val j = starlineJson(g)
            ok("OK", mapOf(
                "game" to mapOf("id" to g.id, "name" to j["name"], "display_time" to j["display_time"], "is_open" to j["is_open"], "has_result" to j["has_result"]),
                "subgames" to seed.starlineTypes.map { mapOf("key" to it.key, "name" to it.name, "emoji" to it.emoji, "bet_type" to it.betType, "mode" to (it.mode ?: it.key)) },
            ))
        }
        "place_starline", "place_gali" -> {
            val u = user(req)
            val starline = req.action == "place_starline"
            val type = if (starline) "starline" else "gali"
            val g = (if (starline) seed.starlineSlots else seed.galiGames).firstOrNull { it.id == req.int("game_id") }
                ?: refuse(if (starline) "Starline slot not found" else "Gali game not found")
            val sub = (if (starline) seed.starlineTypes else seed.galiTypes).firstOrNull { it.betType.equals(req.str("bet_type"), true) }
                ?: refuse("Invalid bet type")
            val name = if (starline) "Starline ${st.display(g.time)}" else g.name
            if (!st.slotOpen(type, g)) refuse("$name is closed for betting")
            val placed = st.placeBets(u, type, g.id, name, sub, listOf(BetLine(req.str("number"), amountParam(req), "")))
            ok("Bid placed successfully", betResult(u, placed))
        }
        else -> unknown(req)
    }

    // ---- bids.php

    private fun bidsHistory(req: Req): Reply {
        if (req.action != "history") unknown(req)
        val u = user(req)
        val tab = req.str("tab").lowercase().takeIf { it in listOf("main", "starline", "gali") } ?: "main"
        val date = req.str("date").let {
            if (it.isEmpty()) st.today() else try { LocalDate.parse(it) } catch (_: DateTimeParseException) { refuse("Invalid date") }
        }
        val all = st.bids.filter { it.userId == u.id && it.source == tab && it.date == date }.sortedByDescending { it.id }
        val (limit, offset) = page(req, 80)
        val data = LinkedHashMap<String, Any?>(paged(all, limit, offset, "bids") { b ->
            linkedMapOf(
                "id" to b.id, "game_name" to b.gameName, "sub_game_name" to b.subName, "number" to b.number,
                "amount" to plain(b.amount), "win_amount" to b.win, "status" to b.status,
                "status_label" to b.status.replaceFirstChar { it.uppercase() },
                "date_label" to b.at.format(DATE_LABEL), "time_label" to b.at.format(TIME_LABEL),
                "datetime_label" to b.at.format(STAMP), "bet_on" to b.betOn, "bid_source" to b.source,
            )
        })
        data["date"] = date.toString()
        data["tab"] = tab
        data["formatted_balance"] = money(u.balance)
        return ok("OK", data)
    }

    // ---- wallet.php, wallet_ops.php

    private fun wallet(req: Req): Reply {
        val u = user(req)
        return when (req.action) {
            "balance" -> ok("OK", mapOf("balance" to u.balance, "formatted_balance" to money(u.balance)))
            "transactions" -> {
                val (limit, offset) = page(req, 40)
                val all = st.ledger.filter { it.userId == u.id }.sortedByDescending { it.id }
                ok("OK", paged(all, limit, offset, "transactions") { t ->
                    mapOf("id" to t.id, "type" to t.type, "description" to t.description, "amount" to t.amount, "created_at" to t.at.format(STAMP))
                })
            }
            else -> unknown(req)
        }
    }

    private fun modeEnabled(method: String): Boolean {
        val p = seed.payment
        val modes = p.paymentModes.map { it.lowercase() }
        val flag = when (method) { "imb" -> p.imbEnabled; "upi" -> p.upiEnabled; "qr" -> p.qrEnabled; "bank" -> p.bankEnabled; else -> false }
        return if (modes.isEmpty()) flag else method in modes
    }

    private fun depositJson(d: Deposit) = mapOf(
        "id" to d.id, "request_no" to d.orderId, "transaction_number" to d.utr,
        "description" to "${d.method.uppercase()} deposit · ${d.orderId}", "amount" to d.amount, "status" to d.status,
        "date_label" to d.at.format(DATE_LABEL), "created_at" to d.at.format(STAMP),
    )

    private fun walletOps(req: Req): Reply {
        val u = user(req)
        val p = seed.payment
        val w = seed.withdraw
        return when (req.action) {
            "deposit_meta" -> ok("OK", linkedMapOf(
                "min_deposit" to p.minDeposit, "imb_enabled" to p.imbEnabled, "upi" to p.upi, "upi_name" to p.upiName,
                "qr" to abs(req, "files/" + p.qrImage), "qr_enabled" to p.qrEnabled, "upi_enabled" to p.upiEnabled,
                "bank_enabled" to p.bankEnabled, "bank_name" to p.bankName, "account_no" to p.accountNo, "ifsc" to p.ifsc,
                "payment_modes" to p.paymentModes, "whatsapp" to p.whatsapp, "quick_amounts" to p.quickAmounts,
                "formatted_balance" to money(u.balance), "mobile" to u.mobile, "upi_intent_enabled" to p.upiIntentEnabled,
                "note" to p.note, "signup_bonus_amount" to seed.app.signupBonus,
                "first_deposit_bonus_percent" to p.firstDepositBonusPercent, "every_deposit_bonus_percent" to p.everyDepositBonusPercent,
            ))
            "deposit_create" -> {
                val amount = amountParam(req)
                val method = req.str("method").lowercase().ifBlank { "upi" }
                if (!modeEnabled(method)) refuse("This payment method is not available")
                if (amount < p.minDeposit) refuse("Minimum deposit is ₹${plain(p.minDeposit)}")
                if (amount > p.maxDeposit) refuse("Maximum deposit is ₹${plain(p.maxDeposit)}")
                val id = st.nextId()
                val d = Deposit(id, "ORD$id", u.id, amount, method, st.now())
                st.deposits += d
                ok("Deposit order created", linkedMapOf(
                    "order_id" to d.orderId, "amount" to amount, "formatted_amount" to money(amount), "method" to method,
                    "upi" to p.upi, "upi_name" to p.upiName, "qr" to abs(req, "files/" + p.qrImage),
                    "upi_intent" to "upi://pay?pa=${enc(p.upi)}&pn=${enc(p.upiName)}&am=${money(amount)}&cu=INR&tn=${d.orderId}",
                    "payment_url" to abs(req, "pay/" + d.orderId), "status" to d.status,
                    "message" to "Complete the payment; the wallet is credited once it is confirmed.",
                ))
            }
            "deposit_submit_utr" -> {
                val d = st.deposits.firstOrNull { it.orderId == req.str("order_id") && it.userId == u.id } ?: refuse("Order not found")
                val utr = req.str("utr")
                if (!utr.matches(Regex("[A-Za-z0-9]{6,30}"))) refuse("Enter a valid UTR / transaction ID")
                if (d.status != "pending") refuse("This order is already ${d.status}")
                if (st.deposits.any { it !== d && it.utr.equals(utr, true) }) refuse("This UTR has already been submitted")
                d.utr = utr
                ok("UTR submitted. Your deposit will be credited after verification.", mapOf("order_id" to d.orderId, "status" to d.status, "utr" to utr))
            }
            "deposit_status" -> {
                val d = st.deposits.firstOrNull { it.orderId == req.str("order_id") && it.userId == u.id } ?: refuse("Order not found")
                ok("Payment ${d.status}", mapOf("order_id" to d.orderId, "status" to d.status, "amount" to d.amount,
                    "formatted_amount" to money(d.amount), "formatted_balance" to money(u.balance)))
            }
            "deposit_history" -> {
                val (limit, offset) = page(req, 40)
                ok("OK", paged(st.deposits.filter { it.userId == u.id }.sortedByDescending { it.id }, limit, offset, "items") { depositJson(it) })
            }
            "withdraw_meta" -> ok("OK", linkedMapOf(
                "min_withdraw" to w.minWithdraw, "max_withdraw" to w.maxWithdraw, "formatted_balance" to money(u.balance),
                "banks" to st.banks.filter { it.userId == u.id }.map { bankJson(it) }, "processing_time" to w.processingTime,
                "timing" to w.timing, "availability" to w.availability, "note" to w.note, "important" to w.important,
                "quick_amounts" to w.quickAmounts,
            ))
            "withdraw_submit" -> {
                val amount = amountParam(req)
                if (amount < w.minWithdraw) refuse("Minimum withdrawal is ₹${plain(w.minWithdraw)}")
                if (amount > w.maxWithdraw) refuse("Maximum withdrawal is ₹${plain(w.maxWithdraw)}")
                st.banks.firstOrNull { it.userId == u.id } ?: refuse("Please add your bank details first")
                if (amount > u.balance + 1e-9) refuse("Insufficient balance")
                val id = st.nextId()
                val wd = Withdrawal(id, "WD$id", u.id, amount, st.now())
                st.withdrawals += wd
                st.debit(u, "withdraw", "Withdrawal request · ${wd.requestNo}", amount)
                ok("Withdrawal request submitted. It will be processed ${w.processingTime.lowercase().ifBlank { "soon" }}.",
                    mapOf("request_no" to wd.requestNo, "status" to wd.status, "amount" to amount, "balance" to u.balance, "formatted_balance" to money(u.balance)))
            }
            "withdraw_history" -> {
                val (limit, offset) = page(req, 40)
                ok("OK", paged(st.withdrawals.filter { it.userId == u.id }.sortedByDescending { it.id }, limit, offset, "items") { x ->
                    mapOf("id" to x.id, "request_no" to x.requestNo, "description" to "Withdrawal · ${x.requestNo}", "amount" to x.amount,
                        "status" to x.status, "date_label" to x.at.format(DATE_LABEL), "created_at" to x.at.format(STAMP))
                })
            }
            else -> unknown(req)
        }
    }

    // ---- bank.php

    private fun bankJson(b: Bank) = mapOf(
        "id" to b.id, "account_holder_name" to b.holder, "account_number" to b.account, "bank_name" to b.bankName,
        "ifsc_code" to b.ifsc, "upi_id" to b.upi, "branch_name" to b.branch,
    )

    private fun bank(req: Req): Reply {
        val u = user(req)
        return when (req.action) {
            "list" -> ok("OK", mapOf("banks" to st.banks.filter { it.userId == u.id }.map { bankJson(it) }))
            "save" -> {
                val holder = req.str("account_holder_name")
                val account = req.str("account_number")
                val bankName = req.str("bank_name")
                val ifsc = req.str("ifsc_code").uppercase()
                if (holder.length < 3) refuse("Enter the account holder's name")
                if (!account.matches(Regex("\\d{6,18}"))) refuse("Enter a valid account number")
                if (bankName.isBlank()) refuse("Enter the bank name")
                if (!ifsc.matches(Regex("[A-Z]{4}0[A-Z0-9]{6}"))) refuse("Enter a valid IFSC code")
                val id = req.int("id")
                val existing = if (id > 0) st.banks.firstOrNull { it.id == id && it.userId == u.id } ?: refuse("Bank record not found")
                else st.banks.firstOrNull { it.userId == u.id }
                val b = existing ?: Bank(st.nextId(), u.id, "", "", "", "", "", "").also { st.banks += it }
                b.holder = holder; b.account = account; b.bankName = bankName; b.ifsc = ifsc
                b.upi = req.str("upi_id"); b.branch = req.str("branch_name")
                ok("Bank details saved", mapOf("id" to b.id))
            }
            else -> unknown(req)
        }
    }

    // ---- profile.php, push.php

    private fun profile(req: Req): Reply {
        val u = user(req)
        return when (req.action) {
            "me" -> {
                val mine = st.bids.filter { it.userId == u.id }
                val won = mine.sumOf { it.win }
                val spend = mine.sumOf { it.amount }
                val (next, target) = when {
                    spend < 10000 -> "Silver" to 10000.0
                    spend < 50000 -> "Gold" to 50000.0
                    else -> "Platinum" to 200000.0
                }
                val toGo = (target - spend).coerceAtLeast(0.0)
                ok("OK", linkedMapOf(
                    "user" to linkedMapOf("id" to u.id, "name" to u.name, "mobile" to u.mobile, "email" to u.email,
                        "member_since" to u.createdAt.format(DATE_LABEL), "push_notifications_enabled" to u.pushEnabled),
                    "balance" to u.balance, "formatted_balance" to money(u.balance),
                    "total_won" to won, "formatted_total_won" to money(won),
                    "total_spend" to spend, "formatted_total_spend" to money(spend),
                    "loyalty" to mapOf("next_level" to next, "target" to target, "progress_pct" to (spend * 100 / target).coerceAtMost(100.0),
                        "to_go" to toGo, "formatted_to_go" to money(toGo)),
                ))
            }
            "update" -> {
                val email = req.str("email")
                if (email.isNotEmpty() && !emailRx.matches(email)) refuse("Enter a valid email address")
                u.email = email
                ok("Profile updated", mapOf("email" to email))
            }
            "push_prefs" -> {
                val v = req.int("push_notifications_enabled", -1)
                if (v != 0 && v != 1) refuse("Invalid notification preference")
                u.pushEnabled = v == 1
                ok(if (u.pushEnabled) "Push notifications turned on" else "Push notifications turned off", mapOf("push_notifications_enabled" to u.pushEnabled))
            }
            else -> unknown(req)
        }
    }

    private fun push(req: Req): Reply {
        if (req.action != "register") unknown(req)
        val token = req.str("token")
        if (token.isEmpty()) refuse("Push token missing")
        val uid = optionalUser(req)?.id
        val t = st.pushTokens.firstOrNull { it.token == token } ?: PushToken(uid, token, req.str("platform").ifBlank { "android" }).also { st.pushTokens += it }
        if (uid != null) t.userId = uid
        return ok("Push token registered", mapOf("registered" to true))
    }

    // ---- support.php

    private fun msgJson(m: ChatMsg) = mapOf(
        "id" to m.id, "from_user" to m.fromUser, "text" to m.text, "type" to m.type, "attachment_url" to m.url,
        "created_at" to m.at.format(STAMP),
    )

    fun addChatMessage(chat: Chat, fromUser: Boolean, text: String, type: String = "text", url: String? = null): ChatMsg =
        ChatMsg(st.nextId(), chat.id, fromUser, text, type, url, st.now()).also { st.messages += it }

    private fun support(req: Req): Reply {
        val u = user(req)
        fun chat() = st.chats.firstOrNull { it.id == req.int("chat_id") && it.userId == u.id } ?: refuse("Chat not found")
        return when (req.action) {
            "start" -> {
                val c = st.chats.firstOrNull { it.userId == u.id && it.status == "open" } ?: Chat(st.nextId(), u.id).also {
                    st.chats += it
                    addChatMessage(it, false, "Hello ${u.name}! How can we help you today?")
                }
                ok("Chat ready", mapOf("chat_id" to c.id, "status" to c.status))
            }
            "send" -> {
                val c = chat()
                val text = req.str("message")
                val file = req.file("attachment")
                if (text.isEmpty() && file == null) refuse("Message is empty")
                var type = "text"
                var url: String? = null
                if (file != null) {
                    val ext = file.filename.orEmpty().substringAfterLast('.', "").lowercase()
                    val ct = file.contentType.orEmpty().lowercase()
                    type = when {
                        ct.startsWith("image") || ext in listOf("jpg", "jpeg", "png", "gif", "webp") -> "image"
                        ct.startsWith("audio") || ext in listOf("m4a", "mp3", "aac", "ogg", "wav") -> "audio"
                        else -> "file"
                    }
                    val name = "${st.nextId()}-" + file.filename.orEmpty().replace(Regex("[^A-Za-z0-9._-]"), "_").ifBlank { "attachment" }
                    st.files[name] = StoredFile(file.contentType.orEmpty(), file.bytes)
                    url = abs(req, "files/$name")
                }
                ok("Message sent", mapOf("message" to msgJson(addChatMessage(c, true, text, type, url))))
            }
            "poll" -> {
                val c = chat()
                val after = req.int("last_message_id")
                ok("OK", mapOf("chat_id" to c.id, "chat_status" to c.status,
                    "messages" to st.messages.filter { it.chatId == c.id && it.id > after }.map { msgJson(it) }))
            }
            else -> unknown(req)
        }
    }

    // ---- content.php

    private fun content(req: Req): Reply = when (req.action) {
        "videos" -> ok("OK", mapOf("videos" to seed.videos.map {
            mapOf("title" to it.title, "category" to it.category, "description" to it.description, "video_url" to it.videoUrl)
        }))
        "contact" -> ok("OK", mapOf("whatsapp" to seed.support.whatsapp, "call" to seed.support.call, "email" to seed.support.email))
        "notice" -> ok("OK", mapOf("lines" to seed.notice, "text" to seed.notice.joinToString("\n")))
        "refer" -> {
            val u = user(req)
            val link = abs(req, "register?ref=" + u.referralCode)
            ok("OK", linkedMapOf(
                "code" to u.referralCode, "link" to link,
                "share_text" to "Join BELBEVEL with my code ${u.referralCode}\n$link",
                "referral_count" to u.referralCount, "earnings" to u.referralEarnings,
                "formatted_earnings" to "₹" + money(u.referralEarnings), "how_it_works" to seed.referral.howItWorks,
            ))
        }
        "charts_list" -> {
            val tab = req.str("tab").lowercase().takeIf { it in listOf("main", "starline", "gali") } ?: "main"
            val games = when (tab) {
                "starline" -> seed.starlineSlots.map { mapOf("id" to it.id, "name" to "Starline ${st.display(it.time)}", "type" to tab, "subtitle" to "Result at ${st.display(it.time)}", "initial" to "S") }
                "gali" -> seed.galiGames.map { mapOf("id" to it.id, "name" to it.name, "type" to tab, "subtitle" to "Result at ${st.display(it.time)}", "initial" to initials(it.name)) }
                else -> seed.markets.map { mapOf("id" to it.id, "name" to it.name, "type" to tab, "subtitle" to "${st.display(it.openTime)} - ${st.display(it.closeTime)}", "initial" to initials(it.name)) }
            }
            ok("OK", mapOf("tab" to tab, "games" to games))
        }
        "chart_detail" -> chartDetail(req)
        else -> unknown(req)
    }

    private fun chartDetail(req: Req): Reply {
        val type = req.str("type").lowercase().ifBlank { "main" }
        val id = req.int("game_id")
        val name = when (type) {
            "main" -> seed.markets.firstOrNull { it.id == id }?.name
            "starline" -> seed.starlineSlots.firstOrNull { it.id == id }?.let { "Starline ${st.display(it.time)}" }
            "gali" -> seed.galiGames.firstOrNull { it.id == id }?.name
            else -> null
        } ?: refuse("Chart not found")
        val prefix = "$type:$id:"
        val rows = st.results.filterKeys { it.startsWith(prefix) }.map { (k, r) -> LocalDate.parse(k.removePrefix(prefix)) to r }
            .sortedByDescending { it.first }.map { (d, r) ->
                val o = r.open
                val c = r.close
                val cols = when (type) {
                    "main" -> listOf(o ?: "***", (o?.let(::digitOf) ?: "*") + (c?.let(::digitOf) ?: "*"), c ?: "***")
                    "starline" -> listOf(o ?: "***", o?.let(::digitOf) ?: "*")
                    else -> listOf(o ?: "**")
                }
                mapOf("date" to d.format(DATE_LABEL), "c1" to cols[0], "c2" to cols.getOrNull(1), "c3" to cols.getOrNull(2))
            }
        val columns = when (type) { "main" -> listOf("Open", "Jodi", "Close"); "starline" -> listOf("Panna", "Digit"); else -> listOf("Jodi") }
        return ok("OK", mapOf("type" to type, "game_id" to id, "game_name" to name, "columns" to columns, "rows" to rows, "count" to rows.size))
    }

    // ---- app_config.php, app_update.php, realtime.php

    private fun appConfig(req: Req): Reply {
        val p = seed.payment
        return ok("OK", linkedMapOf(
            "app_name" to seed.app.appName, "maintenance" to st.maintenance,
            "server_time" to st.now().withNano(0).toString().replace('T', ' '),
            "update" to mapOf("latest_version_code" to st.latestVersionCode, "latest_version_name" to st.latestVersionName,
                "min_version_code" to st.minVersionCode, "force_update" to st.forceUpdate,
                "download_url" to apkUrl(req), "message" to seed.app.updateMessage),
            "payment" to linkedMapOf("imb_enabled" to p.imbEnabled, "upi" to p.upi, "upi_name" to p.upiName,
                "qr" to abs(req, "files/" + p.qrImage), "upi_enabled" to p.upiEnabled, "qr_enabled" to p.qrEnabled,
                "bank_enabled" to p.bankEnabled, "bank_name" to p.bankName, "account_no" to p.accountNo, "ifsc" to p.ifsc,
                "payment_modes" to p.paymentModes, "min_deposit" to p.minDeposit, "upi_intent_enabled" to p.upiIntentEnabled),
            "support" to mapOf("whatsapp" to seed.support.whatsapp, "call" to seed.support.call),
            "features" to seed.app.features,
        ))
    }

    private fun apkUrl(req: Req) = abs(req, "downloads/Belbevel-v${st.latestVersionName}.apk?v=${st.latestVersionCode}")

    private fun appUpdate(req: Req): Reply {
        if (req.action != "check") unknown(req)
        val client = req.int("version_code")
        val available = st.latestVersionCode > client
        return ok(if (available) "Update available" else "You are on the latest version", linkedMapOf(
            "client_version_code" to client, "latest_version_code" to st.latestVersionCode,
            "latest_version_name" to st.latestVersionName, "update_available" to available,
            "force_update" to (available && (st.forceUpdate || client < st.minVersionCode)), "apk_url" to apkUrl(req),
            "title" to seed.app.updateTitle.ifBlank { "New version ${st.latestVersionName}" }, "notes" to seed.app.updateNotes,
        ))
    }

    private fun realtime(req: Req): Reply {
        val since = req.str("since").toLongOrNull() ?: 0L
        val v = when (req.action.ifBlank { "version" }) {
            "version" -> { synchronized(st) { st.refreshSignature() }; st.version }
            "wait" -> st.awaitVersion(since, req.int("timeout", 25).coerceIn(0, 25) * 1000L)
            else -> unknown(req)
        }
        return ok("OK", mapOf("version" to v, "changed" to (since > 0 && v > since)))
    }
}
