/*
 * Runs one team's final round, in which the team fights, in a shuffled order, the wave sets of the
 * opponent teams, and then ranks all finished teams in a Siegerehrung ceremony. The constructor
 * prepares the players and starts a TickScheduler that calls onServerTick. teleportToArena moves
 * the team and starts a countdown, after which spawnWave queues a wave's saved entities;
 * onServerTick spawns them, shows their health on the boss bar and calls nextWave once none
 * remain. nextWave advances the wave, switches to the next opponent, or stores the team's time in
 * the static finishedTimes map. Once every active team has a time, startSiegerehrung and
 * siegerehrung schedule the placement reveals.
 */
package de.alvinia.mab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.Vec3;

public class Finale {
    /**
     * Team being played for; its order list, current_wave, boss bar and flags are read and changed
     * throughout.
     */
    private final TeamData teamData;
    private final ServerLevel serverWorld;
    /**
     * Opponent whose waves and arena are used now; always the head of teamData.order.
     */
    private TeamData currentOpponentTeam;
    /**
     * Arena index taken from the opponent for the current wave; keys the Arenas lookup maps for
     * spawns, size and bounds.
     */
    private int currentArenaNumber;
    private BlockPos currentArenaPos;
    /**
     * Saved entities queued by spawnWave but not yet spawned; onServerTick takes one from the
     * front per spawn step.
     */
    public final List<SavedEntity> currentWaveEntities;
    /**
     * Entities spawned for the current wave, keyed by the fresh UUID each one is given at spawn.
     */
    public Map<UUID, Entity> activeWaveEntities;
    /**
     * Set to false after the first teleport, so the start time and the first radar clock happen
     * only once.
     */
    private boolean firstArena = true;
    /**
     * One-element arrays so the forEach lambdas in onServerTick can add to them; both are reset to
     * zero at the start of each call.
     */
    double[] maxWaveHealth = new double[1];
    double[] currentWaveHealth = new double[1];
    private int tickCounter = 0;

    //time
    private long startTimeMs = 0;
    /**
     * Elapsed milliseconds per team name, shared by all Finale instances; siegerehrung ranks its
     * entries.
     */
    public static final Map<String, Long> finishedTimes = new HashMap<>();

    //delay
    private boolean waitingForSpawn = false;
    /**
     * Ticks left before the wave spawns; counted down only while waitingForSpawn is true.
     */
    private int spawnDelayTicks = 0;
    private final TickScheduler scheduler;
    /**
     * Every running Finale by team name; a new Finale for the same team replaces the old entry.
     */
    public static Map<String, Finale> finale_obj = new HashMap<>();
    /**
     * Delay in ticks from loading the Siegerehrung structure to the first reveal.
     */
    private static final int SIEGEREHRUNG_START_DELAY = 100;
    /**
     * Ticks between a place's title and mannequin and its time display.
     */
    private static final int MANNEQUIN_TO_TIME_DELAY = 60;
    /**
     * Extra ticks after a time display before the next place is revealed.
     */
    private static final int NEXT_PLACE_DELAY = 100;

    /**
     * Result spots in place order, so place 1 uses the first entry with the largest scale (4),
     * place 3 the last (3).
     */
    private static final List<SiegerehrungResultSpot> SIEGEREHRUNG_RESULT_SPOTS = List.of(
            new SiegerehrungResultSpot(new BlockPos(530, 25, 540), new BlockPos(530, 23, 537), 4),
            new SiegerehrungResultSpot(new BlockPos(536, 24, 538), new BlockPos(536, 22, 535), 3.5),
            new SiegerehrungResultSpot(new BlockPos(524, 22, 538), new BlockPos(524, 21, 535), 3)
    );

    /**
     * Sets up the team but does not teleport it; the countdown only starts when teleportToArena
     * runs.
     */
    public Finale(TeamData teamData, ServerLevel targetWorld) {
        firstArena = true;
        this.teamData = teamData;
        // Shuffles the team's own order list in place, so every later read of teamData.order sees
        // this order.
        Collections.shuffle(teamData.order);
        this.currentOpponentTeam = teamData.order.get(0);
        this.serverWorld = targetWorld;

        currentWaveEntities = new ArrayList<>();
        activeWaveEntities = new HashMap<>();

        //set the bossbar
        teamData.bossBar.setVisible(true);
        teamData.bossBar.setProgress(0);
        // Twenty notches on the bar mark steps of 5 percent of the wave's health.
        teamData.bossBar.setOverlay(BossEvent.BossBarOverlay.NOTCHED_20);
        teamData.getPlayersUUIDS().forEach(uuid -> {

            ServerPlayer player = MAB.mainServer.getPlayerList().getPlayer(uuid);
            if (player == null) {
                return;
            }
            // Twenty-four empty lines push older messages out of view before the radar
            // instructions.
            player.sendSystemMessage(Component.literal("\n".repeat(24))); //to clear the chat
            player.sendSystemMessage(Component.literal("[Mob Radar (when holding in mainhand)]").withStyle(ChatFormatting.DARK_AQUA, ChatFormatting.BOLD));
            player.sendSystemMessage(Component.literal("Shows particles to the nearest mob").withStyle(ChatFormatting.DARK_AQUA));
            player.sendSystemMessage(Component.literal("Right click (on a block) to get speed").withStyle(ChatFormatting.DARK_AQUA));
            player.sendSystemMessage(Component.literal("Sneak and right click (on a block) to toggle the bossbar").withStyle(ChatFormatting.DARK_AQUA));

            // Saves the player's inventory so nextWave can restore it with ItemManager.loadPlayer
            // when the opponent changes.
            if (MAB.resetPlayersInventoryForNewTeam) {
                ItemManager.savePlayer(player);
            }

            //reset flying
            player.getAbilities().mayfly = false;
            // Both flags are cleared and then sent by onUpdateAbilities, so the client stops
            // flying at once.
            player.getAbilities().flying = false;

            // Resets the entity interaction range to 3 for every online member.
            player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE).setBaseValue(3);
            //resend the players abilities
            player.onUpdateAbilities();
        });

