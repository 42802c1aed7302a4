/*
 * One block change to record, naming its world by a string.
 */
package online.zentetec.logtale.api.dto;

import org.joml.Vector3i;

public record BlockModifyData(
        String user,
        Vector3i location,
        String blockMaterial,
        String world,
        int action
) {
}
