package com.jalvivo.mastertocaboca;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app in Robolectric from what the host calls (the manifest's App and its
 * launcher activity), with the storage stand-in on stubs/storage. It plays the host's part only,
 * lets the app's own delays pass, writes a PNG of each screen and dialog that appears to
 * target/screens/ and prints each one's name and the texts it shows. It stops where the app waits
 * for the user. Run with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
    private static final long SETTLE_MS = 1500;

    @Test
    public void start() throws Exception {
        Host host = new Host();
        List<Object[]> waiting = new ArrayList<>();
        long[] now = {0};
        host.listener = (name, root) -> waiting.add(new Object[]{name, root, now[0]});
        host.launch();
        int shot = 0;
        for (; now[0] < 30000 || !waiting.isEmpty(); now[0] += 250) {
            host.run(250);
            for (Object[] screen : new ArrayList<>(waiting)) {
                if (now[0] - (long) screen[2] >= SETTLE_MS) {
                    waiting.remove(screen);
                    shot++;
                    String name = (String) screen[0];
                    View root = (View) screen[1];
                    File png = new File("target/screens/" + String.format("%02d", shot) + "-" + name + ".png");
                    Host.screenshot(root, png);
                    System.out.println("== " + name + " (" + png + ")");
                    for (String text : Host.texts(root)) {
                        System.out.println("   " + text.replace('\n', ' '));
                    }
                }
            }
        }
    }
}
