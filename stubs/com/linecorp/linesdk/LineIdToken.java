// Stands in for the LINE SDK (com.linecorp.linesdk, not served): the ID token of a LINE login, kept as its raw JWT string.
package com.linecorp.linesdk;

public class LineIdToken {
    private final String rawString;

    private LineIdToken(Builder builder) {
        this.rawString = builder.rawString;
    }

    /** The token as LINE issued it, to be verified by the server. */
    public String getRawString() {
        return rawString;
    }

    public static final class Builder {
        private String rawString;

        public Builder rawString(String rawString) {
            this.rawString = rawString;
            return this;
        }

        public LineIdToken build() {
            return new LineIdToken(this);
        }
    }
}
