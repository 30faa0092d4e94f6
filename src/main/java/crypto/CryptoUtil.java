/*
 * Static helpers that route every key, digest and cipher lookup through one Bouncy Castle provider
 * instance, so algorithm names are resolved there whatever providers are installed. The stream
 * methods come in matched pairs: encryptStream and encryptPbeStream write an 8-byte random header
 * (IV or salt) ahead of the ciphertext, and decryptStream and decryptPbeStream consume those same
 * 8 bytes before wrapping the rest. Each decrypt method must therefore be paired with its encrypt
 * counterpart and the same suite string, and a returned CipherOutputStream must be closed so its
 * final block is written.
 */
package crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CryptoUtil{

  /**
   * Created once and passed explicitly to every getInstance call, so the provider never needs
   * registering with Security.
   */
  private static Provider bouncyCastleProvider = new BouncyCastleProvider();

  /**
   * Private constructor, since the class only offers static methods.
   */
  private CryptoUtil(){
  }
  
  public static final byte[] decodeBase64(String code) throws IOException{
    // The MIME decoder skips line separators and characters outside the Base64 alphabet, so
    // wrapped text decodes without cleaning it first.
    Base64.Decoder decoder = Base64.getMimeDecoder();
    byte[] data = null;
      data = decoder.decode(code);
    return data;
  }

  public static final byte[] decryptRsa(String suite, byte[] key, byte[] code) 
    throws  InvalidKeyException, 
	    NoSuchAlgorithmException,
	    InvalidKeySpecException,
	    BadPaddingException,
	    IllegalBlockSizeException,
	    NoSuchPaddingException {

    // The key bytes must be an X.509 SubjectPublicKeyInfo encoding; suite names both the key
    // algorithm and the cipher transformation, so it must suit both, as "RSA" does in
    // LicenseUtil.isLicensed.
    X509EncodedKeySpec spec = new X509EncodedKeySpec(key);

    KeyFactory factory = KeyFactory.getInstance(suite, bouncyCastleProvider);
    PublicKey publicKey = factory.generatePublic(spec);

    Cipher cipher = Cipher.getInstance(suite, bouncyCastleProvider);
    // Decrypting with a public key recovers data produced with the matching private key, which
    // lets a caller compare the result against an expected plaintext.
    cipher.init(Cipher.DECRYPT_MODE, publicKey);
    byte[] bytes = cipher.doFinal(code);
    return bytes;
  }

  public static final byte[] computeDigest(String suite, byte[] bytes) 
    throws NoSuchAlgorithmException {
    byte[] data = null;

    // One-shot digest of the whole array; with "SHA-1" the result is 20 bytes, the length
    // LicenseUtil.readFileMarker compares against.
    MessageDigest md = MessageDigest.getInstance(suite, bouncyCastleProvider);
    data = md.digest(bytes);

    return data;
  }

  public static final DigestInputStream digestStream(String suite, InputStream input) 
    throws NoSuchAlgorithmException {

    MessageDigest md = MessageDigest.getInstance(suite, bouncyCastleProvider);
    // Every byte read through the returned stream also updates md; after reading, the digest comes
    // from getMessageDigest().digest().
    DigestInputStream dis = new DigestInputStream(input, md);

    return dis;
  }

  public static final CipherInputStream decryptStream(String suite, byte[] key, InputStream input)
    throws IOException,
           InvalidAlgorithmParameterException,
	   InvalidKeyException,
	   NoSuchAlgorithmException,
	   NoSuchPaddingException {

    // The first 8 bytes of input are taken as the IV written by encryptStream, so the stream must
    // be positioned at that header and the cipher named by suite must accept an 8-byte IV.
    byte[] iv = new byte[8];
    input.read(iv);
    IvParameterSpec spec = new IvParameterSpec(iv);

    // suite serves as both the secret-key algorithm name and the cipher transformation.
    SecretKeySpec keySpec = new SecretKeySpec(key, suite);

    Cipher cipher = Cipher.getInstance(suite, bouncyCastleProvider);
    cipher.init(Cipher.DECRYPT_MODE, keySpec, spec);

    CipherInputStream cis = new CipherInputStream(input, cipher);

    return cis;
  }

  public static final CipherOutputStream encryptStream(String suite, byte[] key, OutputStream output)
    throws IOException,
           InvalidAlgorithmParameterException,
	   InvalidKeyException,
	   NoSuchAlgorithmException,
	   NoSuchPaddingException {

    // A fresh random IV for each stream, written in clear ahead of the ciphertext so decryptStream
    // can read it back.
    byte[] iv = new byte[8];
    (new SecureRandom()).nextBytes(iv);
    IvParameterSpec spec = new IvParameterSpec(iv);

    SecretKeySpec keySpec = new SecretKeySpec(key, suite);

    Cipher cipher = Cipher.getInstance(suite, bouncyCastleProvider);
    cipher.init(Cipher.ENCRYPT_MODE, keySpec, spec);

    // The IV is written before the CipherOutputStream wraps output, so it stays unencrypted; the
    // flush pushes it out before any ciphertext.
    output.write(iv);
    output.flush();

    CipherOutputStream cos = new CipherOutputStream(output, cipher);

    return cos;
  }

  public static final CipherInputStream decryptPbeStream(String suite, char[] password, InputStream input)
    throws IOException,
           InvalidAlgorithmParameterException,
	   InvalidKeyException,
	   NoSuchAlgorithmException,
	   InvalidKeySpecException,
	   NoSuchPaddingException {

    // The 8-byte salt header written by encryptPbeStream is read first; the rest of input is
    // ciphertext.
    byte[] salt = new byte[8];
    input.read(salt);

    PBEKeySpec pbeKeySpec = new PBEKeySpec(password);
    SecretKeyFactory skf = SecretKeyFactory.getInstance(suite, bouncyCastleProvider);
    SecretKey pbeKey = skf.generateSecret(pbeKeySpec);

    // The iteration count of 1000 must equal the one in encryptPbeStream, or the derived key
    // differs and decryption fails.
    PBEParameterSpec spec = new PBEParameterSpec(salt, 1000);

    Cipher cipher = Cipher.getInstance(suite, bouncyCastleProvider);
    cipher.init(Cipher.DECRYPT_MODE, pbeKey, spec);

    CipherInputStream cis = new CipherInputStream(input, cipher);

    return cis;
  }

  public static final CipherOutputStream encryptPbeStream(String suite, char[] password, OutputStream output)
    throws IOException,
           InvalidAlgorithmParameterException,
	   InvalidKeyException,
	   NoSuchAlgorithmException,
	   InvalidKeySpecException,
	   NoSuchPaddingException {

    SecureRandom random = new SecureRandom();
    byte[] salt = new byte[8];
    // A random salt per stream means the same password derives a different key each time; the salt
    // is written in clear before the ciphertext.
    random.nextBytes(salt);

    PBEKeySpec pbeKeySpec = new PBEKeySpec(password);
    SecretKeyFactory skf = SecretKeyFactory.getInstance(suite, bouncyCastleProvider);
    SecretKey pbeKey = skf.generateSecret(pbeKeySpec);

    PBEParameterSpec spec = new PBEParameterSpec(salt, 1000);

    Cipher cipher = Cipher.getInstance(suite, bouncyCastleProvider);
    cipher.init(Cipher.ENCRYPT_MODE, pbeKey, spec);

    // Written before wrapping so the salt precedes the ciphertext unencrypted, matching what
    // decryptPbeStream reads.
    output.write(salt);

    CipherOutputStream cos = new CipherOutputStream(output, cipher);

    return cos;
  }
}
