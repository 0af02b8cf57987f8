/*
 * Does hybrid encryption: each instance creates a random 256-bit AES key and a 16-byte IV,
 * encrypts messages with AES/CBC under them, and wraps the key and IV with the RSA public key from
 * a bundled X.509 certificate so a holder of the private key can recover them. The constructor has
 * to succeed first, since the session-key and message methods read IV and secretKey.
 * getEncryptedSessionKey and getEncryptedMsg give the Base64 strings to send, and getDecryptedMsg
 * reverses messages made by the same instance. The test methods repeat the round trip with a
 * locally generated RSA pair.
 */
package com.example.wbseeding.cryptoModule;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HybridEncryption {

    /**
     * Set once in the constructor, used for every encryption and decryption this instance does,
     * and sent inside the wrapped session key.
     */
    private byte[] IV;
    private SecretKey secretKey;
    private PublicKey pubKey;
    SecureRandom random;
    /**
     * Asset name of the certificate whose public key wraps the session key.
     */
    private final String RSA_PUBLIC_KEY_FILE = "wb_pds.cer";

    /**
     * Loads the certificate public key and generates the IV and the AES session key.
     */
    public HybridEncryption(Context context) {
        // Any failure is only printed, so fields not yet assigned stay null.
        try {
            InputStream inputStream = context.getAssets().open(RSA_PUBLIC_KEY_FILE);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(inputStream);
            pubKey = certificate.getPublicKey();
            IV = new byte[16];
            random = new SecureRandom();
            random.nextBytes(IV);

            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            // A 256-bit key means getEncoded returns 32 bytes, and the split in testDecryptedMsg
            // depends on that length.
            keyGen.init(256);
            secretKey = keyGen.generateKey();
        } catch (IOException | CertificateException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encrypts the session key and IV with the RSA public key and Base64 encodes the result.
     */
    public String getEncryptedSessionKey() {
        try {
            Cipher encryptCipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] key = secretKey.getEncoded();
            byte[] separator = "-".getBytes();
            // Packs key, a one-byte "-" separator and IV: 32 + 1 + 16 = 49 bytes, with the IV
            // starting at offset 33.
            ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[key.length + separator.length + IV.length]);
            byteBuffer.put(key);
            byteBuffer.put(separator);
            byteBuffer.put(IV);
            byte[] keyWithIv = byteBuffer.array();
            byteBuffer.clear();
            Log.e("[Hybrid]", keyWithIv.toString());
            // NO_WRAP keeps the Base64 output on a single line.
            return Base64.encodeToString(encryptCipher.doFinal(keyWithIv), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // Null, not an empty string, signals failure here, unlike the message methods.
        return null;
    }

    public String getEncryptedMsg(String rawMsg) {
        try {
            // Builds a fresh cipher for each call, so calls share no cipher state. The ciphertext
            // is Base64 without line breaks, and an empty string is returned on padding or
            // block-size errors.
            return Base64.encodeToString(getEncryptCipher().doFinal(rawMsg.getBytes()), Base64.NO_WRAP);
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Get encryption Cypher
     */
    public Cipher getEncryptCipher() {
        // Stays null if any step fails, and callers receive that null.
        Cipher encryptCipher = null;
        try {
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec iv = new IvParameterSpec(IV);
            encryptCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey.getEncoded(), "AES"), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return encryptCipher;
    }

    public String getDecryptedMsg(String encMsg) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec iv = new IvParameterSpec(IV);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getEncoded(), "AES"), iv);
            // Base64.DEFAULT decoding also accepts the NO_WRAP output of getEncryptedMsg, and the
            // plaintext bytes are read as UTF-8. Only text encrypted under this instance's key and
            // IV decrypts; anything else returns "".
            return new String(cipher.doFinal(Base64.decode(encMsg, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return "";
    }

    PublicKey testPublicKey;
    PrivateKey testPrivateKey;

    /**
     * Creates a 1024-bit RSA pair and stores it in testPublicKey and testPrivateKey after a round
     * trip through Base64 and the X.509 and PKCS#8 key specs, which checks that encoding and
     * parsing agree. It must run before testEncryptedSessionKey or testDecryptedMsg, which read
     * these fields.
     */
    public void generateRsaKeys() {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            keyPairGenerator.initialize(1024);
            KeyPair keyPair = keyPairGenerator.genKeyPair();
            PrivateKey privateKey = keyPair.getPrivate();
            PublicKey publicKey = keyPair.getPublic();

            String privateString = Base64.encodeToString(privateKey.getEncoded(), 0); // byte[] to base64 String
            String publicString = Base64.encodeToString(publicKey.getEncoded(), 0);

            X509EncodedKeySpec X509publicKey = new X509EncodedKeySpec(Base64.decode(publicString, Base64.DEFAULT));    //base64 string to X509EncodedKeySpec
            KeyFactory kf = KeyFactory.getInstance("RSA");
            testPublicKey = kf.generatePublic(X509publicKey); // X509EncodedKeySpec to PublicKey

            PKCS8EncodedKeySpec PKCS8privateKey = new PKCS8EncodedKeySpec(Base64.decode(privateString, Base64.DEFAULT));    //base64 string to PKCS8EncodedKeySpec
            testPrivateKey = kf.generatePrivate(PKCS8privateKey); // PKCS8EncodedKeySpec to PrivateKey

            System.out.println("rsa key pair generated\n");
            System.out.println("privateKey\n" + privateString + "\n");
            System.out.println("publicKey\n" + publicString + "\n\n");
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the receiver: it unwraps the session key with testPrivateKey, then AES-decrypts encMsg
     * under it, returning "" on any listed failure.
     */
    public String testDecryptedMsg(String encMsg, String encSessionKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, testPrivateKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.decode(encSessionKey, Base64.DEFAULT));
            // Splits the 49-byte block built by the session-key methods: bytes 0 to 31 are the AES
            // key, byte 32 is the "-" separator and is skipped, and bytes 33 to 48 are the IV.
            byte[] sessionKey = Arrays.copyOfRange(decryptedBytes, 0, 32);
            byte[] iv = Arrays.copyOfRange(decryptedBytes, 33, decryptedBytes.length);
            SecretKey key = new SecretKeySpec(sessionKey, 0, sessionKey.length, "AES");
            Cipher cipher1 = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec iv1 = new IvParameterSpec(iv);
            cipher1.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getEncoded(), "AES"), iv1);
            return new String(cipher1.doFinal(Base64.decode(encMsg, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Packs the key the same way as getEncryptedSessionKey but wraps it with testPublicKey so
     * testDecryptedMsg can unwrap it. The DEFAULT flag adds line breaks, which DEFAULT decoding
     * accepts.
     */
    public String testEncryptedSessionKey(){
        try {
            Cipher encryptCipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, testPublicKey);
            byte[] byteKey = secretKey.getEncoded();
            byte[] separator = "-".getBytes();
            ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[byteKey.length + separator.length + IV.length]);
            byteBuffer.put(byteKey);
            byteBuffer.put(separator);
            byteBuffer.put(IV);
            byte[] keyWithIv = byteBuffer.array();
            byteBuffer.clear();
            return Base64.encodeToString(encryptCipher.doFinal(keyWithIv), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
