/*
 * Covers mob collection and the preparation phase, driven as clicks on tagged entities and chat
 * lines, and checked through TeamData and the entities in the arena dimension. Most tests start
 * from prepared, which puts alice on team blue, has her kill the given mobs and runs /initFinale.
 * shows and tagged then read the wave config panel that this phase spawns in the arena dimension.
 * On the panel, attack adds mobs or steps forward and use removes them or steps back. The last
 * test drives Scheduler directly with ticks.
 */
package de.alvinia.mab;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Collecting and the preparation phase with its wave config panel. */
class PrepPhaseTest extends ServerTest {

    /** alice on team blue has killed one mob of each type; then /initFinale. */
    ServerPlayer prepared(String... types) {
        ServerPlayer alice = onTeam("alice", "blue");
        for (String type : types) collect(alice, type, 1);
        run(alice, "/initFinale");
        return alice;
    }

    TeamData blue() {
        return TeamData.getTeam("blue");
    }

    ServerLevel arena() {
        return server.getLevel("mab:arena_dimension");
    }

    /** A display in the arena dimension ends its console line with that, e.g. "text=Japan". */
    boolean shows(String what) {
        // Matches the end of each entity's console line, so a panel text is found only when it is
        // the whole last field.
        return arena().getEntities().stream().anyMatch(entity -> entity.toString().endsWith(" " + what));
    }

    /**
     * Unlike LobbyServerTest's tagged, this one searches the arena dimension and returns every
     * match, not the first.
     */
    List<Entity> tagged(String tag) {
        return arena().getEntities().stream().filter(entity -> entity.entityTags().contains(tag)).toList();
    }

    @Test
    void killsByTeamMembersAreCollected() {
        ServerPlayer alice = onTeam("alice", "blue");
        ServerPlayer carl = admin("carl");
        collect(alice, "zombie", 2);
        // carl is an admin on no team, so his zombie is not collected; alice killing a player adds
        // nothing either. That leaves alice's two zombies across all teams.
        collect(carl, "zombie", 1);
        alice.kill("player");

        assertEquals(2, TeamData.teams.values().stream().mapToInt(team -> team.getUnassigned().size()).sum());
        // The stored zombie keeps its type and max health of 20. Its NBT has none of the health or
        // hurt and death timer keys, and it has PersistenceRequired set.
        SavedEntity zombie = blue().getUnassigned().get(0);
        assertEquals(EntityType.ZOMBIE, zombie.getType());
        assertEquals(20, zombie.getMaxHealth());
        CompoundTag nbt = zombie.getNbt();
        for (String key : new String[] {"Health", "HurtTime", "HurtByTimestamp", "DeathTime"}) assertFalse(nbt.contains(key), key);
        assertTrue(nbt.getBooleanOr("PersistenceRequired", false));
    }

    @Test
    void initFinaleStartsThePreparationPhase() {
        ServerPlayer alice = prepared("zombie");
        // /initFinale moves alice to blue's teleport point, 0 -63 100000 as in LobbyStartTest, in
        // the arena dimension. She can fly and has a reach of 999. Time and weather stop in every
        // level.
        assertEquals(arena(), alice.level());
        assertEquals(new BlockPos(0, -63, 100000), alice.blockPosition());
        assertTrue(alice.getAbilities().mayfly);
        assertEquals(999, alice.getAttribute(Attributes.ENTITY_INTERACTION_RANGE).getValue());
        assertPrinted("[server] /time set midnight");
        for (ServerLevel level : server.getAllLevels()) {
            assertFalse(level.getGameRules().get(GameRules.ADVANCE_TIME) || level.getGameRules().get(GameRules.ADVANCE_WEATHER));
        }
        // The panel has one wave selector and one button per collected mob type.
        assertEquals(1, tagged("wave_selector").size());
        assertEquals(1, tagged("entity.minecraft.zombie").size());
        assertPrinted("[alice] chat: Left-click an egg to add mobs — multiplied by your hotbar slot number.");
    }

