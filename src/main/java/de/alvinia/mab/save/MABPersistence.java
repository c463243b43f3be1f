/*
 * Keeps the mod's nine global game settings, which live as static fields on MAB, in the
 * overworld's saved data so they survive a restart. Values flow both ways: applyToMAB pushes the
 * stored copy into MAB, and syncFromMAB pulls MAB's current values in and marks the record dirty
 * so storage writes it. Loading a save goes through CODEC to the full constructor, which applies
 * the values to MAB at once. A world with no saved record instead gets an instance from the
 * no-argument constructor, built from MAB's current values. get fetches the record from a level's
 * storage, creating it on first use.
 */
package de.alvinia.mab.save;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.alvinia.mab.MAB;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class MABPersistence extends SavedData {
    /**
     * Each public field mirrors the MAB static of the same name; changing one here has no effect
     * on MAB until applyToMAB runs.
     */
    public int maxWaves;
    public boolean fightAgainstOwnMobs;
    public boolean announceAllTeamsIfFinished;
    public boolean arenasPerWave;
    public boolean withMobNbt;
    public boolean resetPlayersInventoryForNewTeam;
    public boolean tile_drops_in_arena;
    public boolean mob_loot_in_arena;
    public boolean mob_griefing_in_arena;

    /**
     * Factory used by TYPE when nothing is saved: it snapshots MAB's current settings. It does not
     * call setDirty, so it is not written until syncFromMAB marks it.
     */
    private MABPersistence() {
        this.maxWaves = MAB.maxWaves;
        this.fightAgainstOwnMobs = MAB.fightAgainstOwnMobs;
        this.announceAllTeamsIfFinished = MAB.announceAllTeamsIfFinished;
        this.arenasPerWave = MAB.arenasPerWave;
        this.withMobNbt = MAB.withMobNbt;
        this.resetPlayersInventoryForNewTeam = MAB.resetPlayersInventoryForNewTeam;
        this.tile_drops_in_arena = MAB.tile_drops_in_arena;
        this.mob_loot_in_arena = MAB.mob_loot_in_arena;
        this.mob_griefing_in_arena = MAB.mob_griefing_in_arena;
    }

    /**
     * Target of CODEC's apply, so it runs on every decode; calling applyToMAB here means loading
     * the save overwrites MAB's settings before get returns.
     */
    private MABPersistence(int maxWaves, boolean fightAgainstOwnMobs, boolean announceAllTeamsIfFinished,
                           boolean arenasPerWave, boolean withMobNbt,
                           boolean resetPlayersInventoryForNewTeam, boolean tile_drops_in_arena,
                           boolean mob_loot_in_arena, boolean mob_griefing_in_arena) {
        this.maxWaves = maxWaves;
        this.fightAgainstOwnMobs = fightAgainstOwnMobs;
        this.announceAllTeamsIfFinished = announceAllTeamsIfFinished;
        this.arenasPerWave = arenasPerWave;
        this.withMobNbt = withMobNbt;
        this.resetPlayersInventoryForNewTeam = resetPlayersInventoryForNewTeam;
        this.tile_drops_in_arena = tile_drops_in_arena;
        this.mob_loot_in_arena = mob_loot_in_arena;
        this.mob_griefing_in_arena = mob_griefing_in_arena;
        applyToMAB();
    }

    /**
     * Stores each setting under a key equal to its field name. Every key uses fieldOf, so a stored
     * record must hold all nine for decoding to succeed. The getters are read at encode time, so
     * whatever the fields hold then is what gets written.
     */
    public static final Codec<MABPersistence> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("maxWaves").forGetter(s -> s.maxWaves),
                    Codec.BOOL.fieldOf("fightAgainstOwnMobs").forGetter(s -> s.fightAgainstOwnMobs),
                    Codec.BOOL.fieldOf("announceAllTeamsIfFinished").forGetter(s -> s.announceAllTeamsIfFinished),
                    Codec.BOOL.fieldOf("arenasPerWave").forGetter(s -> s.arenasPerWave),
                    Codec.BOOL.fieldOf("withMobNbt").forGetter(s -> s.withMobNbt),
                    Codec.BOOL.fieldOf("resetPlayersInventoryForNewTeam").forGetter(s -> s.resetPlayersInventoryForNewTeam),
                    Codec.BOOL.fieldOf("tile_drops_in_arena").forGetter(s -> s.tile_drops_in_arena),
                    Codec.BOOL.fieldOf("mob_loot_in_arena").forGetter(s -> s.mob_loot_in_arena),
                    Codec.BOOL.fieldOf("mob_griefing_in_arena").forGetter(s -> s.mob_griefing_in_arena)
                            ).apply(instance, MABPersistence::new));

    /**
     * The factory takes no arguments, so MABPersistence::new here resolves to the no-argument
     * constructor.
     */
    public static final SavedDataType<MABPersistence> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("mab", "mab_persistence"),
            MABPersistence::new,
            CODEC,
            DataFixTypes.LEVEL
    );

    /**
     * Same text as the path of TYPE's identifier.
     */
    public static final String KEY = "mab_persistence";

    /**
     * Uses the given level's storage; Saver passes the overworld, so the settings are kept once
     * per world rather than per dimension.
     */
    public static MABPersistence get(ServerLevel world) {
        return world.getDataStorage().computeIfAbsent(TYPE);
    }

    public void applyToMAB() {
        MAB.maxWaves = this.maxWaves;
        MAB.fightAgainstOwnMobs = this.fightAgainstOwnMobs;
        MAB.announceAllTeamsIfFinished = this.announceAllTeamsIfFinished;
        MAB.arenasPerWave = this.arenasPerWave;
        MAB.withMobNbt = this.withMobNbt;
        MAB.resetPlayersInventoryForNewTeam = this.resetPlayersInventoryForNewTeam;
        MAB.tile_drops_in_arena = this.tile_drops_in_arena;
        MAB.mob_loot_in_arena = this.mob_loot_in_arena;
        MAB.mob_griefing_in_arena = this.mob_griefing_in_arena;
    }

    /**
     * Saver calls this at shutdown so that changes made to MAB during play are captured; setDirty
     * is what makes the next storage save write this record.
     */
    public void syncFromMAB() {
        this.maxWaves = MAB.maxWaves;
        this.fightAgainstOwnMobs = MAB.fightAgainstOwnMobs;
        this.announceAllTeamsIfFinished = MAB.announceAllTeamsIfFinished;
        this.arenasPerWave = MAB.arenasPerWave;
        this.withMobNbt = MAB.withMobNbt;
        this.resetPlayersInventoryForNewTeam = MAB.resetPlayersInventoryForNewTeam;
        this.tile_drops_in_arena = MAB.tile_drops_in_arena;
        this.mob_loot_in_arena = MAB.mob_loot_in_arena;
        this.mob_griefing_in_arena = MAB.mob_griefing_in_arena;
        setDirty();
    }
}
