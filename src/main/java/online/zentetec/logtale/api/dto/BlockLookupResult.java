/*
 * One matched entry: user, position, material, world, action code, timestamp and a rollback flag.
 */
package online.zentetec.logtale.api.dto;

import com.hypixel.hytale.server.core.universe.world.World;

import org.joml.Vector3i;

public record BlockLookupResult(String user, Vector3i location, String blockMaterial, World world, int action, long timestamp, boolean rollback) {
}
