package com.obvavex.base.util

import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

/**
 * RSA with PKCS#1 padding: the key comes as Base64 of its X.509 encoding, the cipher text leaves
 * as Base64.
 */
object RsaUtil {
    /**
     * Throws on bad Base64 or a key that is not an X.509 RSA key.
     */
    fun toPublicKey(base64Key: String): PublicKey =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(base64Key)))

    fun encrypt(text: String, key: PublicKey): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // The text goes in as UTF-8; with a 2048-bit key at most 245 bytes fit one block,
        // otherwise doFinal throws.
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
    }
}
