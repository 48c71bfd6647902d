/*
 * Runs SystemModelDao, ServersBeanDao and WeatherBeanDao against the app database. Each insert is
 * read back through the query that names the relevant columns. Clearing the point table first
 * keeps earlier rows from changing the results.
 */
package com.zenvotor.smartphone.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.WeatherBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The DAOs' queries on the bean tables (columns, generated keys, the sqlite_sequence reset). */
@RunWith(RobolectricTestRunner.class)
public class CoreDaoTest {
    private static SystemModel point(String id, String category, boolean checked) {
        SystemModel m = new SystemModel();
        m.setSn("ZV1");
        m.setId(id);
        m.setCategory(category);
        m.setModel("Light");
        m.setZoneid("3");
        m.setChecked(checked);
        return m;
    }

    @Test
    public void queriesMatchTheColumnsTheDaosName() {
        Context context = ApplicationProvider.getApplicationContext();
        SystemModelDao dao = new SystemModelDao(context);
        // Clears the table so the generated keys below start from a known point.
        dao.deleteAll(context);
        dao.add(point("65537", "digitals", true));
        dao.add(point("65538", "analogs", false));

        assertEquals("analogs", dao.queryForid("ZV1", "65538", "analogs").getCategory());
        // Only the first point is checked, so a query for checked Light points in zone "3" returns
        // exactly one row.
        assertEquals(1, dao.queryForchecked("ZV1", "Light", true, "3").size());
        // Key "1" is the generated key of the first row added after the clear.
        assertEquals("65537", dao.queryForKey("ZV1", "1", "Light").getId());

        dao.deleteAll(context);
        dao.add(point("65539", "digitals", false));
        // After deleteAll resets sqlite_sequence, the new row gets generated key "1" again, so the
        // same lookup now finds 65539.
        assertEquals("65539", dao.queryForKey("ZV1", "1", "Light").getId());

        ServersBeanDao servers = new ServersBeanDao(context);
        servers.deleteAll();
        ServersBean server = new ServersBean();
        server.setSid("2");
        server.setIp("127.0.0.1");
        servers.add(server);
        assertEquals("127.0.0.1", servers.queryForid("2").getIp());

        WeatherBeanDao weather = new WeatherBeanDao(context);
        WeatherBean w = new WeatherBean();
        w.setSn("ZV1");
        w.setPhone(true);
        w.setTemp("21");
        weather.add(w);
        assertEquals("21", weather.queryForsn("ZV1", true).getTemp());
        // The only weather row is stored with phone set to true, so a lookup with false finds
        // nothing.
        assertNull(weather.queryForsn("ZV1", false));
    }
}