        // The scheduler name must match the one nextWave removes when the team finishes.
        scheduler = new TickScheduler("finale_" + teamData.getTeamName(), this::onServerTick).withDelay(1);
        scheduler.start();

        teamData.finale = true;
        // Registered last, so getFinaleForPlayer only finds a Finale that is fully set up.
        finale_obj.put(teamData.getTeamName(), this);
    }

    /**
     * Moves the team into the opponent's arena for the current wave and starts the 100-tick
     * countdown that onServerTick runs before spawnWave.
     */
    public void teleportToArena() {
        // Must run before any spawn or bounds check, since those read currentArenaNumber.
        currentArenaNumber = currentOpponentTeam.getArena_number(teamData.current_wave);
        BlockPos teleportPosOffset = Arenas.teleportPos.get(currentArenaNumber);
        BlockPos ownOffset = teamData.teleportPos;

        int arenaOffset = currentOpponentTeam.getArenaOffset();
        // Team names other than these four leave the boss bar color unchanged.
        switch (currentOpponentTeam.getTeamName()) {
            case "red":
                teamData.bossBar.setColor(BossEvent.BossBarColor.RED);
                break;
            case "green":
                teamData.bossBar.setColor(BossEvent.BossBarColor.GREEN);
                break;
            case "yellow":
                teamData.bossBar.setColor(BossEvent.BossBarColor.YELLOW);
                break;
            case "blue":
                teamData.bossBar.setColor(BossEvent.BossBarColor.BLUE);
                break;
        }
        // For example, with the arena teleport at (10, 64, 20), the team's teleportPos at (2000,
        // y, 0), an arena offset of 300 and wave 3 with arenasPerWave, the target is (2310, 64,
        // 3020).
        BlockPos teleportPos = new BlockPos(teleportPosOffset.getX() + ownOffset.getX() + arenaOffset, teleportPosOffset.getY(), teleportPosOffset.getZ() + ownOffset.getZ() + (MAB.arenasPerWave ? teamData.current_wave * 1000 : 0 ));

        teamData.getPlayersUUIDS().forEach(uuid -> {
            ServerPlayer player = MAB.mainServer.getPlayerList().getPlayer(uuid);
            if (player == null) {
                return;
            }
            // Members who are offline are skipped, so they are not moved when they rejoin.
            player.teleport(new TeleportTransition(serverWorld, new Vec3(teleportPos.getX(), teleportPos.getY(), teleportPos.getZ()), Vec3.ZERO, 0, 0, Set.of(), TeleportTransition.DO_NOTHING));
            //set new spawnpoint
            player.setRespawnPosition(new ServerPlayer.RespawnConfig(LevelData.RespawnData.of(serverWorld.dimension(), teleportPos, 0, 0), true), false);
        });

        // Timing starts here, so the recorded time covers all opponents, including the first
        // countdown.
        if (firstArena) {
            startTimeMs = System.currentTimeMillis();

            teamData.getPlayersUUIDS().forEach(uuid -> {
                ServerPlayer player = MAB.mainServer.getPlayerList().getPlayer(uuid);
                if (player == null) {
                    return;
                }
                // The player name is put straight into the give command for each online member.
                runServerCommand(serverWorld.getServer(), "give " + player.getName().getString() + " clock[custom_name=[{\"text\":\"Mob Radar\",\"bold\":true,\"italic\":false,\"color\":\"light_purple\"}],lore=[[{\"text\":\"Shows particles towards the nearest mob.\",\"italic\":false}]],rarity=epic,enchantment_glint_override=true] 1");
            });
            firstArena = false;
        }

        // onServerTick sees this flag and counts down before it spawns anything; the new wave is
        // not queued until then.
        waitingForSpawn = true;
        spawnDelayTicks = 100;
    }

    /**
     * Queues the saved entities of the given wave for onServerTick to spawn, or moves straight on
     * when the wave has none.
     */
    public void spawnWave(int waveNumber) {
        // A null entity list counts as an empty wave: the health values are zeroed and nextWave
        // runs at once, which may chain into the next wave.
        if (currentOpponentTeam.getWave(waveNumber).getEntities() == null) {
            maxWaveHealth[0] = 0;
            currentWaveHealth[0] = 0;
            nextWave();
            return;
        }

        teamData.getPlayersUUIDS().forEach(uuid -> {
            ServerPlayer player = MAB.mainServer.getPlayerList().getPlayer(uuid);
            if (player == null) {
                return;
            }
            //title
            TitleUtil.sendTitle(player,"", ChatFormatting.GREEN, "Wave: " + teamData.current_wave, currentOpponentTeam.getTeamColor(), 10, 70, 20);
        });

        // Only queues the wave; entities appear later, one per fifth onServerTick call.
        currentWaveEntities.addAll(currentOpponentTeam.getWave(waveNumber).getEntities());
    }

    /**
     * Called by the team's scheduler, and tickCounter counts the calls. Each call recomputes
     * health and updates the display, but on most calls it returns early. Spawning, cleanup, wave
     * completion and the arena bounds check run only on every fifth call, and the last three only
     * while every member is online and alive.
     */
    private void onServerTick(MinecraftServer server) {
        tickCounter++;
        maxWaveHealth[0] = 0;
        currentWaveHealth[0] = 0;
        if (!activeWaveEntities.isEmpty()) {
            // Only living entities add to the current health, so tracked non-living entities count
            // as zero.
            activeWaveEntities.forEach((uuid, entity) -> {
                if (entity instanceof LivingEntity e) {
                    currentWaveHealth[0] += e.getHealth();
                }
            });
        }
        //calculate maxWaveHealth
        TeamData.getTeam(currentOpponentTeam.getTeamName()).getWave(teamData.current_wave).getEntities().forEach(savedEntity -> {
            maxWaveHealth[0] += savedEntity.getMaxHealth();
        });

        // An empty wave name falls back to showing the wave number.
        if (Objects.equals(currentOpponentTeam.getWaveName(teamData.current_wave), "")) {
            teamData.bossBar.setName(Component.literal("Wave: " + teamData.current_wave));
        } else {
            teamData.bossBar.setName(Component.literal("Wave: " + currentOpponentTeam.getWaveName(teamData.current_wave)));
        }

        //delay spawn
        if (waitingForSpawn) {

            // With a start value of 100, titles appear at 100, 80, 60, 40 and 20 and show 5 down
            // to 1; the spawn follows once the count reaches 0.
            if (spawnDelayTicks % 20 == 0) {
                teamData.getPlayersUUIDS().forEach(uuid -> {
                    ServerPlayer player = MAB.mainServer.getPlayerList().getPlayer(uuid);
                    if (player == null) {
                        return;
                    }
                    //title
                    TitleUtil.sendTitle(player,"", currentOpponentTeam.formatting, "Starting in: " + spawnDelayTicks / 20, currentOpponentTeam.getTeamColor(), 10, 70, 20);
                });
            }

            spawnDelayTicks--;

            if (spawnDelayTicks <= 0) {
                waitingForSpawn = false;
                spawnWave(teamData.current_wave);
            }
            // During the countdown nothing else runs: no action bar, spawning or wave-completion
            // check.
            return;
        }

        //actionbar
        teamData.getPlayersUUIDS().forEach(uuid -> {
            ServerPlayer player = MAB.mainServer.getPlayerList().getPlayer(uuid);
            if (player == null) {
                return;
            }
            // A return inside this lambda only skips this player, not the rest of the tick.
            if (!player.isAlive()) {
                return;
            }

            if (!(teamData.killed_all_waves)) {
                Component message = Component.literal("Wave: " + teamData.current_wave).setStyle(
                        net.minecraft.network.chat.Style.EMPTY.withBold(true).withColor(currentOpponentTeam.getTeamColor()));
                // The true overlay flag sends the message to the action bar instead of the chat.
                player.connection.send(new ClientboundSystemChatPacket(message, true));
            }

            // Holding a clock turns on the radar, which finds the nearest tracked entity, draws a
            // short particle line toward it and makes it glow.
            if (player.getMainHandItem().getItem() == Items.CLOCK) {
                // Starts at 9999, so entities at that distance or farther are never chosen.
                double[] closestDistance = {9999};
                Entity[] closest = new Entity[1];

                Vec3 playerVec = player.position().add(0, player.getEyeHeight() - 0.5, 0);
                activeWaveEntities.forEach((uuid1, entity) -> {
                    // Both points are raised by the player's eye height minus 0.5, so the line is
                    // drawn at about chest height for both ends.
                    Vec3 entityVec = entity.position().add(0, player.getEyeHeight() - 0.5, 0);
                    double distance = entityVec.subtract(playerVec).length();
                    if (distance < closestDistance[0]) {
                        closestDistance[0] = distance;
                        closest[0] = entity;
                    }
                });

                if (closest[0] == null) {
                    return;
                }
                // get Vec3 from player to entity
                Vec3 entityVec = closest[0].position().add(0, player.getEyeHeight() - 0.5, 0);
                Vec3 direction = entityVec.subtract(playerVec).normalize();

                // spawn particles in steps from player towards entity
                for (int i = 1; i < 5; i++) { // 4 particles along the way
                    // Particles sit at 0.3, 0.6, 0.9 and 1.2 blocks from the player along the
                    // direction.
                    Vec3 pos = playerVec.add(direction.scale(0.3 * i));
                    serverWorld.sendParticles(ParticleTypes.SCULK_CHARGE_POP, pos.x, pos.y, pos.z, 1, 0, 0, 0, 0);
                }

                ((LivingEntity) closest[0]).addEffect(new MobEffectInstance(MobEffects.GLOWING, 5, 0, false, false, true));
            }

        });

        // Everything below this line runs on every fifth call only.
        if (tickCounter % 5 != 0) {
            return; // Skip if not the 5th tick
        }

        //only update the bossbar if the wave has any health
        if (maxWaveHealth[0] > 0) {
            // For example, two entities with 20 max health each give 40, and with one at 10 health
            // and the other gone the bar shows 10 / 40 = 0.25.
            float newPercent = (float) (currentWaveHealth[0] / maxWaveHealth[0]);
            // Only sets the progress when it changed.
            if (teamData.bossBar.getProgress() != newPercent) {
                teamData.bossBar.setProgress(newPercent);
            }
        }


        // At most one queued entity spawns per pass, so a wave of 12 takes 60 calls to fully
        // appear.
        if (!currentWaveEntities.isEmpty()) {
            SavedEntity savedEntity = currentWaveEntities.get(0);
            List<BlockPos> spawnSpots = Arenas.arenaSpawns.get(currentArenaNumber);
            // Picks a random spawn spot of the arena and shifts it by the same team, opponent and
            // wave offsets used in teleportToArena.
            int randomIndex = new Random().nextInt(spawnSpots.size());
            BlockPos spawnpos = spawnSpots.get(randomIndex);

            int x = spawnpos.getX() + teamData.getTeleportPos().getX() + currentOpponentTeam.getArenaOffset();
            int y = spawnpos.getY();
            int z = spawnpos.getZ() + teamData.getTeleportPos().getZ()  + (MAB.arenasPerWave ? teamData.current_wave * 1000 : 0 );
            spawnpos = new BlockPos(x, y ,z);

            Entity spawn = savedEntity.getType().create(serverWorld, EntitySpawnReason.COMMAND);
            // A failed create returns before the entity leaves the queue, so it is tried again on
            // the next pass; the rest of this pass is skipped.
            if (spawn == null) {
                return;
            }


            // Problems found while reading or writing entity data are collected under the entity's
            // path and reported through MAB.LOGGER when the block closes.
            try (ProblemReporter.ScopedCollector reporter = new ProblemReporter.ScopedCollector(spawn.problemPath(), MAB.LOGGER)) {
                if (MAB.withMobNbt) {
                    spawn.load(TagValueInput.create(reporter, serverWorld.registryAccess(), savedEntity.getNbt()));
                }else{
                    // initialize the mob like a regular spawn, then mark it persistent via NBT
                    ((net.minecraft.world.entity.Mob) spawn).finalizeSpawn(serverWorld, serverWorld.getCurrentDifficultyAt(spawn.blockPosition()), EntitySpawnReason.COMMAND, null);

                    // Saving and then loading the entity's own data again is how the two flags
                    // below get applied to a normally set-up mob.
                    TagValueOutput output = TagValueOutput.createWithContext(reporter, serverWorld.registryAccess());
                    spawn.saveWithoutId(output);

                    CompoundTag currentNbt = output.buildResult();
                    currentNbt.putBoolean("PersistenceRequired", true);
                    currentNbt.putBoolean("IsImmuneToZombification", true);
                    spawn.load(TagValueInput.create(reporter, serverWorld.registryAccess(), currentNbt));
                }

                //set the dig cooldown memory of the warden
                if (spawn instanceof net.minecraft.world.entity.monster.warden.Warden warden) {
                    CompoundTag brainNbt = new CompoundTag();
                    CompoundTag memories = new CompoundTag();
                    CompoundTag digCooldown = new CompoundTag();
                    digCooldown.put("value", new CompoundTag());
                    digCooldown.putLong("ttl", 1000000);
                    memories.put("minecraft:dig_cooldown", digCooldown);
                    brainNbt.put("memories", memories);
                    CompoundTag root = new CompoundTag();
                    root.put("Brain", brainNbt);

                    // The tag holds only a Brain entry with a dig_cooldown memory that has a ttl
                    // of 1000000 ticks.
                    warden.load(TagValueInput.create(reporter, serverWorld.registryAccess(), root));
                }
            }
            // Runs after either loading path, so every spawned Mob is marked persistent.
            if (spawn instanceof net.minecraft.world.entity.Mob mob) {
                mob.setPersistenceRequired();
            }


            // Position is set after loading, because loaded NBT can carry its own position, which
            // would override the spawn spot.
            spawn.setPos(spawnpos.getX(), spawnpos.getY(), spawnpos.getZ());
            // A fresh UUID keeps copies spawned from the same saved NBT from sharing one and keys
            // activeWaveEntities.
            spawn.setUUID(UUID.randomUUID());
            spawn.setDeltaMovement(0, 0, 0);
            spawn.clearFire();
            // The for_<team> tag marks which team this entity was spawned for.
            spawn.addTag("for_" + teamData.getTeamName());

            serverWorld.addFreshEntity(spawn);

            // An entity goes from the queue to the tracked map only after it was added to the
            // world.
            activeWaveEntities.put(spawn.getUUID(), spawn);
            currentWaveEntities.remove(savedEntity);
        }

        //make sure every player is alive
        boolean[] allAlive = {true};

        // Offline members count as not alive, so while anyone is offline or dead the wave cannot
        // end and nothing is pulled back into bounds.
        teamData.getPlayersUUIDS().forEach(uuid -> {
            ServerPlayer player = MAB.mainServer.getPlayerList().getPlayer(uuid);
            if (player == null || !player.isAlive()) {
                allAlive[0] = false;
            }
        });

        if (!allAlive[0]) {
            return;
        }

        // Re-resolves each tracked entity from the world. Entries the world cannot find (it forgets
        // removed ones) and removed (dead) ones are dropped, and live ones get their stored
        // reference refreshed.
        Iterator<Map.Entry<UUID, Entity>> iterator = activeWaveEntities.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Entity> entry = iterator.next();
            Entity entity = serverWorld.getEntity(entry.getKey());
            if (entity == null) {
                iterator.remove();
                continue;
            }
            if (entity.isRemoved()) {
                iterator.remove();
                continue;
            }
            // Non-living entities stay tracked with their old reference.
            if (entity instanceof LivingEntity) {
                //set the entity again to the newly found one
                entry.setValue(entity);
            }
        }

        //check if no entities are left
        if (activeWaveEntities.isEmpty() && currentWaveEntities.isEmpty()) {
            //wave finished
            nextWave();
        }

        //check if entities are outside the arena and teleport them if needed
        int minX = (teamData.getTeleportPos().getX() + currentOpponentTeam.getArenaOffset() + (Arenas.offset_for_size.containsKey(currentArenaNumber) ? Arenas.offset_for_size.get(currentArenaNumber).getX() : 0));
        int minY = (Arenas.offset_for_size.containsKey(currentArenaNumber) ? Arenas.offset_for_size.get(currentArenaNumber).getY() : teamData.teleportPos.getY());
        int minZ = (teamData.getTeleportPos().getZ() + (MAB.arenasPerWave ? teamData.current_wave * 1000 : 0) + (Arenas.offset_for_size.containsKey(currentArenaNumber) ? Arenas.offset_for_size.get(currentArenaNumber).getZ() : 0));
        int maxX = (Arenas.size.get(currentArenaNumber).getX() + currentOpponentTeam.getArenaOffset() + teamData.getTeleportPos().getX());
        int maxY = (Arenas.size.get(currentArenaNumber).getY());
        int maxZ = (Arenas.size.get(currentArenaNumber).getZ() + teamData.getTeleportPos().getZ() + (MAB.arenasPerWave ? teamData.current_wave * 1000 : 0));

        // Any tracked entity outside the box is moved to a random spawn spot of the arena, built
        // like a new spawn position.
        activeWaveEntities.forEach((uuid, entity) -> {
            if (minX > entity.getX() || maxX < entity.getX() || minY > entity.getY() || maxY < entity.getY() || minZ > entity.getZ() || maxZ < entity.getZ()) {
                //teleport to random spawnpoint
                List<BlockPos> spawnSpots = Arenas.arenaSpawns.get(currentArenaNumber);
                int randomIndex = new Random().nextInt(spawnSpots.size());
                BlockPos spawnpos = spawnSpots.get(randomIndex);
                int x = spawnpos.getX() + teamData.getTeleportPos().getX() + currentOpponentTeam.getArenaOffset();
                int y = spawnpos.getY();
                // Vex entities are placed 5 blocks higher than the spot.
                if (entity instanceof net.minecraft.world.entity.monster.Vex) {
                    y += 5; //vex can fly
                }
                int z = spawnpos.getZ() + teamData.getTeleportPos().getZ()  + (MAB.arenasPerWave ? teamData.current_wave * 1000 : 0 );
                entity.setPos(x, y, z);
            }
        });

    }

    /**
     * Called when a wave has no entities left or none to spawn, and picks one of three outcomes:
     * the team finishes, the opponent changes, or the next wave of the same opponent starts.
     */
    private void nextWave() {
        long elapsed = System.currentTimeMillis() - startTimeMs;

        // Finished when the last opponent in the order reaches its last wave. The killed_all_waves
        // check keeps the time from being recorded twice.
        if (teamData.current_wave == MAB.maxWaves && teamData.order.size() == 1) {
            // A second call after finishing returns here, so the first recorded time is kept.
            if (teamData.killed_all_waves) {
                return;
            }
            // The stored time runs from the first teleport to this moment, in milliseconds.
            finishedTimes.put(teamData.getTeamName(), elapsed);
            teamData.killed_all_waves = true;
            teamData.bossBar.setVisible(false);

            //kill the scheduler
            TickScheduler.remove("finale_" + teamData.getTeamName());
            // The team's ticking stops here; other members of other teams get the finished title
            // only when announcing is on.
            if (MAB.announceAllTeamsIfFinished) {
                serverWorld.players().forEach(player -> {
                    if (!teamData.getPlayersUUIDS().contains(player.getUUID())) {
                        TitleUtil.sendTitle(player, "", ChatFormatting.GREEN, teamData.getTeamName() + " finished!", teamData.getTeamColor(), 10, 70, 20);
                    }
                });
            }

            teamData.getPlayersUUIDS().forEach(uuid -> {
                ServerPlayer player = MAB.mainServer.getPlayerList().getPlayer(uuid);
                if (player == null) {
                    return;
                }
                //title
                TitleUtil.sendTitle(player, "", ChatFormatting.GREEN, "You finished!", teamData.getTeamColor(), 10, 70, 20);
            });

            // Check if all teams are done
            boolean allDone = InitFinale.activeTeams.stream()
                    .allMatch(finishedTimes::containsKey);
            // Every team in InitFinale.activeTeams must have a time; the last team to finish is
            // the one that starts the Siegerehrung.
            if (allDone) {
                //start the big finale
                startSiegerehrung(serverWorld.getServer());
            }
            return;

        }else if (teamData.current_wave == MAB.maxWaves) { //every team does maxWaves waves
            // When inventories are reset per opponent, each online member's saved inventory is
            // loaded, then a new radar clock is given, this one with a mainhand movement_speed
            // modifier of -0.05.
            if (MAB.resetPlayersInventoryForNewTeam) {
                teamData.getPlayersUUIDS().forEach(uuid -> {
                    ServerPlayer player = MAB.mainServer.getPlayerList().getPlayer(uuid);
                    if (player == null) {
                        return;
                    }
                    ItemManager.loadPlayer(player);
                });
                teamData.getPlayersUUIDS().forEach(uuid -> {
                    ServerPlayer player = MAB.mainServer.getPlayerList().getPlayer(uuid);
                    if (player == null) {
                        return;
                    }
                    runServerCommand(serverWorld.getServer(), "give " + player.getName().getString() + " minecraft:clock[custom_name=[{\"text\":\"Mob Radar\",\"bold\":true,\"italic\":false,\"color\":\"light_purple\"}],lore=[[{\"text\":\"Shows particles towards the nearest mob.\",\"italic\":false}]],rarity=epic,enchantment_glint_override=true,attribute_modifiers=[{type:\"minecraft:movement_speed\",amount:-0.05,slot:mainhand,id:\"mab:mob_radar\",operation:add_value}]] 1");
                });
            }

            teamData.getPlayersUUIDS().forEach(uuid -> {
                ServerPlayer player = MAB.mainServer.getPlayerList().getPlayer(uuid);
                if (player == null) {
                    return;
                }
                //title
                TitleUtil.sendTitle(player, "", ChatFormatting.GREEN, "You finished all of " + currentOpponentTeam.getTeamName() + " waves!", currentOpponentTeam.getTeamColor(), 10, 70, 20);
            });

            // A single remaining entry is handled by the first branch, so at least two are left
            // here and get(0) finds the next opponent.
            teamData.order.remove(0);
            currentOpponentTeam = teamData.order.get(0);
            teamData.current_wave = 1;

            // The switch always teleports, whatever arenasPerWave says, since the opponent's arena
            // changes.
            teleportToArena();
        }else {

            //go to the next wave
            teamData.current_wave++;
            // With arenasPerWave each wave has its own arena 1000 blocks further along Z, so the
            // team must move and count down again; otherwise the wave spawns at once in place.
            if (MAB.arenasPerWave) {
                teleportToArena();
            }else {
                spawnWave(teamData.current_wave);
            }
        }
    }

    //time
    public static String formatTime(long ms) {
        long totalSeconds = ms / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        long millis = (ms % 1000) / 10;
        return String.format("%02d:%02d.%02d", minutes, seconds, millis);
    }

    /**
     * Prepares the ceremony and starts the reveals SIEGEREHRUNG_START_DELAY ticks later. Old
     * entities tagged siegerehrung are removed first, then the spawnpoint is set, the structure is
     * loaded and all players are teleported in.
     */
    public static void startSiegerehrung(MinecraftServer server) {
        // Find the target dimension
        ResourceKey<Level> arenaDimension = ResourceKey.create(
                Registries.DIMENSION,
                Identifier.fromNamespaceAndPath("mab", "arena_dimension")
        );
        ServerLevel arenaWorld = server.getLevel(arenaDimension);

        // Without the dimension nothing is loaded or scheduled.
        if (arenaWorld == null) {
            MAB.LOGGER.error("Could not find arena dimension for Siegerehrung");
            return;
        }

        //load structure
        BlockPos pos = new BlockPos(500, 0, 500);

        // Removing earlier tagged mannequins and text displays before loading lets the ceremony
        // run more than once.
        runServerCommand(server, "execute in mab:arena_dimension run kill @e[tag=siegerehrung]");
        runServerCommand(server, "execute in mab:arena_dimension run spawnpoint @a 530 20 518");
        Arenas.loadStructure(arenaWorld, pos, Identifier.fromNamespaceAndPath("mab", "game/siegerehrung"));
        runServerCommand(server, "execute in mab:arena_dimension run tp @a 530 20 518 0 0");

        // The current time in the name keeps this scheduler's name apart from those of earlier
        // runs.
        scheduleOnce("siegerehrung_start_" + System.currentTimeMillis(), SIEGEREHRUNG_START_DELAY, () -> siegerehrung(server));
    }

    /**
     * Reveals the ranking from last place to first, as times are sorted from longest to shortest.
     */
    public static void siegerehrung(MinecraftServer server) {
        List<Map.Entry<String, Long>> sorted = finishedTimes.entrySet()
                .stream()
                .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .toList();

        String runId = "siegerehrung_" + System.currentTimeMillis();
        for (int revealIndex = 0; revealIndex < sorted.size(); revealIndex++) {
            Map.Entry<String, Long> entry = sorted.get(revealIndex);
            int finalRevealIndex = revealIndex;
            // With three teams at 120 s, 90 s and 60 s, the reveal order is 120 s as place 3, 90 s
            // as place 2 and 60 s as place 1.
            int finalPlace = sorted.size() - revealIndex;
            String finalTeamName = entry.getKey();
            long finalTime = entry.getValue();
            // Each reveal takes 160 ticks: the place at 0, 160 and 320, and its time 60 ticks
            // after each of these.
            int baseDelay = revealIndex * (MANNEQUIN_TO_TIME_DELAY + NEXT_PLACE_DELAY);

            scheduleOnce(runId + "_place_" + finalRevealIndex, baseDelay,
                    () -> revealTeamPlace(server, finalTeamName, finalPlace));
            scheduleOnce(runId + "_time_" + finalRevealIndex, baseDelay + MANNEQUIN_TO_TIME_DELAY,
                    () -> spawnTeamTimeDisplay(server, finalTeamName, finalTime, finalPlace));
        }
    }

    /**
     * Sends the place title to every player and spawns the team's mannequin; only places 1 to 3
     * get this step.
     */
    private static void revealTeamPlace(MinecraftServer server, String teamName, int place) {
        if (place < 1 || place > 3) {
            return;
        }

        // A team name that no longer resolves to TeamData skips both the title and the mannequin.
        TeamData team = TeamData.getTeam(teamName);
        if (team == null) {
            return;
        }

        server.getPlayerList().getPlayers().forEach(player ->
                TitleUtil.sendTitle(player, "", ChatFormatting.GOLD, place + ". Platz: " + teamName, ChatFormatting.GOLD, 10, 60, 20));
        spawnTeamMannequin(server, team, place);
    }

    /**
     * Summons a mannequin of the first online member at the place's spot, scaled by the spot's
     * scale and facing the 180 yaw.
     */
    private static void spawnTeamMannequin(MinecraftServer server, TeamData team, int place) {
        if (place < 1 || place > 3) {
            return;
        }

        Optional<ServerPlayer> optionalPlayer = team.getPlayersUUIDS().stream()
                .map(uuid -> server.getPlayerList().getPlayer(uuid))
                .filter(Objects::nonNull)
                .findFirst();
        // With no member online, no mannequin is spawned for this place.
        if (optionalPlayer.isEmpty()) {
            return;
        }

        ServerPlayer player = optionalPlayer.get();
        SiegerehrungResultSpot spot = SIEGEREHRUNG_RESULT_SPOTS.get(place - 1);
        BlockPos pos = spot.mannequinPos();
        String playerName = player.getGameProfile().name();
        // The block position is centered with +0.5 on X and Z. The tags let startSiegerehrung
        // remove it on the next run and mark which team it belongs to.
        String command = "execute in mab:arena_dimension run summon minecraft:mannequin "
                + (pos.getX() + 0.5) + " " + pos.getY() + " " + (pos.getZ() + 0.5)
                + " {profile:{name:" + nbtString(playerName) + "},"
                + "immovable:1b,"
                + "description:" + componentJson(playerName, "white", false) + ","
                + "Invulnerable:1b,NoGravity:1b,Silent:1b,"
                + "Rotation:[180f,0f],"
                + "attributes:[{id:\"minecraft:scale\",base:" + spot.scale() + "}],"
                + "Tags:[\"siegerehrung\",\"siegerehrung_" + team.getTeamName() + "\"]}";
        runServerCommand(server, command);
    }

    /**
     * Every place gets a gold chat line with its time, but only places 1 to 3 also get a text
     * display at their spot.
     */
    private static void spawnTeamTimeDisplay(MinecraftServer server, String teamName, long time, int place) {
        String text = place + ". " + teamName + " - " + formatTime(time);
        // The range check guards the list lookup, since the result spots list has only three
        // entries.
        if (place >= 1 && place <= 3) {
            BlockPos pos = SIEGEREHRUNG_RESULT_SPOTS.get(place - 1).textPos();
            String command = "execute in mab:arena_dimension run summon minecraft:text_display "
                    + (pos.getX() + 0.5) + " " + pos.getY() + " " + (pos.getZ() + 0.5)
                    + " {text:{text:" + nbtString(text) + ",color:\"gold\",bold:1b},"
                    + "billboard:\"center\",alignment:\"center\",line_width:300,background:0,"
                    + "Tags:[\"siegerehrung\"],"
                    + "transformation:{left_rotation:[0f,0f,0f,1f],right_rotation:[0f,0f,0f,1f],translation:[0f,0f,0f],scale:[2f,2f,2f]}}";
            runServerCommand(server, command);
            sendPlacementChat(server, text);
            return;
        }

        sendPlacementChat(server, text);
    }

    private static void sendPlacementChat(MinecraftServer server, String text) {
        server.getPlayerList().getPlayers().forEach(player ->
                player.sendSystemMessage(Component.literal(text).withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD)));
    }

    /**
     * Runs an action once after delayTicks by starting a named TickScheduler that removes itself
     * by that name after running. Delays below 1 are raised to 1, so the action never runs on the
     * calling tick.
     */
    private static void scheduleOnce(String name, int delayTicks, Runnable action) {
        new TickScheduler(name, server -> {
            action.run();
            TickScheduler.remove(name);
        }).withDelay(Math.max(1, delayTicks)).start();
    }

    /**
     * Runs the command from the server's own command source.
     */
    private static void runServerCommand(MinecraftServer server, String command) {
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), command);
    }

    /**
     * Quotes text for NBT. Backslashes are doubled first, so the backslashes added before quotes
     * are not doubled again; a"b becomes "a\"b".
     */
    private static String nbtString(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /**
     * Builds a text component as JSON and wraps it in single quotes, so it can sit inside the
     * double-quoted NBT of a summon command.
     */
    private static String componentJson(String text, String color, boolean bold) {
        return "'{\"text\":\"" + escapeJson(text) + "\",\"color\":\"" + color + "\",\"bold\":" + bold + "}'";
    }

    /**
     * Uses the same escaping as nbtString, without the outer quotes.
     */
    private static String escapeJson(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Where a place's mannequin and text display go, and how large the mannequin is.
     */
    private record SiegerehrungResultSpot(BlockPos mannequinPos, BlockPos textPos, double scale) {}

    public boolean hasPlayer(UUID uuid) {
        return teamData.getPlayersUUIDS().contains(uuid);
    }

    /**
     * Same formula as teleportToArena but uses the stored currentArenaNumber; it changes no state
     * and does not touch the boss bar or countdown.
     */
    public BlockPos getCurrentArenaTeleportPos() {
        BlockPos teleportPosOffset = Arenas.teleportPos.get(currentArenaNumber);
        BlockPos ownOffset = teamData.teleportPos;

        int arenaOffset = currentOpponentTeam.getArenaOffset();
        return new BlockPos(
                teleportPosOffset.getX() + ownOffset.getX() + arenaOffset,
                teleportPosOffset.getY(),
                teleportPosOffset.getZ() + ownOffset.getZ() + (MAB.arenasPerWave ? teamData.current_wave * 1000 : 0)
        );
    }

    /**
     * Teleports members and resets their respawn point without starting a new countdown or
     * changing any wave state.
     */
    public void teleportTeamToCurrentArenaTeleportPos() {
        BlockPos teleportPos = getCurrentArenaTeleportPos();

        teamData.getPlayersUUIDS().forEach(uuid -> {
            ServerPlayer player = MAB.mainServer.getPlayerList().getPlayer(uuid);
            if (player == null) {
                return;
            }
            player.teleport(new TeleportTransition(
                    serverWorld,
                    new Vec3(teleportPos.getX(), teleportPos.getY(), teleportPos.getZ()),
                    Vec3.ZERO,
                    0,
                    0,
                    Set.of(),
                    TeleportTransition.DO_NOTHING
            ));
            player.setRespawnPosition(new ServerPlayer.RespawnConfig(
                    LevelData.RespawnData.of(serverWorld.dimension(), teleportPos, 0, 0),
                    true
            ), false);
        });
    }

    /**
     * Returns the first Finale that holds the player and is still running, or null. HashMap order
     * decides which one wins if more than one matches.
     */
    public static Finale getFinaleForPlayer(ServerPlayer player) {
        for (Finale finale : finale_obj.values()) {
            if (finale.hasPlayer(player.getUUID())
                    && finale.teamData.finale
                    && !finale.teamData.killed_all_waves) {
                return finale;
            }
        }
        return null;
    }


}
