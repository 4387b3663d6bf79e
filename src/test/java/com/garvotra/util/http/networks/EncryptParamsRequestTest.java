/*
 * Verifies request parameter encryption by decrypting it as a receiver would. The request JSON is
 * AES-encrypted with a 16-byte session key, that key is RSA-encrypted with KEY.publicKey, and both
 * parts are base64. The test swaps in a freshly generated RSA public key and checks that three
 * requests decrypt to exactly the expected JSON. It restores the shipped key in finally, so later
 * tests still see it even if an assertion fails.
 */
package com.garvotra.util.http.networks;

import static org.junit.Assert.assertEquals;

import com.garvotra.bean.network.expressuser.ExpressUserAddAcountRequest;
import com.garvotra.bean.network.expressuser.ExpressUserLoginRequest;
import com.garvotra.bean.network.pub.PubGetRuleRequest;
import com.garvotra.common.encrypt.EncryptBean;
import com.garvotra.common.encrypt.KEY;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EncryptParamsRequestTest {

	/** The receiving end: RSA gives the 16-char session key, which opens the AES data. */
	private static String decrypt(EncryptBean bean, PrivateKey privateKey) throws Exception {
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, privateKey);
		// PKCS#1 decryption with the private key yields the session key, which must be 16 bytes,
		// an AES-128 key.
		byte[] sessionKey = rsa.doFinal(Base64.getDecoder().decode(bean.encryptKey));
		assertEquals(16, sessionKey.length);
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey, "AES"));
		// ECB with PKCS5 padding, then UTF-8 decoding, gives back the JSON text.
		return new String(aes.doFinal(Base64.getDecoder().decode(bean.data)), "UTF-8");
	}

	@Test
	public void encryptedParamsDecryptToExactlyTheSetValues() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A 1024-bit key leaves ample room for the 16-byte session key under PKCS#1 padding.
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String shipped = KEY.publicKey;
		// Same shape as the shipped key: base64 lines joined with \r.
		KEY.publicKey = Base64.getMimeEncoder(64, "\r".getBytes()).encodeToString(pair.getPublic().getEncoded());
		try {
			// The JSON strings are compared whole, so field order and spacing must match exactly.
			assertEquals("{\"mobile\":\"13800000000\",\"password\":\"pw\"}",
					decrypt(new ExpressUserLoginRequest("13800000000", "pw").getEncryptBean(), pair.getPrivate()));
			// Numbers stay numbers; the short form leaves accountsName and bankName out.
			assertEquals("{\"uuid\":\"u1\",\"accountType\":2,\"accounts\":\"a@b.cn\"}",
					decrypt(new ExpressUserAddAcountRequest("u1", 2, "a@b.cn").getEncryptBean(), pair.getPrivate()));
			// A null value is not sent.
			assertEquals("{}", decrypt(new PubGetRuleRequest(null).getEncryptBean(), pair.getPrivate()));
		} finally {
			KEY.publicKey = shipped;
		}
	}
}
