// Stand-in for Fabric API's ServerTickEvents (host of the MAB mod); not the real class.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public class ServerTickEvents {
    public static final Event<Consumer<MinecraftServer>> START_SERVER_TICK = Event.calling();
    public static final Event<Consumer<MinecraftServer>> END_SERVER_TICK = Event.calling();
}
