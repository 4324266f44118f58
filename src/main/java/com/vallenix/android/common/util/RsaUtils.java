/*
 * Encrypts short strings with a fixed RSA public key and returns the ciphertext as Base64. The key
 * is parsed once in the static initializer, which runs when the class loads and so before encrypt
 * can use publicKey.
 */
package com.vallenix.android.common.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {
    /**
     * Base64 text of an X.509 SubjectPublicKeyInfo structure, the form that X509EncodedKeySpec
     * expects.
     */
    private static String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSovT1rrwzrGoMCFb6z8e+5lzVdAD5o8krGIwdfxrVE2OnMijUZdkQk7etPJvZ2JOVXghthAGUUJkDUE8n2ZMNFKPjMrQJI49ewVzqWOKOvgU6Iu60Sn0xpeietP1wWXBkszdV1WfNBJUo2hhPDnIPMGzzdfLW5rMu+tczeUriJQIDAQAB";
    private static PublicKey publicKey;
    
    public static String encrypt(String content) throws NoSuchAlgorithmException, NoSuchPaddingException, 
        InvalidKeyException, UnsupportedEncodingException, IllegalBlockSizeException, 
        BadPaddingException{
        Provider p = Security.getProvider("BC");
        // PKCS#1 v1.5 padding takes 11 bytes, so input longer than the modulus size minus 11 bytes
        // makes doFinal throw IllegalBlockSizeException. The random padding also makes the output
        // of each call differ for the same input.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING", p);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // getBytes uses the platform default charset.
        byte[] cipherText = cipher.doFinal(content.getBytes());
        return Base64.encodeToString(cipherText, Base64.NO_WRAP);
    }
    
    static {
        KeyFactory keyFactory = null;
        try {
            keyFactory = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
        }
        byte[] publicKeyBytes = Base64.decode(PUBLIC_KEY,
                Base64.NO_WRAP);
        // Concatenation runs left to right, so the three bytes are appended as signed decimals
        // side by side rather than summed.
        L.d("RsaUtils", "publicKeyBytes = " + publicKeyBytes[0] 
                + publicKeyBytes[1] + publicKeyBytes[2]);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        try {
            publicKey = keyFactory.generatePublic(keySpec);
            L.d("RsaUtils", publicKey.toString());
        } catch (InvalidKeySpecException e) {
            L.e("RsaUtils", e);
        }
    }
    
}
