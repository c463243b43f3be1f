/*
 * Builds an in-world settings panel a few blocks in front of a player. It first forces several
 * boolean game rules on every dimension, then spawns switch options, text labels, a timer control,
 * a start control and four team join points, all placed at offsets from one anchor point. Each
 * switch starts from the current overworld game rule or from a static flag on MAB. The constructor
 * stores the new instance in the static gameConfig slot, and removeConfig calls the removal method
 * of each piece it spawned.
 */
package de.alvinia.mab;

import de.alvinia.mab.gameconfig.SpawnForTeamJoin;
import de.alvinia.mab.gameconfig.StartGame;
import de.alvinia.mab.gameconfig.SwitchOptionGameConfig;
import de.alvinia.mab.gameconfig.TimerConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gamerules.GameRules;

public class GameConfig {
    SwitchOptionGameConfig loot_in_arena;
    SwitchOptionGameConfig resetPlayersInventoryForNewTeam;
    SwitchOptionGameConfig spreadTeams;
    SwitchOptionGameConfig arenasPerWave;
    SwitchOptionGameConfig announceAllTeamsIfFinished;
    SwitchOptionGameConfig showDeathMessages;
    SwitchOptionGameConfig announceAdvancements;
    SwitchOptionGameConfig KeepInventory;
    SwitchOptionGameConfig faom;
    SwitchOptionGameConfig mob_griefing_in_arena;

    Display.TextDisplay additionalSettingsText;
    Display.TextDisplay textDisplay;
    TimerConfig timerConfig;

    SpawnForTeamJoin blue;
    SpawnForTeamJoin red;
    SpawnForTeamJoin yellow;
    SpawnForTeamJoin green;

    StartGame startGame;

    /**
     * Single slot through which other code reaches the most recently built panel.
     */
    public static GameConfig[] gameConfig = new GameConfig[1];