    @Test
    void timerAtZeroStartsThePreparationPhase() {
        ServerPlayer alice = onTeam("alice", "blue");
        // 0h 0m reaches zero on the first tick and opens the same phase as /initFinale.
        run(alice, "/timer 0 0");
        server.tick(1);
        assertEquals(arena(), alice.level());
        assertEquals(1, tagged("wave_selector").size());
    }

    @Test
    void mobButtonMovesMobsBetweenPoolAndSelectedWave() {
        ServerPlayer alice = prepared("zombie", "zombie", "zombie");
        // With three zombies collected, a click from slot index 0 moves one into wave 1 and leaves
        // two in the pool.
        alice.attack("entity.minecraft.zombie");
        assertEquals(1, blue().getWave(1).getEntities().size());
        assertEquals(2, blue().getUnassigned().size());
        assertTrue(shows("text=1"));
        alice.look();
        // The boss bar shown on looking counts the wave against all three zombies, 1/3 = 33%.
        assertPrinted("[alice] boss bar: Zombie: 1/3 33% blue");

        // use moves it back, giving 0/3.
        alice.use("entity.minecraft.zombie");
        assertEquals(0, blue().getWave(1).getEntities().size());
        assertTrue(shows("text=0"));
        alice.look();
        assertPrinted("[alice] boss bar: Zombie: 0/3 0% blue");
    }

    @Test
    void hotbarSlotAndSneakingMultiplyAClick() {
        ServerPlayer alice = onTeam("alice", "blue");
        collect(alice, "zombie", 12);
        run(alice, "/initFinale");
        alice.getInventory().setSelectedSlot(2);
        // Index 2 is hotbar slot number 3, so this click moves 3 zombies and 9 stay in the pool.
        alice.attack("entity.minecraft.zombie");
        assertEquals(3, blue().getWave(1).getEntities().size());
        // slot 2 sneaking asks for 10 more; the pool has 9 left
        alice.setShiftKeyDown(true);
        alice.getInventory().setSelectedSlot(1);
        alice.attack("entity.minecraft.zombie");
        assertEquals(12, blue().getWave(1).getEntities().size());
        alice.getInventory().setSelectedSlot(0);
        // Still sneaking, slot number 1 takes 5 back, five times the slot number. That leaves 12 -
        // 5 = 7 in the wave and 0 + 5 = 5 in the pool.
        alice.use("entity.minecraft.zombie");
        assertEquals(7, blue().getWave(1).getEntities().size());
        assertEquals(5, blue().getUnassigned().size());
    }

    @Test
    void waveSelectorStepsTheWaveAndThePanelFollows() {
        ServerPlayer alice = prepared("zombie");
        // Wave 1 gets one zombie, arena 2 and the name First.
        alice.attack("entity.minecraft.zombie");
        alice.attack("arena_selection");
        alice.attack("WaveNamer");
        alice.say("First");

        // Wave 2 shows its own state: count 0, no name and the default Ancient City. Stepping back
        // shows wave 1's panel again.
        alice.attack("wave_selector");
        assertEquals(2, blue().getSelected_Wave());
        assertTrue(shows("text=Wave: 2") && shows("text=0") && !shows("text=First") && shows("text=Ancient City"));
        alice.use("wave_selector");
        assertTrue(shows("text=Wave: 1") && shows("text=1") && shows("text=First") && shows("text=Japan"));
    }

    @Test
    void wavesWrapOneToThreeAndArenasOneToSeven() {
        ServerPlayer alice = prepared();
        // use from wave 1 wraps to 3, and attack from 3 wraps to 1.
        alice.use("wave_selector");
        assertEquals(3, blue().getSelected_Wave());
        alice.attack("wave_selector");
        assertEquals(1, blue().getSelected_Wave());

        // Six clicks from arena 1 reach 7, Ocean; the seventh wraps to 1, Ancient City.
        for (int i = 0; i < 6; i++) alice.attack("arena_selection");
        assertTrue(shows("text=Ocean"));
        alice.attack("arena_selection");
        assertEquals(1, blue().getArena_number(1));
        assertTrue(shows("text=Ancient City"));
    }

