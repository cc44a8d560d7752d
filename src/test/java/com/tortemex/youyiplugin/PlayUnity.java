package com.tortemex.youyiplugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The start: plays Unity's part. It launches MainActivity as Unity's main activity, makes the
 * game's calls read from the file that -Dcalls names (one a line: the method's name, then its
 * arguments; reportAction takes key=value pairs), lets the main looper run after each, and closes
 * the activity at the end. Everything the activity and the stand-ins log, Unity's answers among
 * them, is printed in order.
 *
 * <p>mvn -q test -Dtest=PlayUnity -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class PlayUnity {

    /** Signs the package, as the installer does on a device, then creates, starts and resumes MainActivity. */
    static ActivityController<MainActivity> launch() {
        // Must run before setup(), because the key hash is logged while the activity is created.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082010a0282010100")};
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Trimming first means only a blank line splits into [""], and that line is skipped
            // below.
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            System.out.println("> " + line);
            call(controller.get(), words[0], Arrays.copyOfRange(words, 1, words.length));
            // Idling after each call prints the answers it posts before the next "> " line.
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }

    /** Calls MainActivity's public method of that name, turning the words into its argument types. */
    private static void call(MainActivity activity, String name, String[] words) throws Exception {
        // The first public method with this name wins. getDeclaredMethods has no fixed order, so
        // for overloads the choice is arbitrary, and arity is never checked.
        for (Method method : MainActivity.class.getDeclaredMethods()) {
            if (!method.getName().equals(name) || !Modifier.isPublic(method.getModifiers())) continue;
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // A map parameter takes every word as a pair. "a=b=c" gives a → "b=c", and a word
                // without "=" maps to "".
                if (types[i] == HashMap.class) {
                    HashMap<String, Object> pairs = new HashMap<>();
                    for (String word : words) {
                        String[] pair = word.split("=", 2);
                        pairs.put(pair[0], pair.length > 1 ? pair[1] : "");
                    }
                    args[i] = pairs;
                } else if (types[i] == int.class) {
                    // A missing word throws ArrayIndexOutOfBoundsException, and a non-number
                    // throws NumberFormatException.
                    args[i] = Integer.parseInt(words[i]);
                } else {
                    // Missing string words become "", and extra words are ignored.
                    args[i] = i < words.length ? words[i] : "";
                }
            }
            // Exceptions thrown by the method arrive wrapped in InvocationTargetException.
            method.invoke(activity, args);
            return;
        }
        throw new IllegalArgumentException("MainActivity has no public method " + name);
    }
}
