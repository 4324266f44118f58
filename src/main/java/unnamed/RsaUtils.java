/*
 * Encrypts strings with one fixed RSA public key. The key is decoded from an embedded Base64 X.509
 * string once, at class load, and kept in a static field. encrypt runs RSA with ECB and PKCS#1
 * v1.5 padding through the provider named "BC" and returns the ciphertext Base64-encoded.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaUtils {
    private static String encodedPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSovT1rrwzrGoMCFb6z8e+5lzVdAD5o8krGIwdfxrVE2OnMijUZdkQk7etPJvZ2JOVXghthAGUUJkDUE8n2ZMNFKPjMrQJI49ewVzqWOKOvgU6Iu60Sn0xpeietP1wWXBkszdV1WfNBJUo2hhPDnIPMGzzdfLW5rMu+tczeUriJQIDAQAB";
    private static PublicKey publicKey;

    static {
        KeyFactory keyFactory;
        try {
            keyFactory = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            keyFactory = null;
        }
        byte[] keyBytes = Base64.decode(encodedPublicKey, 2);
        String keyBytesInfo = "publicKeyBytes = " + keyBytes[0] + keyBytes[1] + keyBytes[2];
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
        try {
            publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
            publicKey.toString();
        } catch (InvalidKeySpecException e) {
            AppUtils.logError("RsaUtils", e);
        }
    }

    public static String encrypt(String str) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Security.getProvider returns null when no provider named "BC" is registered, and
        // Cipher.getInstance then throws instead of falling back to another provider.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING", Security.getProvider("BC"));
        // 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, publicKey);
        // getBytes uses the platform default charset. PKCS#1 v1.5 padding allows at most the
        // modulus size in bytes minus 11 bytes of input; longer input throws
        // IllegalBlockSizeException.
        return Base64.encode(cipher.doFinal(str.getBytes()), 2);
    }
}
