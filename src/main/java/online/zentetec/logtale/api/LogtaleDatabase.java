/*
 * Contract for a block-change log store: it is set up from plugin config and a storage path,
 * records block modifications one at a time or in batches, answers lookup and rollback queries,
 * preloads user, world and material IDs into caches, and closes.
 */
package online.zentetec.logtale.api;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.List;

import online.zentetec.logtale.api.dto.BlockLookupQueryData;
import online.zentetec.logtale.api.dto.BlockLookupResult;
import online.zentetec.logtale.api.dto.BlockModifyData;

public interface LogtaleDatabase {
    /**
     * Setup can fail with SQL, I/O or class-loading errors, and callers must handle all three.
     */
    void init(PluginConfig config, Path storage) throws SQLException, IOException, ClassNotFoundException;

    void close() throws SQLException;
    void registerBlocksModify(List<BlockModifyData> actions) throws SQLException, ClassNotFoundException;
    void registerBlockModify(BlockModifyData action) throws SQLException, ClassNotFoundException;
    List<BlockLookupResult> requestLookup(BlockLookupQueryData query) throws SQLException, ClassNotFoundException;
    /**
     * Takes the same query type and returns the same result type as requestLookup, so one query
     * object can serve both.
     */
    List<BlockLookupResult> requestRollback(BlockLookupQueryData query) throws SQLException, ClassNotFoundException;
    void loadUserIDsToCache() throws SQLException, ClassNotFoundException;
    void loadWorldIDToCache() throws SQLException, ClassNotFoundException;
    void loadMaterialIDToCache() throws SQLException, ClassNotFoundException;
}
