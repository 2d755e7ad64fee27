package com.belbevel.app.security

import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okio.Buffer

/**
 * Signs every API request: HMAC-SHA256 over method, path with query, timestamp and body, sent in
 * the X-Timestamp and X-Signature headers for the server to check.
 */
object ApiSigning {

    const val HEADER_TIMESTAMP = "X-Timestamp"
    const val HEADER_SIGNATURE = "X-Signature"

    private const val KEY = "belbevel-android-request-signing"

    fun hmacInterceptor() = Interceptor { chain ->
        val req = chain.request()
        val body = Buffer().also { req.body?.writeTo(it) }.readByteArray()
        val pathWithQuery = req.url.encodedPath + (req.url.encodedQuery?.let { "?$it" } ?: "")
        val ts = (System.currentTimeMillis() / 1000).toString()
        chain.proceed(
            req.newBuilder()
                .header(HEADER_TIMESTAMP, ts)
                .header(HEADER_SIGNATURE, sign(req.method, pathWithQuery, ts, body))
                .build()
        )
    }

    /** Hex HMAC-SHA256 of "METHOD\nPATH?QUERY\nTIMESTAMP\n" followed by the SHA-256 hex of the body. */
    fun sign(method: String, pathWithQuery: String, timestamp: String, body: ByteArray): String {
        val bodyHash = hex(MessageDigest.getInstance("SHA-256").digest(body))
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(KEY.toByteArray(), "HmacSHA256")) }
        return hex(mac.doFinal("${method.uppercase()}\n$pathWithQuery\n$timestamp\n$bodyHash".toByteArray()))
    }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
