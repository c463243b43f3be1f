// Stand-in for Fabric Loader's ClientModInitializer (host of the MAB mod); not the real class.
package net.fabricmc.api;

/** A dedicated server calls no client entrypoint. */
public interface ClientModInitializer {
    void onInitializeClient();
}
