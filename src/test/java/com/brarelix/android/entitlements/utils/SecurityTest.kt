/*
 * Checks Security.verifyValidSignature against purchase data signed here with freshly generated
 * RSA keys. The method takes a Base64 public key, the data and a Base64 signature. It answers
 * false, without throwing, for altered data, the wrong key, an empty signature or a string that is
 * not a key.
 */
package com.brarelix.android.entitlements.utils

import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64 as JavaBase64
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecurityTest {

    @Test
    fun onlyPurchaseDataSignedWithTheMatchingKeyPasses() {
        val generator = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }
        val storeKeys = generator.generateKeyPair()
        val otherKeys = generator.generateKeyPair()
        val purchase = "{\"orderId\":\"GPA.1\",\"productId\":\"historyvault\",\"purchaseState\":0}"
        // SHA1withRSA over the data's UTF-8 bytes, Base64-encoded, is the form that the first
        // assert shows the verifier accepts.
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(storeKeys.private)
            update(purchase.toByteArray())
            JavaBase64.getEncoder().encodeToString(sign())
        }
        // The public key's X.509 encoding, in Base64.
        val storeKey = JavaBase64.getEncoder().encodeToString(storeKeys.public.encoded)

        assertTrue(Security.verifyValidSignature(storeKey, purchase, signature))
        // Changing one character of the data breaks the match.
        assertFalse(Security.verifyValidSignature(storeKey, purchase.replace("GPA.1", "GPA.2"), signature))
        assertFalse(Security.verifyValidSignature(JavaBase64.getEncoder().encodeToString(otherKeys.public.encoded), purchase, signature))
        assertFalse(Security.verifyValidSignature(storeKey, purchase, ""))
        assertFalse(Security.verifyValidSignature("not a key", purchase, signature))
    }
}
