/*
 * Stand-in for the Belbevel app's server (its PHP JSON API under api/<name>.php). This is NOT the real
 * backend: it serves the same paths and JSON envelope {success, message, data} from in-memory state
 * seeded from stubs/server/seed.json, for tests (started in-process) and local runs (main below).
 *
 * This file: the HTTP side on the JDK's com.sun.net.httpserver (request signature check, form and
 * multipart parsing, files and placeholders), the helpers tests use, and the command-line entry.
 */
package com.belbevel.stubs.server

import com.belbevel.app.security.ApiSigning
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.file.Path
import java.security.MessageDigest
import java.time.Clock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** A multipart part; fields have no filename. */
class Part(val name: String, val filename: String?, val contentType: String?, val bytes: ByteArray)

/** One API request: query and body parameters (body wins), uploaded files, headers and the base URL the app used. */
class Req(
    val query: Map<String, String>, val form: Map<String, String>, val parts: List<Part>,
    val headers: Headers, val baseUrl: String,
) {
    fun param(name: String): String? = form[name] ?: query[name]
    fun str(name: String): String = param(name)?.trim().orEmpty()
    fun int(name: String, default: Int = 0): Int = str(name).toIntOrNull() ?: default
    val action: String get() = (query["action"] ?: form["action"] ?: "").trim()
    val token: String?
        get() = headers.getFirst("Authorization")?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }
            ?: headers.getFirst("X-Auth-Token")?.trim()?.takeIf { it.isNotEmpty() }
    fun file(name: String): Part? = parts.firstOrNull { it.name == name && it.filename != null }
}

class Reply(val status: Int, val json: Map<String, Any?>)

/**
 * The backend stand-in. `BackendServer().start()` listens on 127.0.0.1 at a free port (see [port]);
 * point the app at `http://app-host.example:<port>/` ([appBaseUrl]). State lives as long as the object.
 */
