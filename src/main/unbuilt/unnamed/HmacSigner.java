/*
 * Computes a Base64 HMAC of a UTF-8 string with a Base64-encoded key. The algorithm's name serves
 * for both the Mac and the key spec.
 */
package unnamed;

import android.util.Base64;

import com.transsion.infra.gateway.core.sercurity.SignAlgorithm;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner extends Signer {

    public final String signKey;

    public HmacSigner(String signKey) {
        this.signKey = signKey;
    }

    @Override public String sign(SignAlgorithm algorithm, String data) {
        try {
            Mac mac = Mac.getInstance(algorithm.name());
            mac.init(new SecretKeySpec(Base64.decode(signKey, Base64.NO_WRAP), algorithm.name()));
            byte[] bytes = mac.doFinal(data.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as an unknown algorithm name or a malformed key, is printed,
            // reported and turned into an empty result rather than thrown.
            e.printStackTrace();
            ErrorReporter.instance.report(e);
        }
        return "";
    }
}
