/*
 * Runs the whole plug-in twice. The first pass writes no config, so the bundled default is copied
 * in. The second writes a MySQL config that expects a local server with a test database. Each pass
 * logs three changes, looks them up by position, rolls back one user's changes twice, restarts the
 * plug-in and checks that the rollback marks survived. The name from nanoTime keeps rows left in a
 * reused database from matching.
 */
package online.zentetec.logtale;

import static org.junit.Assert.*;

import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.World;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import online.zentetec.logtale.api.LogtaleAPI;
import online.zentetec.logtale.api.LogtaleDatabase;
import online.zentetec.logtale.api.dto.BlockLookupQueryData;
import online.zentetec.logtale.api.dto.BlockLookupResult;
import online.zentetec.logtale.api.dto.BlockModifyData;

import org.joml.Vector3i;
import org.junit.Test;

public class LogtaleTest {
    @Test
    public void logsLooksUpAndRollsBackOnBothBackends() throws Exception {
        String run = "t" + System.nanoTime();
        World world = Universe.get().getWorld(run);
        // null means no config file is written for that pass.
        for (String config : new String[]{null, "mysql=true\nmysqlHost=localhost\nmysqlPort=3306\nmysqlDatabaseName=test\nmysqlUser=root\nmysqlPass=\n"}) {
            Path dir = Files.createTempDirectory("logtale");
            if (config != null) {
                Files.writeString(dir.resolve("config.properties"), config);
            }
            Logtale logtale = new Logtale(new JavaPluginInit(dir));
            logtale.start();
            LogtaleDatabase db = LogtaleAPI.getDatabase();
            db.registerBlocksModify(List.of(new BlockModifyData(run, new Vector3i(1, 2, 3), "stone", run, 1),
                    new BlockModifyData(run, new Vector3i(-1, 2, 3), "dirt", run, 0)));
            db.registerBlockModify(new BlockModifyData("o" + run, new Vector3i(1, 2, 3), "sand", run, 1));
            // Only the stone and sand rows lie at (1,2,3); dirt is at x=-1. Their stored seconds
            // are likely equal, so the descending id puts sand first.
            List<BlockLookupResult> found = db.requestLookup(BlockLookupQueryData.create(world, 1, 2, 3));
            assertEquals(2, found.size());
            assertEquals("sand", found.get(0).blockMaterial());
            // The same World comes back because Universe keeps one World per name.
            assertSame(world, found.get(0).world());
            BlockLookupQueryData mine = BlockLookupQueryData.createWorldwide(run, 0);
            // The first rollback returns and marks the two changes by run but not the one by
            // "o"+run. The second returns nothing, because marked rows are left out of rollbacks.
            assertEquals(2, db.requestRollback(mine).size());
            assertEquals(0, db.requestRollback(mine).size());
            logtale.shutdown();
            assertNull(LogtaleAPI.getDatabase());
            // Restarting with the same directory reuses the same SQLite file or MySQL database, so
            // earlier rows and their marks remain.
            logtale.start();
            db = LogtaleAPI.getDatabase();
            db.registerBlockModify(new BlockModifyData(run, new Vector3i(1, 2, 3), "stone", run, 0));
            found = db.requestLookup(mine);
            // A plain lookup also returns rolled-back rows: the new stone comes first and
            // unmarked, and the oldest row comes last and marked.
            assertEquals(3, found.size());
            assertFalse(found.get(0).rollback());
            assertTrue(found.get(2).rollback());
            logtale.shutdown();
        }
    }
}
