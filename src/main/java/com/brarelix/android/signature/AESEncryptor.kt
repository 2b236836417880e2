/*
 * Encrypts a string to Base64 ciphertext and decrypts it back, using AES in CBC mode with PKCS5
 * padding. Both directions take the key and IV as Base64 strings and decode them first. Each call
 * builds its own Cipher, so no state is kept between calls. Decryption only recovers the message
 * when given the same key and IV used to encrypt it.
 */
package com.brarelix.android.signature

import android.util.Base64

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

private const val CIPHER_INSTANCE = "AES/CBC/PKCS5PADDING"

private const val ENCRYPTION_TYPE = "AES"

object AESEncryptor {

    fun decrypt(encrypted: String, secretKey: String, initVector: String): String {
        // The decoded key must be 16, 24 or 32 bytes and the decoded IV 16 bytes, or cipher.init
        // throws.
        val keySpec = SecretKeySpec(getDecodedParam(secretKey), ENCRYPTION_TYPE)
        val cipher = Cipher.getInstance(CIPHER_INSTANCE)
        val ivSpec = IvParameterSpec(getDecodedParam(initVector))
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)

        // Kotlin's String(ByteArray) and toByteArray both use UTF-8, so text survives the round
        // trip.
        return String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)))
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encrypt(message: String, secretKey: String, initVector: String): String {
        val keySpec = SecretKeySpec(getDecodedParam(secretKey), ENCRYPTION_TYPE)
        val cipher = Cipher.getInstance(CIPHER_INSTANCE)
        val ivSpec = IvParameterSpec(getDecodedParam(initVector))
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)

        return Base64.encodeToString(cipher.doFinal(message.toByteArray()), Base64.DEFAULT)
    }

    // Key and IV are passed in Base64 form
    private fun getDecodedParam(param: String): ByteArray = Base64.decode(param, Base64.DEFAULT)

}
