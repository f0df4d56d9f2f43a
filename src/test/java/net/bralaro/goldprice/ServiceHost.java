/*
 * Drives started and stopped services in Robolectric, which only records those calls. settle
 * drains the shadow application's queues, the stopped intents first and then the started ones.
 * Hosted services stay in running between calls, so the same ServiceHost must be used for every
 * settle if a service is to keep its instance.
 */
package net.bralaro.goldprice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part for services, as Android does it on a phone: ends each service the app stopped,
 * then creates and starts (onStartCommand with its intent) each service the app started, keeping
 * one instance per service class.
 */
public final class ServiceHost {

    /**
     * Keyed by the service's full class name. A service stays here from its first start until a
     * stop destroys it.
     */
    private final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    /**
     * Shared by all starts, so each startCommand gets a new id: 1, then 2, then 3.
     */
    private int startId;

    public void settle(Application app) {
        ShadowApplication shadow = shadowOf(app);
        for (Intent stopped = shadow.getNextStoppedService(); stopped != null; stopped = shadow.getNextStoppedService()) {
            // remove returns null for a service never hosted here, so a stop of that service only
            // drains the queue.
            ServiceController<? extends Service> service = running.remove(stopped.getComponent().getClassName());
            if (service != null) {
                System.out.println("== stopped service " + stopped.getComponent().getShortClassName());
                service.destroy();
            }
        }
        for (Intent started = shadow.getNextStartedService(); started != null; started = shadow.getNextStartedService()) {
            String name = started.getComponent().getClassName();
            ServiceController<? extends Service> service = running.get(name);
            if (service == null) {
                try {
                    // A class not on the test classpath cannot be built, so its start is logged
                    // and skipped.
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create();
                } catch (ClassNotFoundException e) {
                    System.out.println("== started service " + started + " (outside the app)");
                    continue;
                }
                System.out.println("== started service " + started.getComponent().getShortClassName());
                running.put(name, service);
            }
            service.withIntent(started).startCommand(0, ++startId);
        }
    }
}
