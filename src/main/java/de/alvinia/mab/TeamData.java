/*
 * Holds one team's state for a wave-based arena game, and keeps every team in the static teams
 * map, which createTeam fills and getTeam reads. Saved entities move by type id between an
 * unassigned pool and numbered waves through addToWave and removeFromWave, and the counting
 * methods compare the same ids across both. The selected wave and the arena numbers are stepped by
 * next and previous methods that wrap around. toNbt and fromNbt round-trip most of this state. The
 * backpack has its own pair of methods that need a registry lookup. The constructor reads
 * MAB.mainWorld, so the main world must be set before any team is built.
 */
package de.alvinia.mab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

public class TeamData {
    public int arenaOffset;
    /**
     * One-based wave currently being edited. It indexes wave_names, and arena_number when arenas
     * are per wave, always as selected_wave - 1.
     */
    private int selected_wave = 1;
    private final String teamName;
    private boolean ready_or_not = false;
    /**
     * Three arena choices. When MAB.arenasPerWave is set there is one slot per wave, for waves 1
     * to 3; otherwise only slot 0 is read and written. The wrap-around steppers keep each value in
     * 1..Arenas.arenaCount.
     */
    private int[] arena_number = new int[]{1, 1, 1};
    public int current_wave = 1;
    public boolean killed_all_waves = false;
    /**
     * May be null. toNbt writes its coordinates only when it is set, and fromNbt restores it only
     * when teleportX was saved.
     */
    public BlockPos teleportPos;
    public ServerBossEvent bossBar;

    public ChatFormatting formatting;

    /**
     * Shared by all teams and reassigned from MAB.mainWorld each time a team is constructed.
     */
    static Scoreboard scoreboard;

    public ArrayList<TeamData> order = new ArrayList<>();

    /**
     * toNbt persists these UUIDs. The players list holds live objects, starts empty after fromNbt,
     * and is refilled only through addPlayer.
     */
    private final List<UUID> playerUUIDs = new ArrayList<>();

    WaveNamer waveNamer;

    public List<Player> players = new ArrayList<>();

    /**
     * Teams named red, green, yellow or blue get a boss bar of the matching colour; any other name
     * keeps the white bar, which starts with a random UUID and an empty title.
     */
    public TeamData(String teamName) {
        scoreboard = MAB.mainWorld.getScoreboard();
        this.teamName = teamName;
        this.bossBar = new ServerBossEvent(
                UUID.randomUUID(),
                Component.literal(""),
                BossEvent.BossBarColor.WHITE,
                BossEvent.BossBarOverlay.NOTCHED_20
        );
        switch (teamName) {
            case "red" -> this.bossBar.setColor(BossEvent.BossBarColor.RED);
            case "green" -> this.bossBar.setColor(BossEvent.BossBarColor.GREEN);
            case "yellow" -> this.bossBar.setColor(BossEvent.BossBarColor.YELLOW);
            case "blue" -> this.bossBar.setColor(BossEvent.BossBarColor.BLUE);
        }
        // wave_names is declared further down, but field initializers run before the constructor
        // body, so the list already exists here. The four empty names let getWaveName work for
        // waves 1 to 4 until setWaveNames or fromNbt replaces them.
        wave_names.add("");
        wave_names.add("");
        wave_names.add("");
        wave_names.add("");
    }

    public static TeamData getTeam(String name) {
        return teams.get(name);
    }

    /**
     * The two lists are deduplicated separately, so re-adding a player whose UUID is already known
     * only restores the live object.
     */
    public void addPlayer(ServerPlayer player) {
        if (!this.players.contains(player)) {
            this.players.add(player);
        }
        if (!this.playerUUIDs.contains(player.getUUID())) {
            this.playerUUIDs.add(player.getUUID());
        }
        // A player carrying the "died" entity tag is re-added silently, without the broadcast.
        if (!player.entityTags().contains("died")) {
            playerJoinMessage(player);
        }
    }

    public boolean hasPlayerUUID(UUID uuid) {
        return playerUUIDs.contains(uuid);
    }

    public String getWaveName() {
        return this.wave_names.get(this.selected_wave - 1);
    }

