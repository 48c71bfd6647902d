package com.zenvotor.smartphone.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.SharedPreUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the app's screens: applies the language chosen in the settings (if any) and keeps each screen on the
 * AppManager stack from creation to destruction.
 */
public class BaseActivity extends AppCompatActivity {
    private ExecutorService taskManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String mode = (String) MySPUtils.getParam(this, "home_language_mode", "");
        if (!mode.isEmpty()) {
            SharedPreUtils.selectLanguage(this, mode);
        }
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
    }

    /**
     * One background thread of this screen, for player calls off the main thread.
     */
    protected ExecutorService getTaskManager() {
        if (taskManager == null) {
            taskManager = Executors.newSingleThreadExecutor();
        }
        return taskManager;
    }

    @Override
    protected void onDestroy() {
        if (taskManager != null) {
            taskManager.shutdown();
        }
        AppManager.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Screen size LARGE or bigger counts as a tablet.
     */
    public boolean isTabletDevice(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