class BackendServer(
    port: Int = 0,
    seedFile: Path = Seed.defaultPath(),
    host: String = "127.0.0.1",
    private val verbose: Boolean = System.getProperty("belbevel.stub.verbose") == "true",
) {
    val state = StubState(Seed.load(seedFile))
    private val api = Endpoints(state)
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(host, port), 64)
    private val pool: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "belbevel-stub").apply { isDaemon = true } }

    val port: Int get() = server.address.port
    /** The base URL the app should use (the project's hosts file maps app-host.example to 127.0.0.1). */
    val appBaseUrl: String get() = "http://app-host.example:$port/"

    fun start(): BackendServer {
        server.createContext("/") { ex -> handle(ex) }
        server.executor = pool
        server.start()
        return this
    }

    fun stop() {
        server.stop(0)
        pool.shutdownNow()
    }

    // ---- helpers for tests (each takes the state's monitor)

    private fun <T> locked(block: StubState.() -> T): T = synchronized(state) { state.block() }

    /** Mobile and MPIN of the seeded accounts, in seed order (first: 9876543210 / 1234). */
    val seededAccounts: List<Pair<String, String>> get() = state.seed.accounts.map { it.mobile to it.mpin }

    /** The code last issued (and printed) for a mobile and purpose ("register"; "reset" for forgot/reset). */
    fun lastOtp(mobile: String, purpose: String = "register"): String? = locked { lastOtp(mobile, purpose) }

    /** A fresh token for an account, as login would give; null when the mobile is unknown. */
    fun issueToken(mobile: String): String? = locked { accountByMobile(mobile)?.let { issueToken(it) } }
    fun invalidateToken(token: String) = locked { tokens.remove(token); Unit }
    fun invalidateTokens(mobile: String) = locked { accountByMobile(mobile)?.let { revokeTokens(it) }; Unit }

    fun balance(mobile: String): Double? = locked { accountByMobile(mobile)?.balance }
    /** Sets the balance through the ledger (a credit or debit of the difference). */
    fun setBalance(mobile: String, amount: Double) = locked {
        val a = accountByMobile(mobile) ?: error("no account $mobile")
        val diff = amount - a.balance
        if (diff > 0) credit(a, "credit", "Admin fund credit", diff) else if (diff < 0) debit(a, "debit", "Admin fund debit", -diff)
        Unit
    }

    /** Deposit order ids of an account, newest last. */
    fun depositOrders(mobile: String): List<String> = locked {
        val a = accountByMobile(mobile) ?: return@locked emptyList()
        deposits.filter { it.userId == a.id }.map { it.orderId }
    }
    fun depositStatus(orderId: String): String? = locked { deposits.firstOrNull { it.orderId == orderId }?.status }
    /** The billing side confirms the payment: the order turns approved and the wallet is credited. */
    fun markDepositPaid(orderId: String): Boolean = locked { setDepositStatus(orderId, "approved") }
    fun rejectDeposit(orderId: String): Boolean = locked { setDepositStatus(orderId, "rejected") }
    /** "approved", or "rejected" (refunds the amount). */
    fun setWithdrawalStatus(requestNo: String, status: String): Boolean = locked { setWithdrawalStatus(requestNo, status) }

    fun setMaintenance(on: Boolean) = locked { maintenance = on }
    fun setLatestAppVersion(code: Int, name: String, force: Boolean = false, minCode: Int = 1) = locked {
        latestVersionCode = code; latestVersionName = name; forceUpdate = force; minVersionCode = minCode
    }
    fun bumpRealtimeVersion(): Long = state.bumpVersion()
    val realtimeVersion: Long get() = state.version

    /** Replaces the clock that opens and closes markets, Starline slots and Gali games. */
    fun setClock(clock: Clock) = locked { this.clock = clock }

    /** Results settle that day's pending bids (wins are credited) and move the realtime version. */
    fun declareMainResult(marketId: Int, openPanna: String?, closePanna: String? = null) = locked { declareResult("main", marketId, openPanna, closePanna) }
    fun declareStarlineResult(slotId: Int, panna: String) = locked { declareResult("starline", slotId, panna, null) }
    fun declareGaliResult(gameId: Int, jodi: String) = locked { declareResult("gali", gameId, jodi, null) }

    /** Places a main-market bid as the app would, without the HTTP round trip; returns the bid id. */
    fun placeBid(mobile: String, marketId: Int, subGameId: Int, number: String, amount: Double, betOn: String = "open"): Int = locked {
        val a = accountByMobile(mobile) ?: error("no account $mobile")
        val m = seed.markets.first { it.id == marketId }
        val sub = seed.subgames.first { it.id == subGameId }
        placeBets(a, "main", m.id, m.name, sub, listOf(BetLine(number, amount, betOn))).first().id
    }

    /** Adds a reply from the support team to the account's open chat; false when it has none. */
    fun supportReply(mobile: String, text: String): Boolean = locked {
        val a = accountByMobile(mobile) ?: return@locked false
        val chat = chats.lastOrNull { it.userId == a.id } ?: return@locked false
        api.addChatMessage(chat, false, text)
        true
    }

    private val holds = ConcurrentHashMap<String, CountDownLatch>()

    /**
     * Requests whose path, query or body contain [marker] wait (up to 10 s) until the returned latch is
     * counted down, so a test can make one reply arrive after later ones.
     */
    fun hold(marker: String): CountDownLatch =
        CountDownLatch(1).also { holds[marker] = it }

    fun pushTokens(mobile: String): List<String> = locked {
        val a = accountByMobile(mobile)
        pushTokens.filter { it.userId != null && it.userId == a?.id }.map { it.token }
    }

    // ---- HTTP

    private fun handle(ex: HttpExchange) {
        try {
            val uri = ex.requestURI
            val path = uri.rawPath
            val body = ex.requestBody.readAllBytes()
            holds.entries.firstOrNull { it.key in uri.toString() || it.key in String(body) }?.value?.await(10, TimeUnit.SECONDS)
            val base = "http://${ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port"}/"
            val reply: Reply? = when {
                path.startsWith("/api/") && path.endsWith(".php") -> api(ex, path.removePrefix("/api/"), uri.rawQuery, body, base)
                path.startsWith("/files/") -> {
                    val name = URLDecoder.decode(path.removePrefix("/files/"), "UTF-8")
                    val f = synchronized(state) { state.files[name] }
                    when {
                        f != null -> send(ex, 200, f.contentType.takeIf { '*' !in it && it.isNotBlank() }
                            ?: URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream", f.bytes)
                        name.endsWith(".png") -> send(ex, 200, "image/png", Placeholders.png)
                        else -> send(ex, 404, "application/json", gson.toJson(failJson("File not found")).toByteArray())
                    }
                    null
                }
                path.endsWith(".apk") -> { send(ex, 200, "application/vnd.android.package-archive", Placeholders.apk); null }
                path.startsWith("/media/") -> { send(ex, 200, "video/mp4", Placeholders.video); null }
                path.startsWith("/pay/") -> { send(ex, 200, "text/html; charset=utf-8", payPage(path.removePrefix("/pay/")).toByteArray()); null }
                path == "/register" -> { send(ex, 200, "text/html; charset=utf-8", "<html><body><h3>BELBEVEL</h3><p>Install the app and register${uri.query?.substringAfter("ref=")?.let { " with code $it" }.orEmpty()}.</p></body></html>".toByteArray()); null }
                else -> Reply(404, failJson("Not found"))
            }
            if (reply != null) send(ex, reply.status, "application/json; charset=utf-8", gson.toJson(reply.json).toByteArray())
            if (verbose) println("[belbevel-stub] ${ex.requestMethod} ${uri} -> ${reply?.status ?: 200}")
        } catch (e: Exception) {
            System.err.println("[belbevel-stub] ${ex.requestMethod} ${ex.requestURI} failed: $e")
            try { send(ex, 500, "application/json", gson.toJson(failJson("Server error")).toByteArray()) } catch (_: Exception) {}
        } finally {
            ex.close()
        }
    }

    private fun failJson(message: String) = linkedMapOf<String, Any?>("success" to false, "message" to message)

    private fun api(ex: HttpExchange, script: String, rawQuery: String?, body: ByteArray, base: String): Reply {
        // The realtime long poll comes from the app's own plain client, which does not sign.
        if (script != "realtime.php" && !signatureOk(ex, rawQuery, body)) return Reply(403, failJson("Invalid request signature"))
        val contentType = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val form = LinkedHashMap<String, String>()
        var parts = emptyList<Part>()
        when {
            contentType.startsWith("application/x-www-form-urlencoded") -> form.putAll(parseQuery(String(body, Charsets.UTF_8)))
            contentType.startsWith("multipart/form-data") -> {
                parts = parseMultipart(body, contentType.substringAfter("boundary=").trim('"', ' '))
                parts.filter { it.filename == null }.forEach { form[it.name] = String(it.bytes, Charsets.UTF_8) }
            }
        }
        val req = Req(parseQuery(rawQuery), form, parts, ex.requestHeaders, base)
        return try {
            api.dispatch(script, req)
        } catch (e: ApiError) {
            Reply(e.status, failJson(e.message))
        }
    }

    private fun signatureOk(ex: HttpExchange, rawQuery: String?, body: ByteArray): Boolean {
        val ts = ex.requestHeaders.getFirst(ApiSigning.HEADER_TIMESTAMP)
        val sig = ex.requestHeaders.getFirst(ApiSigning.HEADER_SIGNATURE)
        if (ts.isNullOrBlank() || sig.isNullOrBlank()) return false
        val pathWithQuery = ex.requestURI.rawPath + (rawQuery?.let { "?$it" } ?: "")
        val expected = ApiSigning.sign(ex.requestMethod, pathWithQuery, ts, body)
        return MessageDigest.isEqual(expected.toByteArray(), sig.trim().lowercase().toByteArray())
    }

    private fun send(ex: HttpExchange, status: Int, contentType: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", contentType)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    private fun payPage(orderId: String): String {
        val d = synchronized(state) { state.deposits.firstOrNull { it.orderId == orderId } }
        val info = if (d == null) "Unknown order $orderId" else "Order ${d.orderId} · ₹${money(d.amount)} · ${d.status}"
        return "<html><body><h3>BELBEVEL payment</h3><p>$info</p>" +
            "<p>Stand-in page: no payment service is reached from here.</p></body></html>"
    }

    companion object {
        fun parseQuery(raw: String?): Map<String, String> {
            if (raw.isNullOrEmpty()) return emptyMap()
            val out = LinkedHashMap<String, String>()
            for (pair in raw.split('&')) {
                if (pair.isEmpty()) continue
                val k = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
                out[k] = URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
            }
            return out
        }

        fun parseMultipart(body: ByteArray, boundary: String): List<Part> {
            val delim = "--$boundary".toByteArray()
            val parts = mutableListOf<Part>()
            var pos = indexOf(body, delim, 0)
            while (pos >= 0) {
                var start = pos + delim.size
                if (start + 1 < body.size && body[start] == '-'.code.toByte() && body[start + 1] == '-'.code.toByte()) break
                start += 2 // CRLF after the boundary
                val next = indexOf(body, delim, start)
                if (next < 0) break
                val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), start)
                if (headerEnd < 0 || headerEnd > next) break
                val headers = String(body, start, headerEnd - start, Charsets.UTF_8).split("\r\n")
                val disposition = headers.firstOrNull { it.startsWith("Content-Disposition", true) }.orEmpty()
                val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1).orEmpty()
                val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                val ct = headers.firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
                val contentEnd = (next - 2).coerceAtLeast(headerEnd + 4) // drop the CRLF before the next boundary
                parts += Part(name, filename, ct, body.copyOfRange(headerEnd + 4, contentEnd))
                pos = next
            }
            return parts
        }

        private fun indexOf(hay: ByteArray, needle: ByteArray, from: Int): Int {
            outer@ for (i in from..hay.size - needle.size) {
                for (j in needle.indices) if (hay[i + j] != needle[j]) continue@outer
                return i
            }
            return -1
        }
    }
}

