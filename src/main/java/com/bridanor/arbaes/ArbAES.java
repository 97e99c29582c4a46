/*
 * Turns text into Base64 cipher text and back with AES in CBC mode with PKCS5 padding. The key is
 * the first 16 bytes of the SHA-256 of the key text, so encrypt and decrypt must get the same key
 * text. The random IV travels as the first 16 bytes of the decoded output, so nothing else has to
 * be stored with the text.
 */
package com.bridanor.arbaes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encoding of the texts the app stores: the key comes from the SHA-256 of the key text, a
 * random IV leads the cipher text, and the whole is given as Base64 text.
 */
public class ArbAES {
	private static final String CIPHER = "AES/CBC/PKCS5Padding";
	private static final int IV_SIZE = 16;

	private static SecretKeySpec key(String key) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		// Only 16 of the 32 hash bytes are kept, giving an AES-128 key, and the same key text
		// always gives the same key.
		return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
	}

	public String encrypt(String text, String key) throws Exception {
		byte[] iv = new byte[IV_SIZE];
		// A new IV on each call means the same text and key encrypt to different output each time.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.ENCRYPT_MODE, key(key), new IvParameterSpec(iv));
		byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		// copyOf keeps the IV and grows the array with zeros that arraycopy then overwrites; for
		// example, a 5-byte text pads to a 16-byte body, so all is 32 bytes.
		byte[] all = Arrays.copyOf(iv, IV_SIZE + body.length);
		System.arraycopy(body, 0, all, IV_SIZE, body.length);
		return Base64.encodeToString(all, Base64.NO_WRAP);
	}

	public String decrypt(String text, String key) throws Exception {
		byte[] all = Base64.decode(text, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(CIPHER);
		// Decoded input shorter than 16 bytes makes IvParameterSpec throw, and a wrong key makes
		// doFinal throw or give other text.
		cipher.init(Cipher.DECRYPT_MODE, key(key), new IvParameterSpec(all, 0, IV_SIZE));
		return new String(cipher.doFinal(all, IV_SIZE, all.length - IV_SIZE), StandardCharsets.UTF_8);
	}
}
