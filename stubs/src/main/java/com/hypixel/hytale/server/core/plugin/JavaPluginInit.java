// Stand-in for the game server's plug-in start data.
package com.hypixel.hytale.server.core.plugin;

import java.nio.file.Path;

public record JavaPluginInit(Path dataDirectory) {
}