    @Test
    void waveNamerTakesTheNextChatLineOfTheTeam() {
        // dave is a blue member who has left before the name is typed; bob is on no team.
        onTeam("dave", "blue");
        ServerPlayer alice = prepared();
        server.leave("dave");
        ServerPlayer bob = server.join("bob");
        alice.attack("WaveNamer");
        assertPrinted("[alice] chat: Type wavename in chat.");
        // bob's line passes through to chat while alice's namer is waiting.
        bob.say("hi");
        assertPrinted("<bob> hi");
        // alice's next line becomes the wave name and is not broadcast; her line after it is
        // ordinary chat again.
        alice.say("Hordes");
        assertFalse(server.log.contains("<alice> Hordes"));
        assertEquals("Hordes", blue().getWaveName(1));
        assertTrue(shows("text=Hordes"));
        alice.say("gg");
        assertPrinted("<alice> gg");
        // A namer tag (as /tag gives it) on a player of no team leaves the chat line as it is.
        bob.addTag("namer");
        bob.say("hey");
        assertPrinted("<bob> hey");
    }

    @Test
    void arenaSelectionGivesTheNextArena() {
        ServerPlayer alice = prepared();
        // One click moves wave 1 from arena 1 to 2, Japan, whose panel block is cherry leaves.
        alice.attack("arena_selection");
        assertEquals(2, blue().getArena_number(1));
        assertTrue(shows("text=Japan") && shows("block=minecraft:cherry_leaves"));
    }

    @Test
    void wavePreviewSpawnsFrozenCopiesSortedByTypeAndRemovesThem() {
        ServerPlayer alice = prepared("zombie", "cow", "zombie");
        // Slot number 2 puts two zombies into wave 1, then slot number 1 adds one cow.
        alice.getInventory().setSelectedSlot(1);
        alice.attack("entity.minecraft.zombie");
        alice.getInventory().setSelectedSlot(0);
        alice.attack("entity.minecraft.cow");

        // The preview spawns copies tagged preview_for_blue with no AI, gravity or damage. They
        // are ordered cow before zombies, with the first at a greater x than the second. A second
        // click removes them all.
        alice.attack("wave_preview");
        List<Entity> preview = tagged("preview_for_blue");
        assertEquals(List.of(EntityType.COW, EntityType.ZOMBIE, EntityType.ZOMBIE), preview.stream().map(Entity::getType).toList());
        for (Entity mob : preview) assertTrue(((Mob) mob).isNoAi() && mob.isNoGravity() && mob.isInvulnerable());
        assertTrue(preview.get(0).getX() > preview.get(1).getX());
        alice.attack("wave_preview");
        assertEquals(0, tagged("preview_for_blue").size());
    }

    @Test
    void theFinaleWaitsForEveryActiveTeam() {
        ServerPlayer alice = onTeam("alice", "blue");
        ServerPlayer bob = onTeam("bob", "red");
        run(alice, "/initFinale");
        // Ready toggles: a second click tells the other team that blue is not ready.
        alice.attack("ready");
        assertPrinted("[bob] chat: blue is ready!");
        alice.attack("ready");
        assertPrinted("[bob] chat: blue is not ready!");
        // red is ready but blue no longer is, so the finale's spectator command is not run.
        bob.attack("ready");
        assertPrinted("[alice] chat: red is ready!");
        assertFalse(server.log.contains("[server] /gamemode spectator @a"));
    }

    @Test
    void schedulerRunsATaskOnceAfterItsDelay() {
        List<String> ran = new ArrayList<>();
        // a runs on the third tick, not the second, so a delay of 2 means two full ticks before
        // it.
        Scheduler.schedule(2, () -> {
            ran.add("a");
            // b, scheduled with delay 0 from inside a, does not run in that same tick but has run
            // within the next five.
            Scheduler.schedule(0, () -> ran.add("b"));
        });
        server.tick(2);
        assertEquals(List.of(), ran);
        server.tick(1);
        assertEquals(List.of("a"), ran);
        server.tick(5);
        assertEquals(List.of("a", "b"), ran);
    }
}