    public String getWaveName(int i) {
        return this.wave_names.get(i - 1);
    }

    public void setWaveName(String wave_name) {
        this.wave_names.set(this.selected_wave - 1, wave_name);
    }

    /**
     * Counts matching saved entities in the unassigned pool plus every wave, while
     * getUsedEntityCount counts only the waves. With two matches unassigned and three placed, this
     * gives 5 and the other gives 3. The one-element array lets the lambdas increment a captured
     * counter.
     */
    public int getTotalEntityCount(String tag) {
        int[] count = {0};
        this.unassigned.forEach(entity -> {
            // The tag is matched against the string form of the saved entity's getType(), the same
            // comparison that addToWave and removeFromWave use.
            if (tag.equals(entity.getType().toString())) {
                count[0]++;
            }
        });
        this.getAllWaves().forEach((integer, wave) -> wave.getEntities().forEach(entity -> {
            if (tag.equals(entity.getType().toString())) {
                count[0]++;
            }
        }));
        return count[0];
    }

    public int getUsedEntityCount(String tag) {
        int[] count = {0};
        this.getAllWaves().forEach((integer, wave) -> {
            wave.getEntities().forEach(entity -> {
                if (tag.equals(entity.getType().toString())) {
                    count[0]++;
                }
            });
        });
        return count[0];
    }

    /**
     * Goes through getWave, so an unknown wave number yields 0 and leaves a new empty wave in the
     * map, which toNbt then saves.
     */
    public int getTotalEntityCountForWave(int wave) {
        return this.getWave(wave).getEntities().size();
    }

    /**
     * Both parts use the team colour, and the message goes to every online player, not just team
     * members.
     */
    public void playerJoinMessage(ServerPlayer player) {
        Component component = Component.literal(player.getName().getString() + " joined team ").withStyle(this.teamColor)
                .append(Component.literal(this.getTeamName() + "!").withStyle(this.teamColor));
        MAB.mainServer.getPlayerList().getPlayers().forEach(playerEntity -> playerEntity.sendSystemMessage(component));
    }

    /**
     * Keeps teamColor and formatting in step. It also mirrors the colour onto a scoreboard team
     * named after this team, creating that team if it is missing. With no scoreboard, only the two
     * fields change.
     */
    public void setTeamColor(ChatFormatting color) {
        this.teamColor = color;
        this.formatting = color;
        if (scoreboard != null) {
            PlayerTeam playerTeam = scoreboard.getPlayerTeam(this.teamName);
            if (playerTeam == null) {
                playerTeam = scoreboard.addPlayerTeam(this.teamName);
            }
            playerTeam.setColor(color);
        }
    }

    public ChatFormatting getTeamColor() {
        return this.formatting;
    }

    public void removePlayer(Player player) {
        this.players.remove(player);
        // The UUID is passed as an object, so List.remove(Object) drops the matching entry rather
        // than treating it as an index.
        this.playerUUIDs.remove(player.getUUID());
    }

    public List<UUID> getPlayersUUIDS() {
        return this.playerUUIDs;
    }

    public void setArenaOffset(int arenaOffset) {
        this.arenaOffset = arenaOffset;
    }

    public int getArenaOffset() {
        return this.arenaOffset;
    }

    public void setTeleportPos(BlockPos pos) {
        this.teleportPos = pos;
    }

    public BlockPos getTeleportPos() {
        return this.teleportPos;
    }

    public boolean getReadyOrNot() {
        return this.ready_or_not;
    }

    /**
     * Precondition: with arenasPerWave set, wave must be 1 to 3 to fit the three slots.
     */
    public int getArena_number(int wave) {
        return this.arena_number[MAB.arenasPerWave ? wave - 1 : 0];
    }

    /**
     * Changes the selected wave's slot, or the shared slot 0, and wraps past the last arena. With
     * Arenas.arenaCount 4, arena 4 becomes 1, and previousArenaNumber turns 1 into 4.
     */
    public void nextArenaNumber() {
        int index = MAB.arenasPerWave ? this.selected_wave - 1 : 0;
        this.arena_number[index] = this.arena_number[index] == Arenas.arenaCount ? 1 : this.arena_number[index] + 1;
    }

