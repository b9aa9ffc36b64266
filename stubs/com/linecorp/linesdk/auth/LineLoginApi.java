// Stands in for the LINE SDK (com.linecorp.linesdk, not served): starts a LINE login and reads its result.
// The real SDK's login screen is not here, so the intent names an activity only the LINE SDK would provide;
// its answer (access_token, expires_in, id_token, or error and error_message) is read back from the result intent.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.Scope;

import java.util.ArrayList;
import java.util.List;

public final class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        List<String> scopes = new ArrayList<>();
        for (Scope scope : params.getScopes()) scopes.add(scope.getCode());
        return new Intent(ACTION_LOGIN)
                .setPackage(context.getPackageName())
                .putExtra("channel_id", channelId)
                .putExtra("scope", String.join(" ", scopes));
    }

    /** No intent, or one without a token or error, means the user backed out. */
    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, null);
        String error = intent.getStringExtra("error");
        if (error != null)
            return new LineLoginResult(LineApiResponseCode.SERVER_ERROR, null, null, new LineApiError(-1, intent.getStringExtra("error_message")));
        String accessToken = intent.getStringExtra("access_token");
        if (accessToken == null) return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, null);
        String idToken = intent.getStringExtra("id_token");
        LineCredential credential = new LineCredential(
                new LineAccessToken(accessToken, intent.getLongExtra("expires_in", 0L), System.currentTimeMillis()));
        return new LineLoginResult(LineApiResponseCode.SUCCESS, credential,
                idToken == null ? null : new LineIdToken.Builder().rawString(idToken).build(), null);
    }
}
