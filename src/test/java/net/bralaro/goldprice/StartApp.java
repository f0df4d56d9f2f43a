package net.bralaro.goldprice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The host's part of a start: mvn -q test -Dtest=StartApp (not in the normal test run).
 * Starts the replacement server, launches m100.ui.LogoA, follows the screens and services the app
 * starts, taps the views named in -Dtaps=id,id,... (R.id names, the first shown, a view that takes
 * no clicks handing the tap to its parent as a touch does; one after each screen has settled;
 * tab1 … tab5 pick a tab of the main screen), runs on for -Dwait=N seconds of real time, prints
 * what the current screen shows (each text with its view's id, a name to tap) and saves
 * target/screenshots/StartApp.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** The services the app started, when the start command hosts them (null: none are created). */
    private static ServiceHost services;

    @Test
    public void start() throws Exception {
        // A value given on the command line stands. TestServer.start sets this to "0" when it is
        // still unset, so it has to be set here first for news to push every 5000 ms.
        if (System.getProperty("localserver.newsPushMs") == null) {
            System.setProperty("localserver.newsPushMs", "5000"); // the news feed pushes while a user watches
        }
        System.out.println("== replacement server: " + TestServer.start());
        services = new ServiceHost();
        {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // follow runs the looper and moves on to each screen LogoA starts by itself, so the
            // taps act on the screen the app settled on.
            Activity current = follow(Robolectric.buildActivity(net.bralaro.goldprice.m100.ui.LogoA.class, launch).setup().get());
            String taps = System.getProperty("taps", "");
            for (String name : taps.split(",")) {
                if (name.trim().isEmpty()) continue;
                if (name.trim().matches("tab[1-5]")) {
                    TabLayout tabs = current.findViewById(R.id.main_bottom_tab);
                    System.out.println("== " + name + (tabs == null ? ": no tabs on this screen" : ""));
                    if (tabs != null) {
                        // "tab3" picks index 2: the fourth character less '1'.
                        tabs.getTabAt(name.trim().charAt(3) - '1').select();
                        current = follow(current);
                    }
                    continue;
                }
                // An unknown name gives id 0. The tap is then reported as missing instead of
                // failing the run.
                int id = current.getResources().getIdentifier(name.trim(), "id", current.getPackageName());
                View view = id == 0 ? null : shown(current.getWindow().getDecorView(), id);
                System.out.println("== tap " + name + (view == null ? ": no such view on this screen" : ""));
                if (view != null) {
                    // as a touch does: a view that takes no clicks hands the tap to its parent (a list row)
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                    current = follow(current);
                }
            }
            // Without -Dwait, no extra time passes after the last tap.
            long wait = Long.getLong("wait", 0);
            for (long s = 0; s < wait; s++) {
                // Real time passes so the server's pushes and replies can arrive; each round also
                // advances the looper one second.
                Thread.sleep(1000);
                current = follow(current, java.time.Duration.ofSeconds(1));
            }
            show(current);
        }
    }

    /** Runs the main looper and moves on to each activity the current one starts. */
    public static Activity follow(Activity current) {
        return follow(current, java.time.Duration.ofSeconds(3));
    }

    /**
     * At most 10 screens are followed. Each round lets the looper run for settle, then lets hosted
     * services catch up, then builds the next started activity. It stops once nothing new was
     * started.
     */
    private static Activity follow(Activity current, java.time.Duration settle) {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(settle);
            // Null when the tests call follow, since only start() creates the host.
            if (services != null) {
                services.settle(current.getApplication());
            }
            Intent next = shadowOf(current.getApplication()).getNextStartedActivity();
            if (next == null) break;
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("== started " + type.getSimpleName());
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
                current = controller.get();
            } catch (ClassNotFoundException e) {
                System.out.println("== started " + next + " (outside the app)");
            }
        }
        return current;
    }

    static void show(Activity activity) throws Exception {
        // Posted layout and updates run first, so the dump and the picture show the settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        dump(root, 0);
        // The decor view must have been laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/StartApp.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    /** The first shown view with the id (a hidden section's views are passed over). */
    private static View shown(View v, int id) {
        // isShown is false when any ancestor is hidden, so a hidden section's whole subtree is
        // skipped at its top.
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void dump(View v, int depth) {
        // Both INVISIBLE and GONE views are skipped with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            StringBuilder pad = new StringBuilder();
            for (int i = 0; i < depth; i++) pad.append("  ");
            // Only ids whose top byte is 0x7f, the app's own package, get an entry name. Framework
            // and generated ids print none.
            String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? " [" + v.getResources().getResourceEntryName(v.getId()) + "]" : "";
            System.out.println(pad + v.getClass().getSimpleName() + id + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
