/*
 * Registers two Fabric entity-click handlers that turn tagged Interaction entities into lobby
 * buttons, for left click (attack) and right click (use). Each handler checks the entity's tags in
 * a fixed order, acts on the first match and returns SUCCESS, or PASS when no tag matches. Most
 * buttons flip a static MAB flag, flip a game rule in every world, or call the object that a
 * registry holds for the clicked entity; for counters and selectors, left click steps forward or
 * up and right click steps back or down. Team buttons go through joinTeam, which keeps the
 * scoreboard team and the TeamData player lists in step. Only the left-click handler knows the
 * ready button, which, once every team is ready, clears the world, staggers arena spawning through
 * Scheduler and then starts a Finale for each active team.
 */
package de.alvinia.mab;

import de.alvinia.mab.gameconfig.StartGame;
import de.alvinia.mab.gameconfig.SwitchOptionGameConfig;
import de.alvinia.mab.gameconfig.TimerConfig;

import java.util.Objects;
import java.util.Set;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

public class InteractionEntityEvent {
    /**
     * Both handlers only take effect after this has run, so it belongs in mod setup.
     */
    public static void register() {
        useCallback();
        attackCallback();
    }

    //Tries to get team from scoreboard else create it.
    private static PlayerTeam getOrCreateTeam(Scoreboard scoreboard, String name) {
        // A null lookup means no team of that name exists yet, so one is created on the same
        // scoreboard; later calls with the same name get that team back.
        PlayerTeam team = scoreboard.getPlayerTeam(name);

        if (team == null) {
            team = scoreboard.addPlayerTeam(name);
        }
        return team;
    }

    //Handles if a player clicks on a team interaction entity
    private static void joinTeam(Player player, Level world, String teamName) {
        PlayerTeam team = getOrCreateTeam(world.getScoreboard(), teamName);
        // Scoreboard membership is keyed by the player's name string, not their UUID.
        TeamData.scoreboard.addPlayerToTeam(player.getName().getString(), team);

        // Removes the player from every TeamData before the add below, so a player who switches
        // from red to blue ends up only in blue's list; removing afterwards would also take them
        // out of the new team.
        TeamData.teams.forEach((s, teamData) -> teamData.removePlayer(player));

        // A null TeamData is skipped, which leaves only the scoreboard membership changed. The
        // cast relies on both handlers having already returned for client-side worlds, where the
        // player is not a server player.
        TeamData teamData = TeamData.getTeam(teamName);
        if (teamData != null) {
            teamData.addPlayer((ServerPlayer) player);
        }
    }

