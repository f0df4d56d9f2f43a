/*
 * Supplies the home-screen widget's collection views: each request for a factory gets a new
 * AppWidgetCustomFactory built from the application context and the incoming intent.
 */
package net.bralaro.goldprice.m124.services;

import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViewsService;

import androidx.annotation.NonNull;

import net.bralaro.goldprice.m124.provider.AppWidgetCustomFactory;

/**
 * RemoteViewsService:远程View服务，返回远程View实例（AppWidgetCustomFactory）
 */
public class WidgetService extends RemoteViewsService {

    @NonNull
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The factory receives the application context rather than this service, plus the intent
        // that asked for the views.
        return new AppWidgetCustomFactory(this.getApplicationContext(), intent);
    }
}
