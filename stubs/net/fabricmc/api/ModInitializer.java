// Stand-in for Fabric Loader's ModInitializer (host of the MAB mod); not the real class.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
