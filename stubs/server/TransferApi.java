// Stands in for the loyalty API server: moving the signed-in user's points to the account of a mobile
// number and ID card (status check, OTP to a chosen number, confirm that moves the points).
package server;

import static server.Store.obj;
import static server.Store.str;

final class TransferApi {
    private final Store st;

    TransferApi(Store st) { this.st = st; }

    void routes(Server s) {
        s.on("GET", "transfer/status", r -> {
            target(r);
            return obj("status", "approved");
        });
        s.on("POST", "transfer/otp", r -> {
            target(r);
            return obj("status", "pending", "code", st.issueOtp(r.need("receive_otp_mobile")));
        });
        s.on("POST", "transfer/confirm", this::confirm);
    }

    /** The account that receives the points: the one with this number and ID card, not the caller's own. */
    private Store.User target(Req r) {
        Store.User me = r.user();
        String number = r.need("contact_number"), idCard = r.need("idcard");
        Store.User u = st.find(x -> number.equals(x.contact()) && idCard.equals(str(x.profile, "NationalIdCard")));
        if (u == null) throw ApiError.notFound("account " + number);
        if (u == me) throw ApiError.conflict(ApiError.SAME_ACCOUNT, "SameAccount", "The points are already in this account");
        return u;
    }

    /** Spends the OTP sent to receive_otp_mobile, moves all the caller's points and signs the caller in as the receiver. */
    private Object confirm(Req r) {
        Store.User me = r.user(), to = target(r);
        st.checkOtp(r.need("receive_otp_mobile"), r.need("refcode"), r.need("otp"));
        long points = me.points;
        if (points > 0) {
            st.addPoints(me, -points, "Points transferred to " + to.contact(), null);
            st.addPoints(to, points, "Points transferred from " + (me.contact() == null ? me.id : me.contact()), null);
        }
        st.issueTokens(to);
        return obj("status", "success", "code", r.param("refcode"), "points", points,
                "model", obj("success", true, "token", to.token, "ewallet_token", to.walletToken, "user_level", 1));
    }
}
