/*
 * Drives the BLE guide wizard from step 2 through its system pick to the cloud project step. The
 * first button opens MySystemActivity for a result in "isguide" mode. A picked SystemBean returned
 * with code 6 moves the wizard to step 3, and the same button then starts CloudAddProjectActivity
 * carrying the bean and the mark "isfromble". The step view is found as the first child of the
 * content root.
 */
package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.bean.SystemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** SY-12: the BLE guide picks a system in the list's guide mode and goes on to its cloud project. */
@RunWith(RobolectricTestRunner.class)
public class ScreensGuideWizardTest {

    @Test
    public void pickedSystemLeadsToTheCloudProjectStep() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BLEGuideWizardActivity.class);
        // Step index 2 is the step whose first button asks for a system.
        intent.putExtra("stepIndex", 2);
        BLEGuideWizardActivity activity = Robolectric.buildActivity(BLEGuideWizardActivity.class, intent).setup().get();
        BLEGuideStepCommonView steps = (BLEGuideStepCommonView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowActivity shadow = shadowOf(activity);

        steps.getButtonContainer().getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(MySystemActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("isguide", pick.intent.getStringExtra("sign"));

        SystemBean bean = new SystemBean();
        bean.setSn("ZV10001");
        // The pick comes back with code 6 under selectsystemBeans. Only sn is set, which is all
        // the next step's extra is checked for.
        shadow.receiveResult(pick.intent, 6, new Intent().putExtra("selectsystemBeans", bean));
        assertEquals(3, steps.getCurrentStep());

        // The same first button now acts for step 3 and starts the next screen directly, not for a
        // result.
        steps.getButtonContainer().getChildAt(0).performClick();
        Intent next = shadow.getNextStartedActivity();
        assertEquals(CloudAddProjectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("isfromble", next.getStringExtra("mark"));
        assertEquals("ZV10001", ((SystemBean) next.getSerializableExtra("systemBean")).getSn());
    }
}
