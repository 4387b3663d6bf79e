/*
 * Base for encrypted requests: subclasses set the URL parts and the parameters, and getEncryptBean
 * turns the parameters into JSON, encrypts it with an AES session key and encrypts that key with
 * the RSA public key. NetWorkManager calls getUrl and getEncryptBean and posts the result as two
 * form fields.
 */
package com.garvotra.util.http.networks.request;

import android.util.Base64;

import com.garvotra.common.encrypt.EncryptBean;
import com.garvotra.common.encrypt.KEY;
import com.garvotra.common.encrypt.RandomUtil;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密请求基类：参数以JSON经AES加密，AES会话密钥再以RSA公钥加密。
 * 请求地址为 hostURL/moduleName/methodName。
 */
public class EncryptParamsRequest {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	protected String hostURL;
	protected String moduleName;
	protected String methodName;

	/** Only the keys that were set are sent, in the order they were set; null values are left out. */
	private Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void setValue(String key, Object value) {
		// A repeated key replaces the value but keeps its first position in the order.
		values.put(key, value);
	}

	/**
	 * 请求地址
	 */
	public String getUrl() {
		// E.g. module "user" and method "login" give hostURL + "/user/login"; an unset part prints
		// as "null".
		return hostURL + "/" + moduleName + "/" + methodName;
	}

	/**
	 * 加密参数：data为AES/ECB/PKCS5Padding加密的JSON，encryptKey为RSA/ECB/PKCS1Padding加密的16位会话密钥，均为Base64。
	 */
	public EncryptBean getEncryptBean() throws GeneralSecurityException {
		// A session key is requested on every call, so each call builds its own key and
		// ciphertext.
		String sessionKey = RandomUtil.getRandom(16);
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key's byte length sets the AES size; 16 bytes give AES-128.
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey.getBytes(UTF8), "AES"));
		// The key text carries \r line breaks, so whitespace is stripped before decoding.
		byte[] keyBytes = Base64.decode(KEY.publicKey.replaceAll("\\s", ""), Base64.DEFAULT);
		PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, publicKey);

		EncryptBean bean = new EncryptBean();
		// NO_WRAP keeps line breaks out of the form fields.
		bean.data = Base64.encodeToString(aes.doFinal(new Gson().toJson(values).getBytes(UTF8)), Base64.NO_WRAP);
		bean.encryptKey = Base64.encodeToString(rsa.doFinal(sessionKey.getBytes(UTF8)), Base64.NO_WRAP);
		return bean;
	}
}
