/*
 * Stores a system row for sn A1, opens SystemDetailsActivity with that bean and walks through
 * deletion. The delete handler shows a TipsDialog, "OK" is typed into its detail field and its
 * close button is pressed. The test expects result code 1, a result intent with data 1 and sn A1,
 * and the row gone from the DB.
 */
package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.SystemBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** SY-8: the details page deletes the system after "OK" is typed and reports it to the list. */
@RunWith(RobolectricTestRunner.class)
public class ScreensSystemDetailsTest {

    @Test
    public void deleteRemovesRowAndReturnsResultOne() {
        SystemBeanDao dao = new SystemBeanDao(ApplicationProvider.getApplicationContext());
        SystemBean bean = new SystemBean();
        bean.setSn("A1");
        bean.setName("home");
        bean.setClientsid("c1");
        // The row must exist first, so the final null query shows deletion rather than a row that
        // was never there.
        dao.add(bean);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SystemDetailsActivity.class);
        intent.putExtra("bean", bean);
        SystemDetailsActivity activity = Robolectric.buildActivity(SystemDetailsActivity.class, intent).setup().get();

        // the handler itself: ButterKnife's static click gate can be left shut by an earlier test
        activity.setRlDelete();
        // TipsDialog keeps its detail field and view in static fields, so the dialog just shown by
        // setRlDelete is reached without searching windows.
        TipsDialog.tvDetail.setText("OK");
        TipsDialog.view_custom.findViewById(R.id.btn_close).performClick();
        // Runs the work the close click posted before the result is read.
        ShadowLooper.idleMainLooper();

        assertEquals(1, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("data", 0));
        assertEquals("A1", result.getStringExtra("sn"));
        assertNull(dao.queryForsn("A1"));
    }
}
