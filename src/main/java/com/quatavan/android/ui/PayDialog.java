/*
 * Asks the player to confirm a purchase, filling the message with the product name, count and
 * price. Pay posts the order with the user token and reports the server's code. Cancel reports the
 * cancel state without any request. Both paths pass the same pay object back.
 */
package com.quatavan.android.ui;

import com.google.gson.JsonObject;
import com.quatavan.android.R;
import com.quatavan.android.bean.QuataVanPay;
import com.quatavan.android.bean.QuataVanState;
import com.quatavan.android.core.QuataVanCore;
import com.quatavan.android.core.QuataVanData;
import com.quatavan.android.utils.YWUtils;

/**
 * 支付确认: 支付时提交订单, 取消时回调 cancel
 */
public class PayDialog extends ConfirmDialog {
    public PayDialog(final QuataVanPay pay) {
        super(QuataVanCore.getApplication().getString(R.string.quatavan_pay_message,
                pay.getProductName(), pay.getProductCount(), pay.getProductPrice()));
        setButton(R.string.quatavan_pay_text, dialog -> {
            YWUtils.post(QuataVanData.getUserApi("pay"), value -> {
                JsonObject answer = (JsonObject) value;
                // The order number is copied only when the answer has one, so a failed request
                // with code -1 leaves it unset.
                if (answer.has("orderNum")) {
                    pay.setOrderNum(answer.get("orderNum").getAsString());
                }
                QuataVanCore.getInstance().dispatchPayEnd(QuataVanState.ofCode(answer.get("code").getAsString()), pay);
            }, "token", QuataVanData.getUserToken(), "pay", pay);
        });
        setButton(R.string.quatavan_cancel_text, value -> QuataVanCore.getInstance().dispatchPayEnd(QuataVanState.ofCode("cancel"), pay));
    }
}
