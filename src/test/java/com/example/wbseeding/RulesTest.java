/*
 * Checks the app's helper rules directly, without screens: Verhoeff validation of Aadhaar numbers,
 * comparison of "V n" version labels, zipping a list of paths with and without a cipher, and the
 * HybridEncryption round trips. The zip tests share files(), which writes two small files into a
 * per-test TemporaryFolder and adds a path that does not exist, and list(), which flattens a zip
 * into "name=content;" text so whole archives compare as one string.
 */
package com.example.wbseeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.example.wbseeding.Utils.Util;
import com.example.wbseeding.Utils.VerhoeffAlgorithm;
import com.example.wbseeding.cryptoModule.HybridEncryption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The rules the app rests on: Verhoeff, version comparison, zip, and HybridEncryption. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so files()
     * never meets leftovers.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void verhoeffAcceptsCheckDigitAndCatchesOneChangedDigit() {
        assertTrue(VerhoeffAlgorithm.validateVerhoeff("234123412346"));
        // Only the last digit differs from the valid number, so the check digit no longer matches.
        assertFalse(VerhoeffAlgorithm.validateVerhoeff("234123412345"));
        // A single middle digit changed, with the check digit kept, must also fail.
        assertFalse(VerhoeffAlgorithm.validateVerhoeff("234123402346"));
    }

    @Test
    public void compareVersionIsTrueOnlyWhenCurrentIsNotOlder() {
        assertFalse(Util.compareVersion("V 11", "V 12"));
        assertTrue(Util.compareVersion("V 12", "V 12"));
        assertTrue(Util.compareVersion("V 13", "V 12"));
        // In plain string order "V 9" would sort after "V 10", so this false shows the numbers are
        // compared as numbers.
        assertFalse(Util.compareVersion("V 9", "V 10"));
    }

    String[] files() throws Exception {
        File a = folder.newFile("a.txt");
        Files.write(a.toPath(), "first log".getBytes(StandardCharsets.UTF_8));
        File b = folder.newFile("b.txt");
        Files.write(b.toPath(), "second log".getBytes(StandardCharsets.UTF_8));
        // The missing path sits between the two real ones, so zip must skip it and go on to b.txt.
        return new String[]{a.getPath(), new File(folder.getRoot(), "missing.txt").getPath(), b.getPath()};
    }

    static String list(ZipInputStream zip) throws Exception {
        StringBuilder read = new StringBuilder();
        // Entries are read in stored order, so the expected strings also fix the entry order;
        // getNextEntry returns null after the last one.
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            read.append(entry.getName()).append('=').append(new String(zip.readAllBytes(), StandardCharsets.UTF_8)).append(';');
        }
        zip.close();
        return read.toString();
    }

    @Test
    public void zipHasAnEntryPerExistingFile() throws Exception {
        String zipPath = new File(folder.getRoot(), "plain.zip").getPath();
        Util.zip(files(), zipPath);
        // Entry names are bare file names, not folder paths, and the missing file leaves no entry.
        assertEquals("a.txt=first log;b.txt=second log;", list(new ZipInputStream(new FileInputStream(zipPath))));
        Util.zip(new String[]{new File(folder.getRoot(), "missing.txt").getPath()}, zipPath);
        // With only a missing file the archive is still written but has no entries, so list
        // returns "".
        assertEquals("", list(new ZipInputStream(new FileInputStream(zipPath))));
    }

    @Test
    public void cipheredZipDecryptsWithTheSameKeyAndIv() throws Exception {
        byte[] key = new byte[32];
        byte[] iv = new byte[16];
        // A fresh random key and IV each run; decryption below only works if zip passed the whole
        // archive stream through the given cipher.
        new SecureRandom().nextBytes(key);
        new SecureRandom().nextBytes(iv);
        Cipher encrypt = Cipher.getInstance("AES/CBC/PKCS5Padding");
        encrypt.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        String zipPath = new File(folder.getRoot(), "ciphered.zip").getPath();
        Util.zip(files(), zipPath, encrypt);
        Cipher decrypt = Cipher.getInstance("AES/CBC/PKCS5Padding");
        decrypt.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // Decrypting the file with the same AES/CBC key and IV must yield a zip with the same two
        // entries as the plain one.
        assertEquals("a.txt=first log;b.txt=second log;",
                list(new ZipInputStream(new CipherInputStream(new FileInputStream(zipPath), decrypt))));
    }

    @Test
    public void hybridEncryptionRoundTrips() {
        HybridEncryption encryption = new HybridEncryption(RuntimeEnvironment.getApplication());
        String encrypted = encryption.getEncryptedMsg("seeded B1001");
        assertNotEquals("seeded B1001", encrypted);
        assertEquals("seeded B1001", encryption.getDecryptedMsg(encrypted));
        // After new RSA keys are made, the session key from testEncryptedSessionKey must still
        // decrypt the message encrypted earlier, as the assertion below expects.
        encryption.generateRsaKeys();
        String sessionKey = encryption.testEncryptedSessionKey();
        assertEquals("seeded B1001", encryption.testDecryptedMsg(encrypted, sessionKey));
    }
}