    public void previousArenaNumber() {
        int index = MAB.arenasPerWave ? this.selected_wave - 1 : 0;
        this.arena_number[index] = this.arena_number[index] == 1 ? Arenas.arenaCount : this.arena_number[index] - 1;
    }

    public void switchReadyOrNot() {
        this.ready_or_not = !this.ready_or_not;
    }

    public String getTeamName() {
        return this.teamName;
    }

    public int getSelected_Wave() {
        return this.selected_wave;
    }

    public void setSelectedWave(int wave) {
        this.selected_wave = wave;
    }

    /**
     * Cycles through 1..MAB.maxWaves. With maxWaves 5, wave 5 steps to 1, and previousSelectedWave
     * steps 1 back to 5.
     */
    public void nextSelectedWave() {
        this.selected_wave = this.selected_wave == MAB.maxWaves ? 1 : this.selected_wave + 1;
    }

    public void previousSelectedWave() {
        this.selected_wave = this.selected_wave == 1 ? MAB.maxWaves : this.selected_wave - 1;
    }

    public void addUnassigned(SavedEntity entity) {
        this.unassigned.add(entity);
    }

    public List<SavedEntity> getUnassigned() {
        return this.unassigned;
    }

    /**
     * Entities saved for the team but not placed in any wave; addToWave takes from this pool and
     * removeFromWave returns entities to it.
     */
    private final List<SavedEntity> unassigned = new ArrayList<>();
    private ArrayList<String> wave_names = new ArrayList<>();
    /**
     * Waves keyed by number and created lazily by computeIfAbsent, so a missing number becomes an
     * empty wave on first access.
     */
    private final Map<Integer, Wave> waves = new HashMap<>();

    private ChatFormatting teamColor;

    /**
     * Builds a fresh entity of the given type in the main world and puts it straight into the
     * wave, without drawing from the unassigned pool. A null result from create ends the call
     * quietly. Mobs get finalizeSpawn with the local difficulty at their position, which gives
     * them the usual spawn setup. MAB.mainWorld must be a ServerLevel for the casts.
     */
    public void addToWaveEvenThoughNotKilled(EntityType<?> type, int waveNumber) {
        Entity entity = type.create(MAB.mainWorld, EntitySpawnReason.COMMAND);
        if (entity == null) {
            return;
        }
        if (entity instanceof Mob mob) {
            mob.finalizeSpawn((ServerLevel) MAB.mainWorld, ((ServerLevel) MAB.mainWorld).getCurrentDifficultyAt(entity.blockPosition()), EntitySpawnReason.COMMAND, null);
        }
        SavedEntity savedEntity = new SavedEntity(entity);
        Wave wave = this.waves.computeIfAbsent(waveNumber, (k) -> new Wave(k));
        wave.addEntity(savedEntity);
    }

    /**
     * Unlike getWave, waves.get does not create the wave, so the wave must already exist in the
     * map.
     */
    public int getEntityCountForWave(String entityId, int waveNumber) {
        int count = 0;
        for (SavedEntity entity : this.waves.get(waveNumber).getEntities()) {
            if (Objects.equals(entity.getType().toString(), entityId)) {
                count++;
            }
        }
        return count;
    }

    public void setWaveNames(List<String> waveNames) {
        wave_names.clear();
        wave_names.addAll(waveNames);
    }

    /**
     * Moves the first unassigned entity whose type string matches into the wave, creating the wave
     * if needed, and reports whether such an entity was found.
     */
    public boolean addToWave(String entityId, int waveNumber) {
        for (SavedEntity entity : this.unassigned) {
            if (Objects.equals(entity.getType().toString(), entityId)) {
                // The method returns right after this removal, so the loop never advances over the
                // changed list.
                this.unassigned.remove(entity);
                Wave wave = this.waves.computeIfAbsent(waveNumber, (k) -> new Wave(k));
                wave.addEntity(entity);
                return true;
            }
        }
        return false;
    }

