package resprobe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DemoActivity;
import com.zenvotor.smartphone.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// temporary probe of the resources helper (deleted after use)
@RunWith(RobolectricTestRunner.class)
public class DemoProbeTest {
    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String name = v.getId() > 0 ? safeName(v) : "";
        String txt = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v instanceof RecyclerView) txt += " items=" + (((RecyclerView) v).getAdapter() == null ? "none" : ((RecyclerView) v).getAdapter().getItemCount());
        if (!name.isEmpty() || txt.length() > 3) System.out.println("PRB " + ind + v.getClass().getSimpleName() + " " + name + txt);
        if (v instanceof ViewGroup && !(v instanceof RecyclerView) || v instanceof RecyclerView) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + " ");
        }
    }
    static String safeName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }

    @Test
    public void demo() throws Exception {
        hosts.Hosts.startAll();
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        demo.findViewById(R.id.btn_mode).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().endsWith("MainActivity")) { System.out.println("PRB started " + next); next = null; }
        }
        System.out.println("PRB next=" + next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int i = 0; i < 50; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
        dump(main.getWindow().getDecorView(), "");
    }
}