    /**
     * Left-click handler. Because the first matching tag wins, an entity carrying two button tags
     * only ever acts on the earlier one in this order.
     */
    public static void attackCallback() {
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            // Client-side calls are ignored so that state changes happen once, on the server.
            // Non-Interaction entities are passed through, so ordinary combat is untouched.
            if (world.isClientSide()) return InteractionResult.PASS;
            if (!(entity instanceof Interaction)) return InteractionResult.PASS;
            // The tag set is read once and reused by every check below.
            Set<String> tags = entity.entityTags();

            if (tags.contains("loot_in_arena")) {
                // Toggle buttons flip the switch object registered for this entity and then the
                // matching MAB flag. loot_in_arena drives two flags, mob loot and tile drops, with
                // a single click.
                SwitchOptionGameConfig.registry.get(entity).toggle();
                MAB.mob_loot_in_arena = !MAB.mob_loot_in_arena;
                MAB.tile_drops_in_arena = !MAB.tile_drops_in_arena;
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("faom")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                MAB.fightAgainstOwnMobs = !MAB.fightAgainstOwnMobs;
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("mob_griefing_in_arena")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                MAB.mob_griefing_in_arena = !MAB.mob_griefing_in_arena;
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("announceAllTeamsIfFinished")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                MAB.announceAllTeamsIfFinished = !MAB.announceAllTeamsIfFinished;
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("resetPlayersInventoryForNewTeam")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                MAB.resetPlayersInventoryForNewTeam = !MAB.resetPlayersInventoryForNewTeam;
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("WaveNamer")) {
                // rename is called on the WaveNamer registered for this entity before the prompt,
                // and the prompt goes only to the clicking player.
                WaveNamer.registry.get(entity).rename();
                player.sendSystemMessage(Component.literal("Type wavename in chat."));
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("keep_inv")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                // Reads the rule only from the clicked world and writes its negation to every
                // world, so after one click all worlds agree even if they differed before; for
                // example, clicked world false gives every world true.
                GameRuleUtil.setGameRuleForAllWorlds(world.getServer(), GameRules.KEEP_INVENTORY,!GameRuleUtil.isGameRuleEnabled((ServerLevel)world,GameRules.KEEP_INVENTORY));
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("announce_advancements")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                GameRuleUtil.setGameRuleForAllWorlds(world.getServer(), GameRules.SHOW_ADVANCEMENT_MESSAGES,!GameRuleUtil.isGameRuleEnabled((ServerLevel)world,GameRules.SHOW_ADVANCEMENT_MESSAGES));
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("show_deathmessages")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                GameRuleUtil.setGameRuleForAllWorlds(world.getServer(), GameRules.SHOW_DEATH_MESSAGES,!GameRuleUtil.isGameRuleEnabled((ServerLevel)world,GameRules.SHOW_DEATH_MESSAGES));
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("arenasPerWave")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                MAB.arenasPerWave = !MAB.arenasPerWave;
                return InteractionResult.SUCCESS;
            }

            // The tag includes the literal text MAB. with the dot, so the entity must carry
            // exactly that string.
            if (tags.contains("MAB.spreadTeams")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                MAB.spreadTeams = !MAB.spreadTeams;
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("arena_selection")) {
                // Both handlers call nextArena here, unlike the counters below, which go opposite
                // ways on left and right click.
                ArenaSelection.registry.get(entity).nextArena(player);
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("blue")) {
                // The four colour buttons use fixed team names. joinTeam creates the matching
                // scoreboard team the first time a name is used.
                joinTeam(player, world, "blue");
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("red")) {
                joinTeam(player, world, "red");
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("green")) {
                joinTeam(player, world, "green");
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("yellow")) {
                joinTeam(player, world, "yellow");
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("wave_preview")) {
                WavePreview.registry.get(entity).toggle();
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("start_game")) {
                StartGame.registry.get(entity).start();
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("timer")) {
                TimerConfig.registry.get(entity).add();
                // One add per click, or ten with sneak held (the first add plus nine more).
                if(player.isShiftKeyDown()) for (int i = 0; i < 9; i++) TimerConfig.registry.get(entity).add();
                return InteractionResult.SUCCESS;
            }

            // This ready branch exists only in the left-click handler; a right click on a ready
            // entity with no other button tag falls through to PASS.
            if (entity.entityTags().contains("ready")) {
                // Players without a scoreboard team cannot vote, and their click is passed on.
                if (player.getTeam() == null)return InteractionResult.PASS;
                SwitchOption.registry.get(entity).toggle();
                // Flips readiness for the clicking player's whole team, so any member can set or
                // clear it. TeamData.getTeam must find an entry for every team name a player can
                // hold here.
                TeamData.getTeam(player.getTeam().getName()).switchReadyOrNot();
                // Tells every player in the clicked world the new state: the team name in the
                // team's colour, followed by the ready text in green or the not-ready text in red.
                world.players().forEach(player1 -> {
                    TeamData team = TeamData.getTeam(player.getTeam().getName());
                    boolean ready = team.getReadyOrNot();

                    Component message = Component.literal(team.getTeamName() + " ")
                            .setStyle(Style.EMPTY.withColor(team.formatting))
                            .append(Component.literal(ready ? "is ready!" : "is not ready!")
                                    .setStyle(Style.EMPTY.withColor(ready ? ChatFormatting.GREEN : ChatFormatting.RED)));

                    player1.sendSystemMessage(message);
                });

                // The game only starts once every team reports ready; until then each click just
                // toggles the state and announces it.
                if (InitFinale.checkIfAllTeamsAreReady()) {
                    world.getServer().getCommands().performPrefixedCommand(world.getServer().createCommandSourceStack(), "gamemode spectator @a");
                    // Commands run from the server's own command source, so they don't depend on
                    // the clicking player's permissions. All players become spectators, and all
                    // non-player entities are teleported to 0, -100, 0 and then killed.
                    world.getServer().getCommands().performPrefixedCommand(world.getServer().createCommandSourceStack(), "tp @e[type=!player] 0 -100 0");
                    world.getServer().getCommands().performPrefixedCommand(world.getServer().createCommandSourceStack(), "kill @e[type=!player]");
                    // A rule is only switched off here when its config flag is off; when the flag
                    // is on, the rule keeps whatever value it already had and is not forced to
                    // true. Raids, by contrast, are always enabled.
                    if (!MAB.tile_drops_in_arena) {
                        GameRuleUtil.setGameRuleForAllWorlds(world.getServer(), GameRules.BLOCK_DROPS, false);
                    }
                    if (!MAB.mob_loot_in_arena) {
                        GameRuleUtil.setGameRuleForAllWorlds(world.getServer(), GameRules.MOB_DROPS, false);
                    }
                    if (!MAB.mob_griefing_in_arena) {
                        GameRuleUtil.setGameRuleForAllWorlds(world.getServer(), GameRules.MOB_GRIEFING, false);
                    }
                    GameRuleUtil.setGameRuleForAllWorlds(world.getServer(), GameRules.RAIDS, true);

                    //Delay for spawning
                    int[] delay = {0};
                    // delay is a one-element array because the lambdas below may only capture
                    // effectively final locals yet must advance it. Each scheduled arena pushes
                    // the next one delayPerArena further back.
                    int delayPerArena = 100;

                    for (ServerPlayer p : player.level().getServer().getPlayerList().getPlayers()) {
                        //Clears chat
                        p.sendSystemMessage(Component.literal("\n".repeat(24)));
                        p.sendSystemMessage(Component.literal("Spawning arenas.. this may take some time").withStyle(ChatFormatting.DARK_AQUA, ChatFormatting.BOLD));
                    }

                    // The outer loop picks the team whose players are moved and for whom arenas
                    // are built. The inner loop picks the team whose chosen arenas are built for
                    // it.
                    InitFinale.activeTeams.forEach(currentTeam -> {
                        TeamData currentTeamData = TeamData.getTeam(currentTeam);
                        //Players get bossbar
                        currentTeamData.getPlayersUUIDS().forEach(uuid -> {
                            ServerPlayer player1 = MAB.mainServer.getPlayerList().getPlayer(uuid);
                            if (player1 != null) {
                                // Only online members get the tag, because getPlayer returns null
                                // for UUIDs that are not online.
                                player1.addTag("WaveBossbar");
                            }
                        });

                        currentTeamData.bossBar.setVisible(false);

                        InitFinale.activeTeams.forEach(s -> {
                            TeamData othersTeamData = TeamData.getTeam(s);

                            // Runs once per wave. When arenasPerWave is off, the counter is set to
                            // 100 after the first pass, which ends the loop after wave 1 as long
                            // as maxWaves is at most 100.
                            for (int i = 1; i <= MAB.maxWaves; i++) {
                                int waveNumber = i;
                                // The arena index comes from the other team's choice for wave i
                                // and is turned into a name through Arenas.arenaName when the task
                                // runs.
                                int arena_number = othersTeamData.getArena_number(i);
                                // x shifts by the other team's arenaOffset, and z shifts by 1000
                                // per wave when arenas are per wave. Example: teleportPos (10, 64,
                                // 20), arenaOffset 200 and wave 3 give (210, 64, 3020) with
                                // arenasPerWave on, and (210, 64, 20) with it off.
                                BlockPos spawnPos = new BlockPos(currentTeamData.teleportPos.getX() + othersTeamData.arenaOffset, currentTeamData.teleportPos.getY(), currentTeamData.teleportPos.getZ() + (MAB.arenasPerWave ? i * 1000 : 0));

                                // A team's own arenas are skipped unless fightAgainstOwnMobs is
                                // on, and skipped pairs don't advance the delay.
                                if (!Objects.equals(s, currentTeam) || MAB.fightAgainstOwnMobs) {
                                    // Each spawn is scheduled delay[0] from now, so the spawns run
                                    // one after another. Example: two active teams,
                                    // fightAgainstOwnMobs off and arenasPerWave off give two
                                    // spawns, at 0 and 100, leaving delay[0] at 200 and the finale
                                    // task at 300.
                                    Scheduler.schedule(delay[0], () -> {
                                        currentTeamData.getPlayersUUIDS().forEach(uuid -> {
                                            ServerPlayer player1 = MAB.mainServer.getPlayerList().getPlayer(uuid);
                                            if (player1 == null) return;
                                            // Before the spawn, the team's online members are
                                            // moved to the block centre of spawnPos in the clicked
                                            // world, keeping their look direction. Every player in
                                            // that world gets a subtitle naming the arena, sent
                                            // once per member moved.
                                            player1.teleport(new TeleportTransition((ServerLevel) world, new Vec3(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5), Vec3.ZERO, player1.getYRot(), player1.getXRot(), Set.of(), TeleportTransition.DO_NOTHING));
                                            world.players().forEach(player2 -> TitleUtil.sendTitle((ServerPlayer) player2, "", ChatFormatting.GREEN, "Spawning " + s + " " + waveNumber + ". arena for " + currentTeam + "...", ChatFormatting.DARK_AQUA, 10, 70, 20));
                                        });
                                        // The arena is spawned even when none of the team's
                                        // members are online.
                                        Arenas.spawnArenaWithName((ServerLevel) world, spawnPos, Arenas.arenaName.get(arena_number));
                                    });
                                    delay[0] += delayPerArena;
                                }
                                //Only the first arena is spawned when arenas are not per wave
                                if (!MAB.arenasPerWave) i = 100;
                            }
                            //Order of every wave
                            if (!currentTeam.equals(s) || MAB.fightAgainstOwnMobs)currentTeamData.order.add(TeamData.getTeam(s));
                        });
                    });


                    // Scheduled one delayPerArena after the last spawn, so it runs after every
                    // arena; for example, a last spawn at 100 leaves delay[0] at 200 and puts this
                    // task at 300.
                    Scheduler.schedule(delay[0] + delayPerArena, () -> {
                        // The finales use the level registered as mab:arena_dimension, which is
                        // looked up when this task runs.
                        ServerLevel targetWorld = world.getServer().getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("mab", "arena_dimension")));
                        InitFinale.activeTeams.forEach(s -> {
                            // Switches all players to survival. This runs once per active team
                            // with the same effect each time, before teleportToArena is called on
                            // that team's new Finale.
                            world.getServer().getCommands().performPrefixedCommand(world.getServer().createCommandSourceStack(), "gamemode survival @a");
                            Finale finale = new Finale(TeamData.getTeam(s), targetWorld);
                            finale.teleportToArena();
                            // Set inside the loop, so finaleTick stays unchanged when there are no
                            // active teams.
                            MAB.finaleTick = true;
                        });
                    });
                }
                return InteractionResult.SUCCESS;
            }

            if (entity.entityTags().contains("wave_selector")) {
                WaveSelector.registry.get(entity).next();
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("MobAddOrRemover")) {
                // The step count follows the selected hotbar slot: index 0 gives 1 and index 8
                // gives 9. Each step adds 1, or 5 with sneak held; for example, slot index 2 while
                // sneaking gives 3 × 5 = 15 adds.
                int slot = player.getInventory().getSelectedSlot() + 1;
                for (int i = 0; i < slot; i++) {
                    MobAddOrRemover.registry.get(entity).add();
                    if(player.isShiftKeyDown())for (int j = 0; j < 4; j++) MobAddOrRemover.registry.get(entity).add();
                }

                return InteractionResult.SUCCESS;
            }
            // Unmatched clicks are passed on, so other handlers and vanilla behaviour still apply.
            return InteractionResult.PASS;
        });
    }

    /**
     * Right-click handler with the same tag order as the left-click one, except that counters step
     * down, the wave selector goes back, and there is no ready button.
     */
    public static void useCallback() {
        UseEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            // Calls without a hit result are passed on untouched.
            if (hit == null) return InteractionResult.PASS;
            if (world.isClientSide()) return InteractionResult.PASS;
            if (!(entity instanceof Interaction)) return InteractionResult.PASS;
            // Off-hand calls are passed on, so only the main hand's call can act.
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            Set<String> tags = entity.entityTags();

            if (tags.contains("loot_in_arena")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                MAB.mob_loot_in_arena = !MAB.mob_loot_in_arena;
                MAB.tile_drops_in_arena = !MAB.tile_drops_in_arena;
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("faom")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                MAB.fightAgainstOwnMobs = !MAB.fightAgainstOwnMobs;
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("mob_griefing_in_arena")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                MAB.mob_griefing_in_arena = !MAB.mob_griefing_in_arena;
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("announceAllTeamsIfFinished")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                MAB.announceAllTeamsIfFinished = !MAB.announceAllTeamsIfFinished;
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("resetPlayersInventoryForNewTeam")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                MAB.resetPlayersInventoryForNewTeam = !MAB.resetPlayersInventoryForNewTeam;
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("WaveNamer")) {
                WaveNamer.registry.get(entity).rename();
                player.sendSystemMessage(Component.literal("Type wavename in chat."));
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("keep_inv")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                GameRuleUtil.setGameRuleForAllWorlds(world.getServer(), GameRules.KEEP_INVENTORY,!GameRuleUtil.isGameRuleEnabled((ServerLevel)world,GameRules.KEEP_INVENTORY));
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("announce_advancements")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                GameRuleUtil.setGameRuleForAllWorlds(world.getServer(), GameRules.SHOW_ADVANCEMENT_MESSAGES,!GameRuleUtil.isGameRuleEnabled((ServerLevel)world,GameRules.SHOW_ADVANCEMENT_MESSAGES));
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("show_deathmessages")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                GameRuleUtil.setGameRuleForAllWorlds(world.getServer(), GameRules.SHOW_DEATH_MESSAGES,!GameRuleUtil.isGameRuleEnabled((ServerLevel)world,GameRules.SHOW_DEATH_MESSAGES));
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("arenasPerWave")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                MAB.arenasPerWave = !MAB.arenasPerWave;
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("MAB.spreadTeams")) {
                SwitchOptionGameConfig.registry.get(entity).toggle();
                MAB.spreadTeams = !MAB.spreadTeams;
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("arena_selection")) {
                ArenaSelection.registry.get(entity).nextArena(player);
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("blue")) {
                joinTeam(player, world, "blue");
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("red")) {
                joinTeam(player, world, "red");
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("green")) {
                joinTeam(player, world, "green");
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("yellow")) {
                joinTeam(player, world, "yellow");
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("start_game")) {
                StartGame.registry.get(entity).start();
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("timer")) {
                // Removes one step per click, or ten with sneak held, mirroring the left-click
                // add.
                TimerConfig.registry.get(entity).remove();
                if(player.isShiftKeyDown()) for (int i = 0; i < 9; i++) TimerConfig.registry.get(entity).remove();
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("wave_preview")) {
                WavePreview.registry.get(entity).toggle();
                return InteractionResult.SUCCESS;
            }

            if (entity.entityTags().contains("wave_selector")) {
                WaveSelector.registry.get(entity).previous();
                return InteractionResult.SUCCESS;
            }

            if (tags.contains("MobAddOrRemover")) {
                // Same slot-based count as the left-click handler, but removing; for example, slot
                // index 2 while sneaking gives 15 removes.
                int slot = player.getInventory().getSelectedSlot() + 1;
                for (int i = 0; i < slot; i++) {
                    MobAddOrRemover.registry.get(entity).remove();
                    if(player.isShiftKeyDown())for (int j = 0; j < 4; j++) MobAddOrRemover.registry.get(entity).remove();
                }

                return InteractionResult.SUCCESS;
            }

            return InteractionResult.PASS;
        });
    }
}
