// Stand-in for Mojang's authlib GameProfile (host of the MAB mod); not the real class.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
