package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static com.zenvotor.smartphone.activity.LinkedHome.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.SceneData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ED-1, ED-6, ED-8, ED-9, ED-10: a new home scene is opened, given actions from the tree, saved, copied and deleted. */
@RunWith(RobolectricTestRunner.class)
public class JobsEditorsTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        hosts.Hosts.startAll();
    }

    @Test
    public void newSceneIsFilledFromTheTreeAndSaved() throws Exception {
        MainActivity home = LinkedHome.openHome();
        home.findViewById(R.id.iv_create_home).performClick();
        Intent open = LinkedHome.started(home, EditActivity.class);
        assertNotNull(open);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, open).setup().get();
        ((EditText) edit.findViewById(R.id.et_edit)).setText("Evening");
        tap(R.id.tv_action);
        RecyclerView tree = LinkedHome.laidOut((RecyclerView) LinkedHome.tree());
        tree.getChildAt(0).performClick();
        LinkedHome.laidOut(tree).getChildAt(1).findViewById(R.id.rl_open).performClick();
        tap(R.id.tv_sure);
        RecyclerView actions = edit.findViewById(R.id.rv_else);
        assertEquals(3, actions.getAdapter().getItemCount());
        tap(R.id.img_done);
        tap(R.id.btn_close);
        assertNotNull(await(() -> edit.isFinishing()));
        assertEquals(2, shadowOf(edit).getResultCode());
        String id = shadowOf(edit).getResultIntent().getStringExtra("id");
        java.util.Map<String, com.google.gson.JsonObject> scenes = hosts.HostData.systems.get("ZV10001").scenes;
        assertNotNull(scenes.get(id));

        int count = scenes.size();
        EditActivity copy = Robolectric.buildActivity(EditActivity.class, editIntent(home, id)).setup().get();
        tap(R.id.iv_copy);
        tap(R.id.btn_close);
        assertNotNull(await(() -> copy.isFinishing()));
        assertEquals(count + 1, scenes.size());

        EditActivity delete = Robolectric.buildActivity(EditActivity.class, editIntent(home, id)).setup().get();
        tap(R.id.iv_delete);
        tap(R.id.btn_close);
        assertNotNull(await(() -> delete.isFinishing()));
        assertEquals(1, shadowOf(delete).getResultCode());
        assertNull(scenes.get(id));
    }

    /** What MainActivity.toEditView hands EditActivity for an existing home scene (saveOrNew 2). */
    private static Intent editIntent(MainActivity home, String id) throws Exception {
        SystemBean bean = new SystemBeanDao(home).queryForsn("ZV10001");
        String[] json = new String[1];
        SceneData.getData(java.util.Arrays.asList("2", id, "0", "globals", "Evening"), bean, new SceneData.OnCallBack() {
            @Override
            public void soundData(String result, String sceneId) {
                json[0] = result;
            }

            @Override
            public void errorData(String error) {
            }
        });
        assertNotNull(await(() -> json[0]));
        SystemModel model = new SystemModel();
        model.setId(id);
        model.setName("Evening");
        return new Intent(home, EditActivity.class).putExtra("sn", bean.getSn()).putExtra("clientsid", bean.getClientsid())
                .putExtra("idcode", bean.getIdcode()).putExtra("scenePage", 1).putExtra("isZonePage", false)
                .putExtra("name", "Evening").putExtra("id", id).putExtra("zoneid", "0").putExtra("saveOrNew", "2")
                .putExtra("jsonString", json[0]).putExtra("sceneType", "globals").putExtra("sceneModel", model);
    }
}
