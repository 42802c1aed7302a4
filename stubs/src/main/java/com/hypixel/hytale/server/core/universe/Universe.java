// Stand-in for the game server's Universe.
package com.hypixel.hytale.server.core.universe;

import com.hypixel.hytale.server.core.universe.world.World;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Universe {
    private static final Universe UNIVERSE = new Universe();
    private final Map<String, World> worlds = new ConcurrentHashMap<>();

    public static Universe get() {
        return UNIVERSE;
    }

    public World getWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }
}
