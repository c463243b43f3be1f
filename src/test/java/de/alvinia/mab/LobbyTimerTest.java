/*
 * Drives /timer as an admin and a non-admin, and checks what it prints, the countdown on the
 * actionbar, what it writes to data/mab/timer_data.dat while it runs, and the switch into the
 * preparation phase at zero.
 */
package de.alvinia.mab;

import java.io.IOException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** /timer and its countdown into the preparation phase. */
class LobbyTimerTest extends LobbyServerTest {

    @Test
    void timerCommandStartsPausesResumesAndSavesEachSecond() throws IOException {
        ServerPlayer alice = admin("alice");
        // Without arguments /timer only answers in chat.
        run(alice, "/timer");
        assertPrinted("[alice] chat: Called /timer");
        run(alice, "/timer 0 2");
        assertPrinted("[alice] chat: Timer started for 0h 2m");
        server.tick(20);
        assertPrinted("[alice] actionbar: 00:01:59");
        run(alice, "/timer pause");
        // 40 paused ticks must not count, so 00:01:58 may not appear until after the resume.
        server.tick(40);
        assertEquals(0, printed("[alice] actionbar: 00:01:58"));
        run(alice, "/timer resume");
        server.tick(20);
        assertPrinted("[alice] actionbar: 00:01:58");
        CompoundTag saved = NbtIo.read(world.resolve("data/mab/timer_data.dat")).getCompoundOrEmpty("data"); // written without a stop
        // 2 minutes less two counted seconds is 1 minute 58 seconds; the paused two seconds are
        // not in the file.
        assertEquals(1, saved.getIntOr("Minutes", -1));
        assertEquals(58, saved.getIntOr("Seconds", -1));
    }

    @Test
    void timerIsRefusedToNonAdminsAndForMinutesOver59() {
        ServerPlayer bob = server.join("bob");
        run(bob, "/timer");
        run(bob, "/timer 1 0");
        run(admin("alice"), "/timer 0 60");
        // bob is no admin, so both his calls fail; alice is admin, but 60 minutes is over the
        // limit of 59. Neither case prints a start or changes the timer.
        assertEquals(2, server.log.stream().filter(line -> line.startsWith("[bob] error: ")).count());
        assertEquals(1, server.log.stream().filter(line -> line.startsWith("[alice] error: ")).count());
        assertFalse(server.log.stream().anyMatch(line -> line.contains("Called /timer") || line.contains("Timer started")));
        assertFalse(Timer.state.isRunning());
    }

    @Test
    void countdownBorrowsFromTheHourAndAtZeroStartsThePreparationPhase() {
        ServerPlayer alice = onTeam("alice", "blue");
        // 1h 0m has no minutes or seconds to take from, so the first second borrows the hour:
        // 00:59:59.
        run(alice, "/timer 1 0");
        server.tick(20);
        assertPrinted("[alice] actionbar: 00:59:59");
        // Restarting at 0h 1m: after 60 seconds the display shows 00:00:00, but the phase begins
        // only on the next second's tick. That tick moves alice into the arena dimension and stops
        // the timer.
        run(alice, "/timer 0 1");
        server.tick(60 * 20);
        assertPrinted("[alice] actionbar: 00:00:00");
        assertEquals(0, printed("[alice] chat: [Preparation Phase]"));
        server.tick(20);
        assertPrinted("[alice] chat: [Preparation Phase]");
        assertEquals("mab:arena_dimension", alice.level().dimension().toString());
        assertFalse(Timer.state.isRunning());
    }
}
