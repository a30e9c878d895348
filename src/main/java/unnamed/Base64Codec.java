package unnamed;

import android.util.Base64;

public class Base64Codec {
    public byte[] decode(String string) {
        // NO_WRAP expects one unbroken line. Bad input makes Base64.decode throw
        // IllegalArgumentException.
        return Base64.decode(string, Base64.NO_WRAP);
    }

    public byte[] decodeDefault(String string) {
        return Base64.decode(string, Base64.NO_WRAP);
    }

    public String encode(byte[] data) {
        // Base64 output is ASCII, so the default charset decodes it correctly.
        return new String(Base64.encode(data, Base64.NO_WRAP));
    }
}