    /**
     * Reverse of addToWave: moves the first matching entity in the wave back to the pool. getWave
     * has already created the wave if needed, so waves.get below finds it.
     */
    public boolean removeFromWave(String entityId, int waveNumber) {
        for (SavedEntity entity : this.getWave(waveNumber).getEntities()) {
            if (Objects.equals(entity.getType().toString(), entityId)) {
                this.unassigned.add(entity);
                this.waves.get(waveNumber).removeEntity(entity);
                return true;
            }
        }
        return false;
    }

    public Wave getWave(int waveNumber) {
        return this.waves.computeIfAbsent(waveNumber, (k) -> new Wave(k));
    }

    public Map<Integer, Wave> getAllWaves() {
        return this.waves;
    }

    public static Map<String, TeamData> teams = new ConcurrentHashMap<>();

    public String current_selected_entity_by_tag = "no_tag";

    /**
     * computeIfAbsent keeps an existing team, so the constructor runs only for a new name.
     */
    public static void createTeam(String teamName) {
        teams.computeIfAbsent(teamName, TeamData::new);
    }

    public boolean finale = false;

    public SimpleContainer teamBackpack = new SimpleContainer(45);

    /**
     * Writes only non-empty slots, each as its Slot index plus the codec-encoded item. If encoding
     * yields no result, the entry is still added without Item, and loadBackpackFromNbt skips such
     * entries.
     */
    public void saveBackpackToNbt(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag items = new ListTag();
        for (int i = 0; i < teamBackpack.getContainerSize(); i++) {
            ItemStack stack = teamBackpack.getItem(i);
            if (!stack.isEmpty()) {
                CompoundTag entry = new CompoundTag();
                entry.putInt("Slot", i);
                ItemStack.CODEC
                        .encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), stack)
                        .result()
                        .ifPresent(encoded -> entry.put("Item", encoded));
                items.add(entry);
            }
        }
        tag.put("backpack", items);
    }

    public void loadBackpackFromNbt(CompoundTag tag, HolderLookup.Provider registries) {
        // Without a saved backpack, the container is left as it is.
        if (!tag.contains("backpack")) return;
        ListTag items = tag.getListOrEmpty("backpack");
        for (int i = 0; i < items.size(); i++) {
            CompoundTag entry = (CompoundTag) items.get(i);
            // A missing Slot reads as -1 and is ignored, like any index outside 0..44. Slots
            // absent from the list keep their current contents, because nothing is cleared first.
            int slot = entry.getIntOr("Slot", -1);
            if (slot >= 0 && slot < teamBackpack.getContainerSize()) {
                Tag encoded = entry.get("Item");
                if (encoded == null) continue;
                ItemStack.CODEC
                        .parse(registries.createSerializationContext(NbtOps.INSTANCE), encoded)
                        .result()
                        .ifPresent(stack -> teamBackpack.setItem(slot, stack));
            }
        }
    }

    /**
     * Waves go into a compound keyed by the wave number as a string, which fromNbt turns back into
     * a number with Integer.parseInt.
     */
    public CompoundTag toNbt() {
        CompoundTag nbt = new CompoundTag();
        nbt.putString("teamName", this.teamName);
        nbt.putInt("arenaOffset", this.arenaOffset);
        nbt.putInt("selectedWave", this.selected_wave);
        nbt.putBoolean("ready", this.ready_or_not);
        nbt.putIntArray("arenaNumbers", this.arena_number);
        nbt.putBoolean("finale", this.finale);

        ListTag waveNamesNbt = new ListTag();
        for (String name : this.wave_names) {
            waveNamesNbt.add(StringTag.valueOf(name));
        }
        nbt.put("waveNames", waveNamesNbt);

        ListTag playerUUIDsNbt = new ListTag();
        for (UUID uuid : this.playerUUIDs) {
            playerUUIDsNbt.add(StringTag.valueOf(uuid.toString()));
        }
        nbt.put("playerUUIDs", playerUUIDsNbt);

        if (this.teleportPos != null) {
            nbt.putInt("teleportX", this.teleportPos.getX());
            nbt.putInt("teleportY", this.teleportPos.getY());
            nbt.putInt("teleportZ", this.teleportPos.getZ());
        }

        if (this.teamColor != null) {
            nbt.putString("teamColor", this.teamColor.getName());
        }

        CompoundTag wavesNbt = new CompoundTag();
        for (Map.Entry<Integer, Wave> entry : waves.entrySet()) {
            CompoundTag waveTag = new CompoundTag();
            ListTag entitiesNbt = new ListTag();
            for (SavedEntity entity : entry.getValue().getEntities()) {
                entitiesNbt.add(entity.toNbt());
            }
            waveTag.put("entities", entitiesNbt);
            wavesNbt.put(String.valueOf(entry.getKey()), waveTag);
        }
        nbt.put("waves", wavesNbt);

        ListTag unassignedNbt = new ListTag();
        for (SavedEntity entity : this.unassigned) {
            unassignedNbt.add(entity.toNbt());
        }
        nbt.put("unassigned", unassignedNbt);
        return nbt;
    }

    /**
     * Rebuilds a team from toNbt output but does not add it to the teams map. A missing teamName
     * becomes the empty string.
     */
    public static TeamData fromNbt(CompoundTag nbt) {
        String teamName = nbt.getStringOr("teamName", "");
        // The constructor also resets the shared scoreboard and gives the team a new boss bar and
        // four empty wave names; the names stay unless waveNames was saved.
        TeamData team = new TeamData(teamName);

        if (nbt.contains("waveNames")) {
            ListTag waveNamesNbt = nbt.getListOrEmpty("waveNames");
            team.wave_names.clear();
            for (int i = 0; i < waveNamesNbt.size(); i++) {
                team.wave_names.add(((StringTag) waveNamesNbt.get(i)).value());
            }
        }

        team.finale = nbt.getBooleanOr("finale", false);
        team.arenaOffset = nbt.getIntOr("arenaOffset", 0);
        team.selected_wave = nbt.getIntOr("selectedWave", 1);
        team.ready_or_not = nbt.getBooleanOr("ready", false);
        // Copies at most three saved entries, and a shorter array leaves the rest at 1, so a saved
        // [2, 3] loads as [2, 3, 1].
        int[] arenaNumbers = nbt.getIntArray("arenaNumbers").orElse(new int[] {});
        System.arraycopy(arenaNumbers, 0, team.arena_number, 0, Math.min(arenaNumbers.length, team.arena_number.length));

        if (nbt.contains("teleportX")) {
            team.setTeleportPos(new BlockPos(
                nbt.getIntOr("teleportX", 0),
                nbt.getIntOr("teleportY", 0),
                nbt.getIntOr("teleportZ", 0)
            ));
        }

        if (nbt.contains("playerUUIDs")) {
            ListTag playerUUIDsNbt = nbt.getListOrEmpty("playerUUIDs");
            for (int i = 0; i < playerUUIDsNbt.size(); i++) {
                team.playerUUIDs.add(UUID.fromString(((StringTag) playerUUIDsNbt.get(i)).value()));
            }
        }

        if (nbt.contains("teamColor")) {
            // Goes through setTeamColor, so the scoreboard team's colour is restored too.
            team.setTeamColor(ChatFormatting.getByName(nbt.getStringOr("teamColor", "")));
        }

        CompoundTag wavesNbt = nbt.getCompoundOrEmpty("waves");
        for (String key : wavesNbt.keySet()) {
            int waveNumber = Integer.parseInt(key);
            CompoundTag waveTag = wavesNbt.getCompoundOrEmpty(key);
            ListTag entitiesNbt = waveTag.getListOrEmpty("entities");
            for (int i = 0; i < entitiesNbt.size(); i++) {
                SavedEntity entity = SavedEntity.fromNbt((CompoundTag) entitiesNbt.get(i));
                // getWave creates each wave on first use, so each entity lands in the wave
                // numbered by its key.
                team.getWave(waveNumber).addEntity(entity);
            }
        }

        ListTag unassignedNbt = nbt.getListOrEmpty("unassigned");
        for (int i = 0; i < unassignedNbt.size(); i++) {
            SavedEntity entity = SavedEntity.fromNbt((CompoundTag) unassignedNbt.get(i));
            team.addUnassigned(entity);
        }

        return team;
    }
}