/** Plain placeholder bytes for images, the update package and videos; made here, nothing drawn or fetched. */
object Placeholders {
    /** A 96x96 solid PNG, written chunk by chunk. */
    val png: ByteArray by lazy {
        val size = 96
        val pixels = ByteArrayOutputStream()
        DeflaterOutputStream(pixels).use { z ->
            repeat(size) { z.write(0); repeat(size) { z.write(byteArrayOf(0x7A, 0x0C, 0x1F)) } }
        }
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        fun chunk(type: String, body: ByteArray) {
            val crc = CRC32().apply { update(type.toByteArray()); update(body) }
            data.writeInt(body.size); data.write(type.toByteArray()); data.write(body); data.writeInt(crc.value.toInt())
        }
        data.write(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A))
        chunk("IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", pixels.toByteArray())
        chunk("IEND", ByteArray(0))
        out.toByteArray()
    }
    val apk: ByteArray by lazy {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { z ->
            z.putNextEntry(ZipEntry("README.txt"))
            z.write("Placeholder update package served by the Belbevel backend stand-in.\n".toByteArray())
            z.closeEntry()
        }
        out.toByteArray()
    }
    val video: ByteArray = "placeholder video from the Belbevel backend stand-in\n".toByteArray()
}

/** `BackendServerMain [port] [seed.json]`: listens on 127.0.0.1 (port 8080 by default) until stopped. */
object BackendServerMain {
    @JvmStatic
    fun main(args: Array<String>) {
        val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
        val seed = args.getOrNull(1)?.let { Path.of(it) } ?: Seed.defaultPath()
        val server = BackendServer(port, seed, verbose = true).start()
        Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
        println("Belbevel backend stand-in (not the real server) on http://127.0.0.1:${server.port}/ seed=$seed")
        println("Seeded accounts (mobile / MPIN): " + server.seededAccounts.joinToString { "${it.first} / ${it.second}" })
        Thread.currentThread().join()
    }
}
