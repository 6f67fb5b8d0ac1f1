/*
 * Creates AES-GCM ciphers and derives AES keys from a password with PBKDF2. Failures are logged
 * and rethrown unchecked, so callers need not handle checked security exceptions.
 */
package app.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto
{
  /**
   * The salt is a constant, so the same password always yields the same key.
   */
  private static final byte[] SALT = "app.util.Crypto".getBytes();

  public static Cipher createCipher()
  {
    try
    {
      return Cipher.getInstance("AES/GCM/NoPadding");
    }
    catch (GeneralSecurityException e)
    {
      Logger.logFormatWithTag("CryptoHelper", "Failed to create AES cipher: %s", e.toString());
      throw new RuntimeException("Failed to create AES cipher", e);
    }
  }

  public static SecretKey createKey(String password)
  {
    try
    {
      // Uses 10000 iterations and a 256-bit output, giving a 32-byte AES key.
      PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), SALT, 10000, 256);
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
      // The derived bytes are wrapped as an AES-typed key so the cipher accepts them.
      return new SecretKeySpec(keyFactory.generateSecret(keySpec).getEncoded(), "AES");
    }
    catch (GeneralSecurityException e)
    {
      Logger.logFormatWithTag("CryptoHelper", "Failed to create AES secret key: %s", e.toString());
      throw new RuntimeException("Failed to create AES secret key", e);
    }
  }
}
