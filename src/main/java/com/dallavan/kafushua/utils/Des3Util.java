/*
 * Turns text into triple-DES ciphertext under a fixed key and IV, carried as one-line Base64, and
 * back again; each call builds its own Cipher, so calls share no state.
 */
package com.dallavan.kafushua.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES (CBC, PKCS5 padding) of the password that login sends and remembers; the server decodes it with the same key.
 */
public class Des3Util {
    private static final String SECRET_KEY = "kafushua@merchant#2026$$";
    private static final String IV = "01234567";

    public static String encode(String plainText) throws Exception {
        // NO_WRAP matters here: MerchantServer reads this text with java.util.Base64's basic
        // decoder, which rejects line breaks.
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decode(String encryptText) throws Exception {
        // Text that encode did not produce throws, either at the Base64 step or at the padding
        // check.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode,
                SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
