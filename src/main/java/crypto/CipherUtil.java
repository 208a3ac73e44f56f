/*
 * Seals and opens short strings with a key text, such as the one key() returns. Decrypting needs
 * the same key text that was used to encrypt.
 */
package crypto;

import com.obvavex.base.util.KeyProvider;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM for text kept in preferences: the key text is hashed with SHA-256 into the AES key, a
 * random 12-byte IV goes before the cipher text, and the whole leaves as Base64.
 */
public final class CipherUtil {
    public static String key() {
        return KeyProvider.INSTANCE.getAppKey();
    }

    public static String encrypt(String key, String text) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        // A fresh IV is drawn on each call, so the same text encrypts differently between calls.
        new SecureRandom().nextBytes(iv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // Output layout: the IV in bytes 0-11, then the cipher text with its 16-byte GCM tag. A
        // 5-byte text gives 33 bytes, which is 44 Base64 characters.
        byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    public static String decrypt(String key, String data) throws GeneralSecurityException {
        byte[] in = Base64.getDecoder().decode(data);
        // A wrong key or altered data fails the tag check and throws rather than returning text.
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 12)).doFinal(in, 12, in.length - 12);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