    /**
     * The anchor is the player's position moved 4 blocks toward negative z and 2 up; a player at
     * (10, 64, 20) gives the anchor (10, 66, 16).
     */
    public GameConfig(ServerLevel world, Player player) {
        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();
        z = z - 4;
        y = y + 2;

        MinecraftServer server = world.getServer();

        // Set gamerules for *all* dimensions
        GameRuleUtil.setGameRuleForAllWorlds(server, GameRules.KEEP_INVENTORY, true);
        // These rules are written before the switches below read them, so keep-inventory starts on
        // and the advancement and death-message switches start off.
        GameRuleUtil.setGameRuleForAllWorlds(server, GameRules.SHOW_ADVANCEMENT_MESSAGES, false);
        GameRuleUtil.setGameRuleForAllWorlds(server, GameRules.SHOW_DEATH_MESSAGES, false);
        GameRuleUtil.setGameRuleForAllWorlds(server, GameRules.SEND_COMMAND_FEEDBACK, false);
        GameRuleUtil.setGameRuleForAllWorlds(server, GameRules.COMMAND_BLOCK_OUTPUT, false);

        // --- Configuration options ---
        x = x - 2;
        // Two columns of switches in half-block rows. With the example anchor, this column sits at
        // x = 8 with rows from y = 66.5 down to 64.5, and the second column sits at x = 6.
        faom = new SwitchOptionGameConfig(world, x, y + 0.5, z,"Fight against own mobs:","faom", MAB.fightAgainstOwnMobs);
        // Only the overworld is read, which is enough because the loop above gave every level the
        // same value.
        KeepInventory = new SwitchOptionGameConfig(world,x,y,z,"Keep-Inventory:","keep_inv", GameRuleUtil.isGameRuleEnabled(server.overworld(), GameRules.KEEP_INVENTORY));
        announceAdvancements = new SwitchOptionGameConfig(world,x,y-0.5,z,"Announce Advancements:","announce_advancements", GameRuleUtil.isGameRuleEnabled(server.overworld(), GameRules.SHOW_ADVANCEMENT_MESSAGES));
        showDeathMessages = new SwitchOptionGameConfig(world,x,y-1.0,z,"Show death messages:","show_deathmessages", GameRuleUtil.isGameRuleEnabled(server.overworld(), GameRules.SHOW_DEATH_MESSAGES));
        announceAllTeamsIfFinished = new SwitchOptionGameConfig(world,x,y-1.5,z,"Show if team finished:","announceAllTeamsIfFinished", MAB.announceAllTeamsIfFinished);
        arenasPerWave = new SwitchOptionGameConfig(world,x-2,y-1.5,z,"Arenas per Wave:",  "arenasPerWave", MAB.arenasPerWave);
        spreadTeams = new SwitchOptionGameConfig(world,x-2,y-1.0,z,"Spread Teams:",  "MAB.spreadTeams", MAB.spreadTeams);
        resetPlayersInventoryForNewTeam =  new SwitchOptionGameConfig(world,x-2,y-0.5,z,"Reset Inventory for Team:", "resetPlayersInventoryForNewTeam", MAB.resetPlayersInventoryForNewTeam);
        loot_in_arena = new SwitchOptionGameConfig(world,x - 2 ,y,z,"Drop loot in arena:","loot_in_arena", MAB.mob_loot_in_arena);
        mob_griefing_in_arena = new SwitchOptionGameConfig(world,x - 2 ,y + 0.5,z,"Mobgriefing in arena:","mob_griefing_in_arena", MAB.mob_griefing_in_arena);

        // Restores x to the anchor column so that the header, timer, start control and team
        // section are measured from the anchor.
        x = x + 2;
        //Text: Additionl settings
        additionalSettingsText = new Display.TextDisplay(EntityType.TEXT_DISPLAY, world);
        additionalSettingsText.setText(Component.literal("Additional-Settings"));
        // Puts the header above both columns and slightly forward in z; with the example anchor it
        // lands at (7.5, 67, 16.375).
        additionalSettingsText.setPos(x-2.5,y+1,z+0.375);
        additionalSettingsText.setXRot(0);
        additionalSettingsText.setYRot(0);
        world.addFreshEntity(additionalSettingsText);

        // Text Display: Teams
        textDisplay = new Display.TextDisplay(EntityType.TEXT_DISPLAY, world);
        // Only the text is set here; the position is set further down, and the entity is added to
        // the world at the end, once its coordinates are final.
        textDisplay.setText(Component.literal("Teams"));

        timerConfig = new TimerConfig(world,x,y,z);

        y=y-0.5;

        // The start control sits half a block below the timer, at (10, 65.5, 16) in the example,
        // and y is then raised by one.
        startGame = new StartGame(world,x,y,z,"Start");

        y=y+1;

        // --- Display Name ---
        x=x + 1.5;
        // In the example y is now 66.5, so the "Teams" label goes to (11.5, 65.2, 16.25).
        textDisplay.setPos(x,y - 1.3,z+0.25);

        x=x-0.6;
        // The join points form a 2x2 grid with 0.6 spacing. In the example: yellow (10.9, 65.5),
        // green (10.9, 66.1), blue (11.5, 66.1), red (11.5, 65.5).
        y=y-1;

        // --- Yellow Team ---
        yellow = new SpawnForTeamJoin(world,x,y,z,"yellow");
        y=y+0.6;

        // --- Green Team ---
        green = new SpawnForTeamJoin(world,x,y,z,"green");
        x=x+0.6;

        // --- Blue Team ---
        blue = new SpawnForTeamJoin(world,x,y,z,"blue");
        y=y-0.6;


        // --- red Team ---
        red = new SpawnForTeamJoin(world,x,y,z,"red");

        // --- Final config bindings ---
        world.addFreshEntity(textDisplay);
        // A later construction replaces this reference in the shared slot.
        gameConfig[0] = this;
    }

    /**
     * The two text displays are discarded directly as entities, while the switches, timer, start
     * control and join points are removed through their own methods.
     */
    public void removeConfig() {

        loot_in_arena.removeEntities();

        mob_griefing_in_arena.removeEntities();

        additionalSettingsText.remove(Entity.RemovalReason.DISCARDED);

        faom.removeEntities();

        KeepInventory.removeEntities();

        showDeathMessages.removeEntities();

        announceAdvancements.removeEntities();

        arenasPerWave.removeEntities();

        spreadTeams.removeEntities();

        additionalSettingsText.remove(Entity.RemovalReason.DISCARDED);

        textDisplay.remove(Entity.RemovalReason.DISCARDED);

        announceAllTeamsIfFinished.removeEntities();

        timerConfig.removeTimerConfig();

        blue.removeEntities();

        red.removeEntities();

        green.removeEntities();

        yellow.removeEntities();

        startGame.remove();

        resetPlayersInventoryForNewTeam.removeEntities();
    }
}
