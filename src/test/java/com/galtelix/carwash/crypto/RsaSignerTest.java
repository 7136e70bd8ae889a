/*
 * Checks the client-side order signing and its Base64 codec. RsaSigner signs with a PKCS#8 private
 * key given as Base64Codec text, and the JDK must verify the signature as SHA1withRSA with the
 * matching public key. The second test compares Base64Codec with java.util.Base64 for every length
 * from 0 to 39 and checks that decode ignores line breaks and rejects malformed text.
 */
package com.galtelix.carwash.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Random;
import org.junit.Test;

/** The Alipay order string is signed on the client: RsaSigner with a Base64 PKCS#8 key (Base64Codec). */
public class RsaSignerTest {

    @Test
    public void signsOrderStringThatThePublicKeyVerifies() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String order = "partner=\"2088\"&out_trade_no=\"T1\"&subject=\"洗车\"&total_fee=\"25.00\"";

        // getEncoded on a JDK RSA private key yields PKCS#8 DER bytes, the form sign expects once
        // it decodes the text.
        String sign = RsaSigner.sign(order, Base64Codec.encode(pair.getPrivate().getEncoded()));

        Signature check = Signature.getInstance("SHA1WithRSA");
        check.initVerify(pair.getPublic());
        check.update(order.getBytes(StandardCharsets.UTF_8));
        assertTrue(check.verify(Base64.getDecoder().decode(sign)));
        // A key that cannot be read gives null, not an exception.
        assertNull(RsaSigner.sign(order, "not a key"));
    }

    @Test
    public void base64MatchesTheStandardAndRejectsMalformedText() {
        Random random = new Random(7);
        for (int length = 0; length < 40; length++) {
            byte[] data = new byte[length];
            random.nextBytes(data);
            String standard = Base64.getEncoder().encodeToString(data);
            assertEquals(standard, Base64Codec.encode(data));
            // The replace adds a newline after every 8 characters, which decode must skip. Lengths
            // 0 to 39 cover each padding case.
            assertArrayEquals(data, Base64Codec.decode(standard.replaceAll("(.{8})", "$1\n")));
        }
        // Four malformed inputs, each of which must decode to null.
        assertNull(Base64Codec.decode("abc"));
        assertNull(Base64Codec.decode("a=bc"));
        assertNull(Base64Codec.decode("ab=c"));
        assertNull(Base64Codec.decode("QR=="));
    }
}
