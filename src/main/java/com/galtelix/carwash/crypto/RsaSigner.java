/*
 * Produces a Base64 SHA1-with-RSA signature of a string's UTF-8 bytes, using an RSA private key
 * given as Base64 PKCS#8 text. Any exception while decoding the key or signing is printed and
 * turned into a null result.
 */
package com.galtelix.carwash.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
    //SHA1值的签名
    public static String sign(String source, String private_key) {
	    PrivateKey myprikey;
	    KeyFactory keyf;
	    PKCS8EncodedKeySpec spec;
	    try {
	    	spec = new PKCS8EncodedKeySpec(Base64Codec.decode(private_key));
	        keyf = KeyFactory.getInstance("RSA");
	        myprikey = keyf.generatePrivate(spec);
	        Signature st = Signature.getInstance("SHA1WithRSA");
	        st.initSign(myprikey);

	        // The signature covers the UTF-8 bytes, so a verifier must hash the same encoding of
	        // the text.
	        st.update(source.getBytes("UTF-8"));
	        return Base64Codec.encode(st.sign());
	    } catch (Exception e) {
	    	e.printStackTrace();
	        return null;
	    } 
	}
}
