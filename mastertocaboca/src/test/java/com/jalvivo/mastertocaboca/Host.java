/*
 * Drives Robolectric activities and dialogs as the system would. launch resolves the manifest's
 * launcher activity and passes it to start, which winds down the previous front controller and
 * reports the new window to listener. run advances the main looper in 50 ms slices and calls
 * follow after each one. follow reports newly shown dialogs, grants the front activity's latest
 * permission request and starts the next activity the app asked for. texts and screenshot read or
 * draw a view tree.
 */
package com.jalvivo.mastertocaboca;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host's part for the start and the tests: launches activities as the system would,
 * follows the activities they start, answers the notification-permission prompt, lets time pass
 * on the main looper while background work runs, and reads or draws what is on screen.
 */
public class Host {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * ShadowDialog keeps listing dialogs once shown, so this list stops each from being reported
     * twice.
     */
    private final List<Dialog> seenDialogs = new ArrayList<>();
    /**
     * Compared by identity in follow, so one request is granted once, not on every slice.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * Null until the first start; follow skips permissions and launches while it is null.
     */
    private ActivityController<? extends Activity> front;
    /** Called with each activity and dialog as it first appears. */
    public Listener listener = (name, root) -> { };

    public interface Listener {
        void onShown(String name, View root);
    }

    /** Starts the launcher activity that the manifest names, as the system does on a tap on the icon. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first match; an empty result makes get(0) throw.
        String name = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
        try {
            return start(Class.forName(name).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        // A live activity is only paused and stopped, as when another covers it; one that is
        // finishing is also destroyed.
        if (front != null && !front.get().isFinishing()) {
            front.pause().stop();
        } else if (front != null) {
            front.pause().stop().destroy();
        }
        // setup runs the activity through create, start, resume and visible, so its decor view is
        // attached when listener receives it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        front = controller;
        listener.onShown(type.getSimpleName(), controller.get().getWindow().getDecorView());
        return controller.get();
    }

    public Activity front() {
        return front.get();
    }

    /** Lets ms of app time pass in small steps, giving background threads room to finish. */
    public void run(long ms) {
        // Time moves in 50 ms slices: run(250) makes five, and run(120) rounds up to three.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // A short real pause lets background threads post their results before the looper
                // is drained again.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Runs tasks that are due now, including any posted during the pause.
            shadowOf(Looper.getMainLooper()).idle();
            // Follows after every slice, so an activity or dialog that appears mid-run is reported
            // promptly.
            follow();
        }
    }

    private void follow() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isShowing leaves out dialogs dismissed before this slice.
            if (!seenDialogs.contains(dialog) && dialog.isShowing()) {
                seenDialogs.add(dialog);
                listener.onShown(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
        }
        if (front == null) {
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(front.get()).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            // Every requested permission is reported as granted, matching the grant made to the
            // shadow application above.
            front.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // getNextStartedActivity takes one intent off the queue per call, so at most one activity
        // starts per slice.
        Intent next = shadowOf(app).getNextStartedActivity();
        // Intents with no explicit component are taken off the queue but not launched.
        if (next != null && next.getComponent() != null) {
            try {
                start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws root into a PNG file (needs native graphics). */
    public static void screenshot(View root, File file) throws IOException {
        // A view not yet laid out is measured at the screen's width and at most its height, then
        // placed at the origin.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            int w = root.getResources().getDisplayMetrics().widthPixels;
            int h = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // Math.max keeps the bitmap at least 1x1, as createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the output directory on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
