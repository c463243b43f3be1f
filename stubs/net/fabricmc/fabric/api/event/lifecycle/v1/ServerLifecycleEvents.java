// Stand-in for Fabric API's ServerLifecycleEvents (host of the MAB mod); not the real class.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public class ServerLifecycleEvents {
    public static final Event<Consumer<MinecraftServer>> SERVER_STARTED = Event.calling();
    public static final Event<Consumer<MinecraftServer>> SERVER_STOPPING = Event.calling();
}
