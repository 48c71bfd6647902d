/*
 * Service bound by the widget list; each onGetViewFactory call returns a new DiyRemoteFactory
 * built with the application context.
 */
package com.zenvotor.smartphone.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetRemoteService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new DiyRemoteFactory(getApplicationContext(), intent);
    }
}
