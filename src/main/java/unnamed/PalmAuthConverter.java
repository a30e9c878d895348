/*
 * Converts a Palm SDK authorization result into PalmAuthInfo by splitting it into a user part and
 * a token part. A null result yields null.
 */
package unnamed;

import com.transsion.palmsdk.data.PalmAuthResult;

public final class PalmAuthConverter {

    /**
     * Alias that delegates to mapAuthResult.
     */
    public static final PalmAuthInfo toAuthInfo(PalmAuthResult result) {
        return mapAuthResult(result);
    }

    public static final PalmAuthInfo mapAuthResult(PalmAuthResult result) {
        PalmAuthInfo authInfo;
        if(result == null) {
            authInfo = null;
        } else {
            // Nickname, user name and avatar URL form the user part. Access token, expiry, refresh
            // token, openid and auth code form the token part.
            OsPalmUserInfo userInfo = new OsPalmUserInfo(result.getNickName(), result.getUserName(), result.getAvatarUrl());
            PalmTokenInfo tokenInfo = new PalmTokenInfo(result.getAccessToken(), result.getExpiresIn(), result.getRefreshToken(), result.getOpenid(), result.getAuthCode());
            authInfo = new PalmAuthInfo(userInfo, tokenInfo);
        }

        return authInfo;
    }
}
