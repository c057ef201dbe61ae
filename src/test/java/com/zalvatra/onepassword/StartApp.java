/*
 * Instead of naming an activity class, the launcher intent is resolved through the package manager
 * and the result is built with its intent. The test then waits until a dialog exists and the
 * server has seen a request for /version.json. The decor view and any showing dialog are drawn
 * into one fixed 1080 by 1920 bitmap, and the same view trees are written as an indented text
 * list. The server is stopped in a finally block, so a failure in drawing or writing does not
 * leave it running.
 */
package com.zalvatra.onepassword;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import server.StandInServer;

/**
 * The README's start command: launches the manifest's launcher activity as Android would, with the
 * stand-in server serving stubs/data and the settings pointed at it, then leaves a picture of the
 * screen (target/start-screen.png) and a dump of its views (target/start-screen.txt).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // One route is handed to the server, and the returned server is what the wait below
        // queries.
        StandInServer server = AppTest.serve("/dialogConfig/detail=stubs/data/detail.json");
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
            // The name from the resolved activity must load as an Activity subclass, otherwise
            // asSubclass throws.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            // the update check and the promo dialog answer from the stand-in server
            AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && server.bodies("/version.json").size() > 0);
            // A fixed half-second pause, then a wait on a condition that holds at once, gives late
            // work one more chance to land before the screen is read.
            Thread.sleep(500);
            AppTest.waitFor(() -> true);
            View screen = activity.getWindow().getDecorView();
            Dialog dialog = ShadowDialog.getLatestDialog();
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The screen is measured EXACTLY so it fills the canvas; the dialog is measured
            // AT_MOST 900 wide and shifted by 90, so it sits centred: 90 + 900 + 90 = 1080.
            draw(screen, canvas, 1080, View.MeasureSpec.EXACTLY);
            // The wait above ensures a dialog exists here, but it is drawn and dumped only while
            // it is still showing.
            if (dialog.isShowing()) {
                canvas.translate(90, 300);
                draw(dialog.getWindow().getDecorView(), canvas, 900, View.MeasureSpec.AT_MOST);
            }
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            try (PrintWriter out = new PrintWriter("target/start-screen.txt", "UTF-8")) {
                // The first line of the dump names the activity that was resolved.
                out.println(info.activityInfo.name);
                dump(screen, "", out);
                if (dialog.isShowing()) {
                    out.println("dialog on top:");
                    dump(dialog.getWindow().getDecorView(), "", out);
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void draw(View view, Canvas canvas, int width, int mode) {
        // The same mode is used for height against 1920, so the screen is exactly that tall while
        // the dialog may be shorter.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(1920, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
    }

    private static void dump(View view, String indent, PrintWriter out) {
        // Skips a view that is invisible or gone together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without a positive id get no name, since getResourceEntryName needs a real
        // resource id.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each line holds the indent (two spaces per level), the simple class name, then " #" and
        // the id if there is one, and for text views the quoted text.
        out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
