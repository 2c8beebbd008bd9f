/*
 * Stand-in for the Android device that hosts the app, under Robolectric: the README's start
 * command runs its test. It starts the site stand-in, then the launcher activity that the
 * manifest names, lets it settle and prints what its screen shows. -Dtaps="..." taps on, one
 * after the other and parted by commas: a text on the screen (a tab's title, a row's name), row:N (the Nth row of the
 * list or grid on screen), menu:N (the options menu item with id N) or back; the activities that
 * the app starts or finishes come and go as on a device.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        SiteServer.start();
        launch();
        settle(() -> false);
        System.out.println(screen());
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                tap(tap);
                settle(() -> false);
                System.out.println("-- tap " + tap + "\n" + screen());
            }
        }
    }

    /** Starts the launcher activity. */
    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return top();
    }

    public Activity top() {
        return activities.peek().get();
    }

    public void tap(String tap) throws Exception {
        Activity activity = top();
        if (tap.equals("back")) {
            activity.onBackPressed();
        }
        else if (tap.startsWith("menu:")) {
            activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, Integer.parseInt(tap.substring(5)), 0);
        }
        else {
            View view = find(activity.getWindow().getDecorView(), tap);
            if (view == null) {
                throw new AssertionError("nothing on screen to tap as " + tap);
            }
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
            else {
                view.performClick();
            }
        }
        // as a person waits for the screen to stop moving
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started != null) {
            if (activity.isFinishing()) {
                activities.pop().destroy();
            }
            else {
                activities.peek().pause().stop();
            }
            open(started);
        }
        else if (activity.isFinishing()) {
            activities.pop().pause().stop().destroy();
            activities.peek().restart().resume();
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activities.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Runs the main looper and lets the app's background work go on until done, or for 4 s. */
    public static boolean settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The shown view, below root, whose text is that text, or else the row "row:N". */
    private static View find(View root, String tap) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof AdapterView && tap.startsWith("row:")) {
            AdapterView<?> list = (AdapterView<?>) root;
            return list.getChildAt(Integer.parseInt(tap.substring(4)) - list.getFirstVisiblePosition());
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(tap)) {
            return root;
        }
        for (View child : shownChildren(root)) {
            View found = find(child, tap);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the screen of the top activity shows: its title, then its views' texts and images. */
    public String screen() {
        Activity activity = top();
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle() + "\n");
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            if (web.getLastLoadData() != null) {
                out.append(Html.fromHtml(web.getLastLoadData().data).toString().trim()).append('\n');
            }
            else if (web.getLastLoadedUrl() != null) {
                out.append("[page ").append(web.getLastLoadedUrl()).append("]\n");
            }
        }
        else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable image = ((ImageView) view).getDrawable();
            out.append("[image ").append(image.getIntrinsicWidth()).append('x').append(image.getIntrinsicHeight()).append("]\n");
        }
        for (View child : shownChildren(view)) {
            describe(child, out);
        }
    }

    /** The children that lie in the parent's shown part, so a pager gives its open page only. */
    private static Iterable<View> shownChildren(View view) {
        ArrayDeque<View> shown = new ArrayDeque<>();
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            ViewGroup group = (ViewGroup) view;
            // a frame's draw would end a scroll that has run its time, such as a pager's
            group.computeScroll();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getRight() >= group.getScrollX() && child.getLeft() < group.getScrollX() + group.getWidth()) {
                    shown.add(child);
                }
            }
        }
        return shown;
    }
}
