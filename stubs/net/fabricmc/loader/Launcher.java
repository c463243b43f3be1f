// Stand-in for Fabric Loader's launch (host of the MAB mod); not the real loader.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;

/**
 * Reads each fabric.mod.json on the classpath, creates its "main" entrypoints and calls
 * onInitialize, once per process. A dedicated server calls no "client" entrypoint.
 */
public class Launcher {
    private static final Pattern MAIN = Pattern.compile("\"main\"\\s*:\\s*\\[([^\\]]*)]");
    private static final Pattern STRING = Pattern.compile("\"([^\"]+)\"");
    private static boolean loaded;

    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        try {
            for (URL modJson : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStream in = modJson.openStream()) {
                    Matcher main = MAIN.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    if (!main.find()) continue;
                    Matcher entrypoint = STRING.matcher(main.group(1));
                    while (entrypoint.find()) {
                        ((ModInitializer) Class.forName(entrypoint.group(1)).getDeclaredConstructor().newInstance()).onInitialize();
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A mod entrypoint could not be created", e);
        }
    }
}
