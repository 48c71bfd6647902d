package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.zenvotor.smartphone.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobsEditorsTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        hosts.Hosts.startAll();
    }

    @Test
    public void newSceneOpensTheEditor() throws Exception {
        MainActivity home = LinkedHome.openHome();
        home.findViewById(R.id.iv_create_home).performClick();
        Intent edit = LinkedHome.started(home, EditActivity.class);
        assertNotNull(edit);
    }
}
