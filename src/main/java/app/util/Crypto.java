package app.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class Crypto
{
  public static Cipher createCipher()
  {
    try
    {
      Cipher c = Cipher.getInstance("DES/CFB8/NoPadding");
      return c;
    }
    catch (GeneralSecurityException e)
    {
      Logger.logFormatWithTag("CryptoHelper", "Failed to create DES cipher: %s", e.toString());
      throw new RuntimeException("Failed to create DES cipher", e);
    }
  }

  public static SecretKey createKey(String password)
  {
    try
    {
      DESKeySpec desKeySpec = new DESKeySpec(password.getBytes());
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey result = keyFactory.generateSecret(desKeySpec);

      return result;
    }
    catch (GeneralSecurityException e)
    {
      Logger.logFormatWithTag("CryptoHelper", "Failed to create DES secret key: %s", e.toString());
      throw new RuntimeException("Failed to create DES secret key", e);
    }
  }
}
