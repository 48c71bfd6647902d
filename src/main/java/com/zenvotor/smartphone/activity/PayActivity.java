package com.zenvotor.smartphone.activity;

import com.zenvotor.smartphone.http.HttpUrl;

/**
 * Dealer pay page: the work-order screen on the pay address.
 */
public class PayActivity extends OrderSystemActivity {

    @Override
    protected String getUrl(HttpUrl httpUrl) {
        return httpUrl.pay;
    }

    @Override
    protected String getTitleText() {
        return "支付";
    }
}
