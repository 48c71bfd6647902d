/*
 * Checks that the work-order page and its pay subclass each load a URL made of the matching
 * HttpUrl base with the sn and token extras appended. open() starts a page with fixed extras and
 * reads back the WebView's last loaded URL through its Robolectric shadow.
 */
package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PA-8: the installer's work-order and pay pages open the dealer pages signed for the system. */
@RunWith(RobolectricTestRunner.class)
public class ScreensDealerPagesTest {

    private String open(Class<? extends OrderSystemActivity> page) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), page);
        intent.putExtra("token", "t1");
        intent.putExtra("sn", "A1");
        // A full setup runs onCreate through resume, so whatever the page loads into web_test is
        // recorded before the URL is read.
        OrderSystemActivity activity = Robolectric.buildActivity(page, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.web_test)).getLastLoadedUrl();
    }

    @Test
    public void workOrdersAndPayPagesCarrySnAndToken() {
        HttpUrl httpUrl = new HttpUrl(null);
        // The match is exact, so the order matters: sn=A1 comes before token=t1, appended with "&"
        // straight after the base.
        assertEquals(httpUrl.orderSystem + "&sn=A1&token=t1", open(OrderSystemActivity.class));
        assertEquals(httpUrl.pay + "&sn=A1&token=t1", open(PayActivity.class));
    }
}
