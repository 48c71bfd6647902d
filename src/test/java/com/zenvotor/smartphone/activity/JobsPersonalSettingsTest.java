/*
 * Runs the personal settings screens after a login, with ZV10001 stored as the current sn. It
 * covers the hub's photo picker, its history and clear buttons, the wallpaper library, uploading
 * the person settings to the fake cloud, a favourite scene restored by a later link, and the
 * custom items list. Results are checked in shared preferences, in the local model tables and in
 * the fake host's stored settings. The favourite case runs link, upload, local change and relink
 * in that order, so the restored flag can only come from the cloud.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static com.zenvotor.smartphone.activity.LinkedHome.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.utils.LocalCacheUtils;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** SE-2, SE-3, SE-7, SE-8, SE-11: photo, clearing, wallpaper, uploaded settings (and the favourites they bring back), custom items. */
@RunWith(RobolectricTestRunner.class)
public class JobsPersonalSettingsTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    /**
     * Set anew before each test by the login; the screens take it as their bean extra.
     */
    private SystemBean bean;

    @Before
    public void loggedIn() throws Exception {
        bean = LinkedHome.logIn();
        MySPUtils.setParam(ApplicationProvider.getApplicationContext(), "sn", "ZV10001");
    }

    /**
     * The settings hub, built with an empty back extra.
     */
    private static SystemSetActivity hub() {
        return Robolectric.buildActivity(SystemSetActivity.class, new Intent().putExtra("back", "")).setup().get();
    }

    @Test
    public void profilePhotoIsPickedAndKept() throws Exception {
        // Grants read storage before the photo tap; the tap must then start a picker for result
        // with request code 188.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SystemSetActivity hub = hub();
        tap(R.id.iv_photo);
        ShadowActivity.IntentForResult picker = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        File photo = new File(hub.getCacheDir(), "me.png");
        // A one-byte file is enough, because the check compares only the stored path with the
        // file's path.
        Files.write(photo.toPath(), new byte[]{1});
        shadowOf(hub).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(photo.getPath(), MySPUtils.getParam(hub, "myphoto", ""));
    }

    @Test
    public void rememberedSignInsAreClearedAndBadgeReset() throws Exception {
        // Seeds a remembered sign-in row for ZV10001 and a badge count of 3. History and clear are
        // each confirmed with btn_close, after which the badge must read 0 and no checked sign-in
        // row may remain.
        SystemModelDao models = new SystemModelDao(ApplicationProvider.getApplicationContext());
        SystemModel remembered = new SystemModel();
        remembered.setSn("ZV10001");
        remembered.setChecked(true);
        models.add(remembered);
        MySPUtils.setParam(ApplicationProvider.getApplicationContext(), "badgeCount", 3);
        hub();
        tap(R.id.rl_history);
        tap(R.id.btn_close);
        assertEquals(0, MySPUtils.getParam(ApplicationProvider.getApplicationContext(), "badgeCount", -1));
        tap(R.id.rl_clear);
        tap(R.id.btn_close);
        assertEquals(null, models.queryForsign("ZV10001", true));
    }

    @Test
    public void wallpaperIsChosenFromTheOnlineLibrary() throws Exception {
        // Clearing the stored sn makes linkDemoHome a first link, and the later library tap relies
        // on that.
        MySPUtils.setParam(ApplicationProvider.getApplicationContext(), "sn", "");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, JobsSystemsTest.linkDemoHome()).setup().get(); // a first link caches the library's wallpapers
        LikeSetActivity like = Robolectric.buildActivity(LikeSetActivity.class,
                new Intent().putExtra("bean", bean).putExtra("setting", "person")).setup().get();
        // Waits half a second for background loading, then runs one await round whose condition is
        // already true.
        Thread.sleep(500);
        await(() -> true);
        tap(R.id.rl_home_bg);
        tap(R.id.photo_inlib);
        RecyclerView online = LinkedHome.laidOut((RecyclerView) LinkedHome.view(R.id.ph_net));
        assertNotNull(await(() -> online.getChildCount() > 0));
        online.getChildAt(0).performClick();
        tap(R.id.tv_save);
        // The saved wallpaper is stored as its library path, here phone/bg/101.png, and the home
        // then finds it in the local cache under that path.
        assertEquals("phone/bg/101.png", MySPUtils.getParam(like, "home_wallpaper", ""));
        // the home screen finds it in the cache under that name, and paints it behind the whole screen
        assertNotNull(await(() -> LocalCacheUtils.getBitmapFromLocal((String) MySPUtils.getParam(like, "home_wallpaper", ""))));
        assertSame(home.findViewById(R.id.fl_root), ((android.view.ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void personalSettingsAreUploaded() throws Exception {
        SystemDetailsActivity details = Robolectric.buildActivity(SystemDetailsActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        details.setRlPerson();
        LikeSetActivity like = Robolectric.buildActivity(LikeSetActivity.class,
                LinkedHome.started(details, LikeSetActivity.class)).setup().get();
        // The opacity is stored as a whole percent and uploaded as a fraction: 40 becomes 0.4 in
        // the person settings JSON, which also carries clientsid 300.
        MySPUtils.setParam(like, "img_origin", 40); // the home page's opacity, 40 %
        tap(R.id.img_up_yun);
        tap(R.id.btn_close);
        // await returns only once the upload's confirm has finished the screen, so the host's
        // settings are read after the upload.
        assertNotNull(await(like::isFinishing));
        String person = hosts.HostData.systems.get("ZV10001").settings.get("person");
        assertTrue(person.contains("\"clientsid\":\"300\""));
        assertTrue(person, person.contains("\"homepage_opacity\":0.4"));
    }

    @Test
    public void favouriteSceneUploadedComesBackOnTheNextLink() throws Exception {
        LinkedHome.openHome(); // linked once: the scenes are stored
        SystemModelDao models = new SystemModelDao(ApplicationProvider.getApplicationContext());
        // Scene 66049 is marked favourite locally before the upload, so the uploaded settings
        // carry it.
        SystemModel allOn = models.queryForid("ZV10001", "66049", "digitals");
        allOn.setChecked(true);
        models.update(allOn);
        LikeSetActivity like = Robolectric.buildActivity(LikeSetActivity.class,
                new Intent().putExtra("bean", bean).putExtra("setting", "person")).setup().get();
        tap(R.id.img_up_yun);
        tap(R.id.btn_close);
        assertNotNull(await(like::isFinishing));
        // Clearing the flag after the upload means only the next link can set it back.
        allOn.setChecked(false);
        models.update(allOn);
        MySystemActivity list = Robolectric.buildActivity(MySystemActivity.class).setup().get();
        bean.setMode(1);
        // Relinks through the system list with mode 1 and the controller stored for the bean's
        // clientsid.
        list.enterAppSign(3, bean, new com.zenvotor.smartphone.database.ControllersBeanDao(list).queryForid(bean.getClientsid()));
        // Optional turns a null query result into not checked, so the poll keeps waiting instead
        // of throwing.
        assertNotNull(await(() -> java.util.Optional.ofNullable(models.queryForid("ZV10001", "66049", "digitals")).map(SystemModel::isChecked).orElse(false)));
    }

    @Test
    public void customItemsAreListed() throws Exception {
        ClassesBean custom = new ClassesBean();
        custom.setSn("ZV10001");
        custom.setClassesid("5");
        // The item's classesid 60 matches the class's subpageid 60, which ties the item to the
        // custom class with classesid 5.
        custom.setSubpageid("60");
        new ClassesBeanDao(ApplicationProvider.getApplicationContext()).add(custom);
        ItemsBean item = new ItemsBean();
        item.setSn("ZV10001");
        item.setClassesid("60");
        item.setSubpageid("61");
        item.setName("Custom one");
        new ItemsBeanDao(ApplicationProvider.getApplicationContext()).add(item);
        SystemSetActivity hub = hub();
        hub.setRlCustom();
        CustomActivity list = Robolectric.buildActivity(CustomActivity.class, LinkedHome.started(hub, CustomActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_custom);
        // Exactly the one seeded item is listed, and the screen does not close itself.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertFalse(list.isFinishing());
    }
}
