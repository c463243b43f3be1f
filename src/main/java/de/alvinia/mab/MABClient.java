/*
 * Client entry point with no client-side setup; the mod's registration lives in MAB.onInitialize.
 */
package de.alvinia.mab;

import net.fabricmc.api.ClientModInitializer;

public class MABClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
