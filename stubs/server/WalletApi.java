// Stands in for the loyalty API server: the e-wallet (one card per user: list, create, pay code,
// pay status, card history, stamps) and top-up, which redeems a campaign that carries a
// WalletAmount and moves that amount to the card ("wallet"), out to a bank account (dest=bank), or
// pays it from the card to a phone (dest=mobile) or another person's e-wallet (dest=tmn).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static server.Store.num;
import static server.Store.obj;
import static server.Store.str;

final class WalletApi {
    private static final int PAYCODE_SECONDS = 300;
    private final Store st;

    WalletApi(Store st) { this.st = st; }

    void routes(Server s) {
        s.on("GET", "card", r -> List.of(st.card(r.user())));
        s.on("POST", "wallet/create", r -> {
            Store.User u = r.user();
            JsonObject card = st.card(u);
            card.addProperty("imei", r.param("imei"));
            card.addProperty("issuer", r.param("issuer", str(card, "issuer")));
            return obj("success", true, "balance", num(card, "amount"), "cardId", str(card, "cardId"), "userId", u.id,
                    "imei", r.param("imei"), "app_id", r.appId, "issuer", str(card, "issuer"));
        });
        s.on("GET", "wallet/paycode", r -> {
            Store.User u = r.user();
            String cardId = str(own(u, r.need("cardId")), "cardId"), code = st.digits(16);
            st.paycodes.put(code, obj("cardId", cardId, "userId", u.id, "mode", r.param("mode", "pay"), "expires", st.now() + PAYCODE_SECONDS));
            return obj("result", "success", "code", code, "expirein", PAYCODE_SECONDS, "code_format", "barcode", "message", "");
        });
        s.on("GET", "wallet/pay_status", r -> {
            Store.User u = r.user();
            JsonObject pc = st.paycodes.get(r.need("code"));
            if (pc == null || !u.id.equals(str(pc, "userId"))) throw ApiError.notFound("pay code " + r.param("code"));
            long left = Math.max(0, num(pc, "expires") - st.now());
            return obj("result", left > 0 ? "waiting" : "expired", "code", r.param("code"), "expirein", left, "code_format", "barcode", "message", "");
        });
        s.on("GET", "card/([^/]+)/history", r -> {
            Store.User u = r.user();
            own(u, r.group(1));
            String type = r.param("type", "all");
            return u.cardHistory.stream().filter(e -> type.equals("all") || type.equals(str(e, "type"))).toList();
        });
        s.on("GET", "stamp", r -> {
            JsonObject card = st.card(r.user());
            return st.seedList("stamps").asList().stream().map(e -> stamp(e, card)).toList();
        });
        s.on("GET", "stamp/([^/]+)/profile", r -> {
            JsonObject card = st.card(r.user());
            List<JsonObject> stamps = st.seedList("stamps").asList().stream().map(e -> stamp(e, card)).toList();
            JsonObject one = stamps.stream().filter(x -> r.group(1).equals(str(x, "stampId"))).findFirst()
                    .orElseThrow(() -> ApiError.notFound("stamp " + r.group(1)));
            return obj("id", str(one, "stampId"), "agencyId", one.get("agencyId"), "cardId", str(card, "cardId"), "name", str(one, "name"),
                    "description", str(one, "description"), "imageUrl", str(one, "imageUrl"), "backgroundUrl", str(one, "backgroundUrl"),
                    "maxQuantity", one.get("maxQuantity"), "currentQuantity", one.get("currentQuantity"), "expireDate", one.get("expireDate"),
                    "pricePerStamp", one.get("pricePerStamp"), "otherPromotions", List.of(),
                    "otherStamps", stamps.stream().filter(x -> x != one).toList(),
                    "campaigns", one.getAsJsonArray("campaigns").asList().stream().skip(r.num("skip", 0)).limit(r.num("top", 25)).toList());
        });
        s.on("POST", "campaign/([^/]+)/topup", r -> topup(r, r.group(1)));
        s.on("POST", "campaign/topup", r -> topup(r, r.need("campaignId")));
    }

    private JsonObject own(Store.User u, String cardId) {
        JsonObject card = st.card(u);
        if (!cardId.equals(str(card, "cardId"))) throw ApiError.notFound("card " + cardId);
        return card;
    }

    private JsonObject stamp(JsonElement seeded, JsonObject card) {
        JsonObject s = seeded.getAsJsonObject();
        s.addProperty("cardId", str(card, "cardId"));
        s.addProperty("owner", str(card, "owner"));
        s.addProperty("active", true);
        return s;
    }

    private Object topup(Req r, String campaignId) {
        Store.User u = r.user();
        JsonObject c = st.campaign(campaignId);
        if (!c.has("WalletAmount")) throw ApiError.bad("Campaign " + campaignId + " is not a top-up campaign");
        String cardId = str(st.card(u), "cardId");
        if (!r.param("walletcard", cardId).equals(cardId)) throw ApiError.notFound("card " + r.param("walletcard"));
        // contact_number names where the money goes (the phone or e-wallet number); the OTP went to
        // the caller's own number, so the code is checked against that one.
        if (!r.param("otp", "").isEmpty()) st.checkOtp(u.contact(), r.param("refcode"), r.param("otp"));
        String dest = r.param("dest", "");
        boolean bank = "bank".equals(dest);
        // A phone top-up (dest=mobile) and a transfer to another person's e-wallet (dest=tmn to a number
        // that is not the caller's own) are paid from the card; a top-up of the caller's own e-wallet adds to it.
        String paid = "mobile".equals(dest) ? "mobile"
                : "tmn".equals(dest) && u.contact() != null && !u.contact().equals(r.param("contact_number")) ? "transfer" : null;
        long amount = num(c, "WalletAmount");
        if (paid != null && num(st.card(u), "amount") < amount)
            throw ApiError.conflict(ApiError.NOT_ENOUGH_BALANCE, "NotEnoughBalance", "Not enough money in the wallet");
        String account = bank ? r.need("bank_code") + ":" + r.need("bank_account") : null;
        if (bank && st.seedList("banks").asList().stream().noneMatch(b -> r.param("bank_code").equals(str(b.getAsJsonObject(), "Code"))))
            throw ApiError.notFound("bank " + r.param("bank_code"));
        JsonObject p = st.redeem(u, c, cardId);
        JsonObject tx = st.cardEntry(u, bank ? "bank" : paid != null ? paid : "topup", amount,
                bank ? account : paid != null ? r.param("contact_number") : str(p, "RedeemKey"));
        return obj("success", true, "amount", amount,
                "result_wallet", obj("success", true, "transactionId", str(tx, "transactionId"), "userId", u.id, "cardId", cardId,
                        "issuer", str(st.card(u), "issuer"), "amount", amount, "balance", tx.get("balance")),
                "result_redeem", obj("CampaignId", p.get("ID"), "RedeemKey", str(p, "RedeemKey"), "Serial", str(p, "Serial"),
                        "Name", str(p, "Name"), "AgencyId", p.get("AgencyID"), "AgencyName", str(p, "AgencyName"), "CatId", p.get("CategoryID"),
                        "CurrentDate", st.now(), "RedeemCount", st.redeemCount(u, c), "Qty", 1, "ItemNumber", 1, "IsConditionPass", st.blocker(c, u) == null,
                        "PricePerUnit", p.get("PricePerUnit"), "WalletCard", cardId, "PointType", str(p, "PointType"), "IsNotAutoUse", p.get("IsNotAutoUse")));
    }
}
