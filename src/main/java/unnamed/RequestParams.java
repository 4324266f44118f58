/*
 * Holds the request parameters for several different calls, each constructor filling its own set
 * of keys through addParam. Optional values are skipped when empty or zero, and some values are
 * sent as strings rather than numbers.
 */
package unnamed;

import com.vallenix.android.common.data.PhoneInfo;

public class RequestParams extends RequestParams2 {
    public RequestParams(long paperId) {
        addParam("paperId", paperId);
    }

    public RequestParams() {
        addParam("status", 1);
    }

    public RequestParams(String orderId, String bank) {
        addParam("order_id", orderId);
        addParam("bank", bank);
    }

    public RequestParams(long contentId, long contentType, int quantity, int addressId, float totalFee) {
        addParam("content_id", contentId);
        addParam("content_type", contentType);
        addParam("quantity", quantity);
        // An addressId of 0 means no address, so the key is left out.
        if (addressId != 0) {
            addParam("address_id", addressId);
        }
        // The fee is sent as text, for example 12.5f becomes "12.5".
        addParam("total_fee", String.valueOf(totalFee));
    }

    public RequestParams(String paperId) {
        // The value is sent under the "order_id" key.
        addParam("order_id", paperId);
    }

    public RequestParams(long lectureId, long episodeId) {
        addParam("type", 24);
        addParam("lectureId", lectureId);
        addParam("episodeId", episodeId);
    }

    public RequestParams(int type, String account, String password) {
        // PriorityConstants.LOW sends the account as "email"; any other type sends it as "phone".
        if (type == PriorityConstants.LOW) {
            addParam("email", account);
        } else {
            addParam("phone", account);
        }

        addParam("password", password);
        addParam("persistent", "true");
        String accountInfo = "account=" + account + ", password=" + password;
    }

    public RequestParams(String paperId, int dataTag) {
        addParam("info", paperId);
        // Only RequestFlags.TYPE_RETRIEVE gives "retrieve"; every other tag gives "register".
        if (dataTag == RequestFlags.TYPE_RETRIEVE) {
            addParam("type", "retrieve");
        } else {
            addParam("type", "register");
        }

    }

    public RequestParams(String phone, String password, String verification) {
        addParam("phone", phone);
        addParam("password", password);
        addParam("verification", verification);
    }

    public RequestParams(int userId, int type, boolean dataTag) {
        // The first int is sent as width, the second as height, and the boolean as "true" or
        // "false" under strict.
        addParam("width", userId);
        addParam("height", type);
        addParam("strict", String.valueOf(dataTag));
    }

    public RequestParams(String content, String images, String contact, int paperId, String dataTag) {
        addParam("courseId", paperId);
        addParam("version", dataTag);
        addParam("content", content);
        // Empty images and contact values are omitted rather than sent blank.
        if (!StringUtils.isEmpty(images)) {
            addParam("images", images);
        }

        if (!StringUtils.isEmpty(contact)) {
            addParam("contact", contact);
        }

        // Device details are attached as JSON built from PhoneInfo.
        addParam("deviceInfo", JsonUtil.toJsonSafe((Object) PhoneInfo.build()));
    }
}
