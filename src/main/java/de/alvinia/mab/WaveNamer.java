/*
 * Places a wave-naming station in the world, built from four entities: a fixed "Wavename:" label,
 * a scaled name-tag item, a text display showing the team's wave name, and a clickable interaction
 * box tagged "WaveNamer". Renaming takes two calls in order: rename() tags every online team
 * member with "namer", and rename(String) writes the new name to the display and to TeamData, then
 * removes that tag again. Both calls store this object in teamData.waveNamer, which is how
 * WaveSelector.refresh reaches refresh() to show the selected wave's name.
 */
package de.alvinia.mab;

import com.mojang.math.Transformation;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class WaveNamer {

	/**
	 * Maps each spawned interaction entity to the namer that created it; the constructor adds
	 * entries and nothing in this class removes them.
	 */
	public static final Map<Interaction, WaveNamer> registry = new HashMap<>();

	Interaction interaction;
	Display.TextDisplay text;
	Display.ItemDisplay itemDisplay;

	private final TeamData teamData;
	ServerBossEvent configBossBar;

	public WaveNamer(Level world, TeamData teamData, double x, double y, double z) {
		this.teamData = teamData;

		this.configBossBar = teamData.bossBar;
		interaction = new Interaction(EntityType.INTERACTION, world);
		text = new Display.TextDisplay(EntityType.TEXT_DISPLAY, world);
		itemDisplay = new Display.ItemDisplay(EntityType.ITEM_DISPLAY, world);
		// The "Wavename:" label is held only in this local, so once spawned no method here can
		// change or remove it.
		Display.TextDisplay t_display = new Display.TextDisplay(EntityType.TEXT_DISPLAY, world);

		t_display.setPos(x, y + 0.5, z + 0.05);
		itemDisplay.setPos(x, y + 0.5, z);
		text.setPos(x, y + 0.25, z + 0.05);
		interaction.setPos(x, y, z);
		interaction.setHeight(0.8f);
		interaction.setWidth(0.5f);

		interaction.addTag("WaveNamer");

		Transformation transform = new Transformation(
				new Vector3f(0, 0, 0),
				new Quaternionf(),
				new Vector3f(0.7F, 0.7F, 0.7F),
				new Quaternionf()
		);

		t_display.setText(Component.literal("Wavename:"));
		text.setText(Component.literal(String.valueOf(teamData.getWaveName())));
		itemDisplay.setTransformation(transform);
		text.setBackgroundColor(1);
		t_display.setBackgroundColor(30);
		itemDisplay.setItemStack(new ItemStack(Items.NAME_TAG, 1));

		world.addFreshEntity(t_display);
		world.addFreshEntity(text);
		world.addFreshEntity(itemDisplay);
		world.addFreshEntity(interaction);

		registry.put(interaction, this);

	}

	public void rename() {
		// The player list returns null for offline members; they are skipped and get no tag.
		teamData.getPlayersUUIDS().forEach((uuid) -> {
			ServerPlayer player = MAB.mainServer.getPlayerList().getPlayer(uuid);
			if (player == null) return;
			player.addTag("namer");
		});

		teamData.waveNamer = this;
	}

	public void rename(String newText) {

		text.setText(Component.literal(newText));

		teamData.getPlayersUUIDS().forEach((uuid) -> {
			ServerPlayer player = MAB.mainServer.getPlayerList().getPlayer(uuid);
			if (player == null) return;
			player.removeTag("namer");
		});

		teamData.setWaveName(newText);
		teamData.waveNamer = this;
	}

	public void refresh() {
		text.setText(Component.literal(teamData.getWaveName(teamData.getSelected_Wave())));
	}

}
