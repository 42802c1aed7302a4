/*
 * Immutable filter for block-change lookups and rollbacks, holding a world, per-axis start and end
 * coordinates, user, material, action code and a start/end time pair. The static factories fill
 * any field a caller omits with a fixed value: null for world, user and material, and -1 for
 * action and times. Point queries repeat one coordinate as both start and end, and some factories
 * stamp endTime with the current second.
 */
package online.zentetec.logtale.api.dto;

import com.hypixel.hytale.server.core.universe.world.World;

public record BlockLookupQueryData(
        World world,
        int startX, int endX,
        int startY, int endY,
        int startZ, int endZ,
        String user,
        String blockMaterial,
        int action,
        int startTime,
        int endTime
) {

    // Requires all variables
    public static BlockLookupQueryData create(
            World world,
            int startX, int endX,
            int startY, int endY,
            int startZ, int endZ,
            String user, String blockMaterial,
            int action, int startTime, int endTime) {
        return new BlockLookupQueryData(world, startX, endX, startY, endY, startZ, endZ, user, blockMaterial, action, startTime, endTime);
    }

    // Requires all variables without startTime and endTime
    public static BlockLookupQueryData create(
            World world,
            int startX, int endX,
            int startY, int endY,
            int startZ, int endZ,
            String user, String blockMaterial, int action) {
        // Unset times are marked with -1, the same value other factories use for an omitted action
        // or time.
        return new BlockLookupQueryData(world, startX, endX, startY, endY, startZ, endZ, user, blockMaterial, action, -1, -1);
    }

    // Requires all variables without blockMaterial and action
    public static BlockLookupQueryData create(
            World world,
            int startX, int endX,
            int startY, int endY,
            int startZ, int endZ,
            String user,
            int startTime) {
        // endTime comes from the clock when the query is built: integer division of
        // System.currentTimeMillis() by 1000 turns 1,700,000,000,500 ms into 1,700,000,000
        // seconds, then narrows it to int.
        return new BlockLookupQueryData(world, startX, endX, startY, endY, startZ, endZ, user, null, -1, startTime, (int) (System.currentTimeMillis() / 1000));
    }

    // Requires only world and basic coordinates
    public static BlockLookupQueryData create(World world, int x, int y, int z) {
        // A single block: x becomes both startX and endX, likewise y and z, and every other filter
        // is left unset as null or -1.
        return new BlockLookupQueryData(world, x, x, y, y, z, z, null, null, -1, -1, -1);
    }

    // Overload: Requires coordinates and user
    public static BlockLookupQueryData create(
            World world,
            int x, int y, int z,
            String user) {
        return new BlockLookupQueryData(world, x, x, y, y, z, z, user, null, -1, -1, -1);
    }

    // Overload: Without coordinates - for searching all actions of a user in specific world
    public static BlockLookupQueryData create(
            World world,
            String user,
            int startTime) {
        // Each axis gets Integer.MIN_VALUE as its start and -1 as its end, and endTime is the
        // current second.
        return new BlockLookupQueryData(
                world,
                Integer.MIN_VALUE, -1,
                Integer.MIN_VALUE, -1,
                Integer.MIN_VALUE, -1,
                user,
                null,
                -1,
                startTime,
                (int) (System.currentTimeMillis() / 1000)
        );
    }

    // Overload: Requires coordinates, user, startTime and endTime (no blockMaterial, no action)
    public static BlockLookupQueryData create(
            World world,
            int x, int y, int z,
            String user,
            int startTime,
            int endTime) {
        // Same single-point bounds as the coordinate factories above, with the caller's time
        // window kept as given.
        return new BlockLookupQueryData(world, x, x, y, y, z, z, user, null, -1, startTime, endTime);
    }

    // Overload: Requires coordinates, endTime and action
    public static BlockLookupQueryData create(
            World world,
            int x, int y, int z,
            int endTime,
            int action) {
        // Unlike the other factories, startTime here is 0 rather than -1, paired with the caller's
        // endTime and action.
        return new BlockLookupQueryData(world, x, x, y, y, z, z, null, null, action, 0, endTime);
    }

    // Overload: Worldwide search by user from startTime until now
    public static BlockLookupQueryData createWorldwide(
            String user,
            int startTime) {
        // World is null here, so the query is not tied to one world; bounds and time stamping
        // match the world-scoped user factory.
        return new BlockLookupQueryData(
                null,
                Integer.MIN_VALUE, -1,
                Integer.MIN_VALUE, -1,
                Integer.MIN_VALUE, -1,
                user,
                null,
                -1,
                startTime,
                (int) (System.currentTimeMillis() / 1000)
        );
    }

    // Overload: Worldwide search by user, material, action and time frame
    public static BlockLookupQueryData createWorldwide(
            String user,
            String blockMaterial,
            int action,
            int startTime,
            int endTime) {
        // Same null world and fixed coordinate bounds, but the caller supplies material, action
        // and both times verbatim.
        return new BlockLookupQueryData(
                null,
                Integer.MIN_VALUE, -1,
                Integer.MIN_VALUE, -1,
                Integer.MIN_VALUE, -1,
                user,
                blockMaterial,
                action,
                startTime,
                endTime
        );
    }
}
