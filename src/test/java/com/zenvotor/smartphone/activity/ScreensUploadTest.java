package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PA-7: the acceptance text goes to the cloud (uploadcheckaccept); on "pass" the page closes. */
@RunWith(RobolectricTestRunner.class)
public class ScreensUploadTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void acceptanceIsUploadedAndThePageCloses() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UploadActivity.class);
        intent.putExtra("sn", "ZV10001");
        intent.putExtra("token", "t1");
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_details)).setText("installed and tested");

        // the handler itself: ButterKnife's static click gate can be left shut by an earlier test
        activity.setTvUpload();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
