/*
 * Encrypts and decrypts password strings with a Triple DES (DESede) key held in the key field,
 * which every encrypt and decrypt method uses. The constructor loads the built-in key from
 * keydata, and restoreKey or restoreKey2 can then replace it with a key read from the file written
 * by createKeyFile or createKeyFile2. encrypt2 and decrypt2 carry ciphertext as a signed
 * hexadecimal string, while encrypt and decrypt work on raw bytes. Failures are printed and turned
 * into placeholder results instead of being thrown.
 */
package ralmelor.games.net.client;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class PasswdSecret {
	/**
	 * Shared by all cipher methods; set first by the constructor and left unchanged when a later
	 * restore call fails.
	 */
	private Key key;

	/**
	 * Fixed 24-byte key material used by restoreKey3, the length of a DESede key.
	 */
	private final static byte[] keydata = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Runs the three round trips in order, each needing args[0]; test1 and test2 read key files
	 * from the working directory, and if a file is missing the built-in key set by the constructor
	 * stays in use.
	 */
	public static void main(String[] args) {
		test1(args);
		test2(args);
		test3(args);
	}

	public static void test3(String[] args) {
		PasswdSecret pwd = new PasswdSecret();
		pwd.restoreKey3();
		String passwd = args[0];
		System.out.println(passwd);
		String cipher = pwd.encrypt2(passwd);
		System.out.println(cipher);
		String passwd2 = pwd.decrypt2(cipher);
		System.out.println(passwd2);

	}

	public static void test2(String[] args) {

		PasswdSecret pwd = new PasswdSecret();
		pwd.restoreKey2();
		String passwd = args[0];
		System.out.println(passwd);
		String cipher = pwd.encrypt2(passwd);
		System.out.println(cipher);
		String passwd2 = pwd.decrypt2(cipher);
		System.out.println(passwd2);
	}

	public static void test1(String[] args) {
		PasswdSecret pwd = new PasswdSecret();
		pwd.restoreKey();
		String passwd = args[0];
		System.out.println(passwd);
		String cipher = pwd.encrypt2(passwd);
		System.out.println(cipher);
		String passwd2 = pwd.decrypt2(cipher);
		System.out.println(passwd2);

	}

	/**
	 * Generates a new 168-bit DESede key and stores it as a serialized Java object, the form
	 * restoreKey reads back.
	 */
	public static void createKeyFile() {
		try {
			KeyGenerator keyGen = KeyGenerator.getInstance("DESede");
			keyGen.init(168);
			SecretKey key = keyGen.generateKey();

			FileOutputStream fs = new FileOutputStream("DESede_key_obj.dat");
			ObjectOutputStream objOut = new ObjectOutputStream(fs);

			objOut.writeObject(key);

			objOut.close();
			fs.close();
		} catch (Exception iox) {
			iox.printStackTrace();
			System.out.println(" " + iox.toString());
		}
	}

	/**
	 * Like createKeyFile but writes only the key's encoded bytes, the form restoreKey2 expects.
	 */
	public static void createKeyFile2() {
		try {
			KeyGenerator keyGen = KeyGenerator.getInstance("DESede");
			keyGen.init(168);
			SecretKey key = keyGen.generateKey();

			FileOutputStream fs = new FileOutputStream("DESede_key_bin.dat");

			fs.write(key.getEncoded());

			fs.close();
		} catch (Exception iox) {
			iox.printStackTrace();
			System.out.println(" " + iox.toString());
		}
	}

	/**
	 * Gives every instance the built-in key so the cipher methods have a key even without key
	 * files.
	 */
	public PasswdSecret() {
		restoreKey3();
	}

	public void restoreKey3() {
		try {
			key = new SecretKeySpec(keydata, "DESede");
		} catch (Exception iox) {
			iox.printStackTrace();
			System.out.println(" " + iox.toString());
		}
	}

	public void restoreKey2() {
		try {
			FileInputStream fs = new FileInputStream("DESede_key_bin.dat");

			// Sizes the buffer from available() and fills it with one read; those bytes become the
			// key.
			byte[] data = new byte[fs.available()];
			fs.read(data);
			key = new SecretKeySpec(data, "DESede");

			fs.close();
		} catch (Exception iox) {
			iox.printStackTrace();
			System.out.println(" " + iox.toString());
		}
	}

	public void restoreKey() {
		try {
			FileInputStream fs = new FileInputStream("DESede_key_obj.dat");
			ObjectInputStream objin = new ObjectInputStream(fs);

			// The cast expects the file to hold the object written by createKeyFile.
			key = (Key) objin.readObject();
			fs.close();
			objin.close();

		} catch (Exception iox) {
			iox.printStackTrace();
			System.out.println(" " + iox.toString());
		}
	}

	public String encrypt2(String passwd) {
		// Null or empty input yields an empty string without touching the cipher; decrypt2 maps an
		// empty string back the same way.
		if (passwd == null || passwd.equals("")) {
			return "";
		}

		try {
			Cipher ciph = Cipher.getInstance("DESede");
			ciph.init(Cipher.ENCRYPT_MODE, key);

			byte[] cipherData = ciph.doFinal(passwd.getBytes("UTF8"));

			// The bytes are read as a signed two's complement number, so the hex text may start
			// with a minus sign and drops leading 0x00 or 0xFF bytes; decrypt2 restores them.
			BigInteger bi = new BigInteger(cipherData);

			return bi.toString(16);
		} catch (Exception iox) {
			iox.printStackTrace();
			System.out.println(" " + iox.toString());
			// A single space marks failure, distinct from the empty result for empty input.
			return " ";
		}
	}

	public byte[] encrypt(String passwd) {
		try {
			Cipher ciph = Cipher.getInstance("DESede");
			ciph.init(Cipher.ENCRYPT_MODE, key);

			byte[] cipherData = ciph.doFinal(passwd.getBytes("UTF8"));

			return cipherData;
		} catch (Exception iox) {
			iox.printStackTrace();
			System.out.println(" " + iox.toString());
			// On failure a fresh 10-byte array is returned instead of ciphertext.
			return new byte[10];
		}
	}

	public String decrypt2(String passwd) {
		if (passwd == null || passwd.equals("")) {
			return "";
		}

		try {
			BigInteger bi1 = new BigInteger(passwd, 16);
			byte[] raw = bi1.toByteArray();

			Cipher ciph = Cipher.getInstance("DESede");
			ciph.init(Cipher.DECRYPT_MODE, key);

			int bs = ciph.getBlockSize();
			// Rounds the byte count up to whole cipher blocks. Example with 8-byte blocks: 16
			// cipher bytes starting 0x00 0x12 come back from toByteArray as 15 bytes, len = (15 +
			// 7) / 8 * 8 = 16, and the one missing leading byte is refilled.
			int len = (raw.length + bs - 1) / bs * bs;
			byte[] cipherData = new byte[len];
			// Missing leading bytes are restored as sign extension, 0xFF for a negative number and
			// 0x00 otherwise, which rebuilds the exact ciphertext.
			Arrays.fill(cipherData, 0, len - raw.length,
					(byte) (bi1.signum() < 0 ? -1 : 0));
			System.arraycopy(raw, 0, cipherData, len - raw.length, raw.length);

			byte[] plainData = ciph.doFinal(cipherData);

			return new String(plainData);
		} catch (Exception iox) {
			iox.printStackTrace();
			System.out.println(" " + iox.toString());
			return new String(" ");
		}
	}

	/**
	 * Inverse of encrypt: takes the raw bytes it returned and gives back the text, or a single
	 * space on failure.
	 */
	public String decrypt(byte[] cipherData) {
		try {
			Cipher ciph = Cipher.getInstance("DESede");
			ciph.init(Cipher.DECRYPT_MODE, key);

			byte[] plainData = ciph.doFinal(cipherData);

			return new String(plainData);
		} catch (Exception iox) {
			iox.printStackTrace();
			System.out.println(" " + iox.toString());
			return new String(" ");
		}
	}

}
