/*
 * Starts the server entry point with scripted standard input, captures standard output and checks
 * the echoed lines and results. A second start in the same directory must find the team saved by
 * the first.
 */
package de.alvinia.mab;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start: the console runs the mod from lines on standard input and saves at the end. */
class ConsoleTest {
    /**
     * JUnit gives each test one fresh directory; both console runs in the test use it, which is
     * how the second run sees the first run's save.
     */
    @TempDir
    Path world;

    /**
     * Swaps in the given lines as System.in and a buffer as System.out for the run of Main.main.
     * The finally block puts the real streams back even if main throws.
     */
    private String console(String lines) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            // The world directory is the only program argument.
            Main.main(new String[] {world.toString()});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    @Test
    void consoleRunsTheReadmeSessionAndTheNextStartKeepsTheTeam() throws Exception {
        // "bob look" names a player who never joined, so it must fail with a server error instead
        // of stopping the session.
        String first = console("join alice\nop alice\n# a comment\nalice /config\nalice attack blue\nalice look\nbob look\n");
        // Every input line is echoed with "> " before its output, comment lines too, and the join
        // message follows the click on blue.
        assertTrue(first.contains("> # a comment\n> alice /config\n> alice attack blue\n[alice] chat: alice joined team blue!\n"), first);
        assertTrue(first.contains("[alice] at minecraft:overworld 0.00 -60.00 0.00, team blue, tags [welcome]"), first);
        assertTrue(first.contains("[server] error: java.lang.IllegalArgumentException: no player bob online"), first);

        // The roster was saved at the end of input; a rejoin puts alice back on the blue team.
        String second = console("join alice\nalice look\nstop\nalice look\n");
        assertTrue(second.contains("[alice] at minecraft:overworld 0.00 -60.00 0.00, team blue"), second);
        // Input after stop is never read, so the second "alice look" is not echoed and the output
        // ends at "> stop".
        assertTrue(second.endsWith("> stop\n"), "stop ends the input: " + second);
    }
}
