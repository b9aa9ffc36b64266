// Stands in for the LINE SDK (com.linecorp.linesdk, not served): the access token of a LINE login.
package com.linecorp.linesdk;

public class LineAccessToken {
    private final String tokenString;
    private final long expiresInMillis;
    private final long issuedClockMillis;

    public LineAccessToken(String tokenString, long expiresInMillis, long issuedClockMillis) {
        this.tokenString = tokenString;
        this.expiresInMillis = expiresInMillis;
        this.issuedClockMillis = issuedClockMillis;
    }

    public String getTokenString() {
        return tokenString;
    }

    public long getExpiresInMillis() {
        return expiresInMillis;
    }

    public long getIssuedClockMillis() {
        return issuedClockMillis;
    }
}
