/*
 * Tests VideoSignatureGenerator, which builds a signed token from a URL and an AES-encrypted
 * SigningConfig. Also tests PlaylistUrlExtractor, which turns a request into a playlist URL or an
 * error. The shadow gives the generator the key and vector that encrypted the config. The expected
 * token is rebuilt on its own with HmacSHA1. The extractor's client answers every request from an
 * interceptor, so no case needs a network.
 */
package com.brarelix.android.signature

import com.brarelix.android.core.data.config.SigningConfig
import io.reactivex.Single
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * This pair encrypts the config below, and the shadow returns the same pair, so the generator
 * decrypts with matching values.
 */
private const val AES_KEY = "MDLvPcS7Lhv6ZTFgE7GzHw=="
private const val AES_VECTOR = "ZmVkY2JhOTg3NjU0MzIxMA=="

/** The key provider's native library does not load on the JVM; this hands out a test key. */
@Implements(SignatureKeyProvider::class)
class ShadowSignatureKeyProvider {
    @Implementation fun getSecretKey() = AES_KEY
    @Implementation fun getSecretVector() = AES_VECTOR

    companion object {
        /**
         * Replaces the class's static initializer with an empty body, so constructing
         * SignatureKeyProvider here does not run it.
         */
        @JvmStatic @Implementation fun __staticInitializer__() {}
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSignatureKeyProvider::class])
class VideoSignatureTest {

    private val keyProvider = SignatureKeyProvider()

    /**
     * Two lowercase hex digits per byte; a negative byte prints as its unsigned value, so -1 gives
     * ff.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    private fun hmac(secret: String, data: ByteArray) =
        Mac.getInstance("HmacSHA1").run {
            init(SecretKeySpec(secret.toByteArray(Charsets.ISO_8859_1), "HmacSHA1"))
            doFinal(data)
        }

    @Test
    fun signatureIsFlagExpiryHmacOfThePathAndTheAccountKey() {
        val config = SigningConfig(
            AESEncryptor.encrypt("account", AES_KEY, AES_VECTOR),
            AESEncryptor.encrypt("hmac-secret", AES_KEY, AES_VECTOR)
        )
        val generator = VideoSignatureGenerator(config, keyProvider)
        val url = "https://link.theplatform.com/s/site/media?format=redirect"

        for ((withQuery, signedPath) in listOf(true to "site/media?format=redirect", false to "site/media")) {
            val token = generator.generate(url, withQuery)
            // The first ten hex characters are one flag byte and four expiry bytes: 10 with the
            // query signed, 00 without.
            val flagAndExpiry = token.substring(0, 10)
            assertEquals(if (withQuery) "10" else "00", flagAndExpiry.substring(0, 2))
            val expiry = flagAndExpiry.substring(2).toLong(16)
            assertTrue(expiry > System.currentTimeMillis() / 1000)
            // The HMAC input is those five bytes followed by the path after /s/, for example 0x10,
            // four expiry bytes, then site/media?format=redirect.
            val signed = flagAndExpiry.chunked(2).map { it.toInt(16).toByte() }.toByteArray() + signedPath.toByteArray()
            // After the header come 40 hex characters of HMAC-SHA1, then the account in hex:
            // 6163636f756e74 for account.
            assertEquals(flagAndExpiry + hex(hmac("hmac-secret", signed)) + hex("account".toByteArray()), token)
        }
    }

    private fun extractorAnswering(code: Int, location: String? = null, body: String = "") =
        PlaylistUrlExtractor(OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(code).message("status $code")
                .apply { location?.let { header("Location", it) } }
                .body(ResponseBody.create(MediaType.parse("application/json"), body))
                .build()
        }.build())

    /**
     * single() fails unless exactly one error arrived within five seconds.
     */
    private fun <T> errorOf(single: Single<T>): Throwable = single.test().awaitDone(5, TimeUnit.SECONDS).errors().single()

    @Test
    fun playlistUrlIsTheRedirectTargetOrTheRequestedUrl() {
        val url = "https://link.example/s/media?sig=abc"
        assertEquals("https://cdn.example/master.m3u8", extractorAnswering(302, "https://cdn.example/master.m3u8").extractFrom(url).blockingGet())
        assertEquals(url, extractorAnswering(200).extractFrom(url).blockingGet())

        // A JSON description in the error body becomes the exception's message. A body without one
        // gives an IOException carrying the HTTP status message instead.
        val described = errorOf(extractorAnswering(403, body = "{\"description\":\"Expired signature\"}").extractFrom(url))
        assertTrue(described is VideoExtractException)
        assertEquals("Expired signature", described.message)
        val plain = errorOf(extractorAnswering(500, body = "oops").extractFrom(url))
        assertTrue(plain is IOException)
        assertEquals("status 500", plain.message)
    }
}
