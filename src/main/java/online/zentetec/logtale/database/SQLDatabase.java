/*
 * Records block changes in SQLite or MySQL and answers lookups and rollbacks over them. init must
 * run first: it opens the connection, creates the tables and fills the name-to-id caches that id
 * relies on. Writes turn user, world and material names into ids, adding unseen names on the fly.
 * Queries go through run, which reuses one prepared statement per distinct SQL string.
 */
package online.zentetec.logtale.database;

import com.hypixel.hytale.server.core.universe.Universe;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import online.zentetec.logtale.api.LogtaleDatabase;
import online.zentetec.logtale.api.PluginConfig;
import online.zentetec.logtale.api.dto.BlockLookupQueryData;
import online.zentetec.logtale.api.dto.BlockLookupResult;
import online.zentetec.logtale.api.dto.BlockModifyData;

import org.joml.Vector3i;

public class SQLDatabase implements LogtaleDatabase {
    /**
     * Each filter can be switched off: a null name matches any row through COALESCE,
     * Integer.MIN_VALUE as a start coordinate drops that axis, action -1 matches any action, and
     * end time -1 drops the upper bound. For example, startX 10 and endX 20 keep x in 10..20. The
     * last parameter, when true, skips rows already rolled back. Newest rows come first.
     */
    private static final String LOOKUP = "SELECT u.name,x,y,z,m.name,w.name,action,time,rolled_back,b.id FROM blocks b"
            + " JOIN users u ON u.id=user_id JOIN worlds w ON w.id=world_id JOIN materials m ON m.id=material_id"
            + " WHERE w.name=COALESCE(?,w.name) AND u.name=COALESCE(?,u.name) AND m.name=COALESCE(?,m.name)"
            + " AND (?=" + Integer.MIN_VALUE + " OR x BETWEEN ? AND ?) AND (?=" + Integer.MIN_VALUE + " OR y BETWEEN ? AND ?)"
            + " AND (?=" + Integer.MIN_VALUE + " OR z BETWEEN ? AND ?) AND ? IN (-1,action) AND time>=? AND (?=-1 OR time<=?)"
            + " AND NOT (? AND rolled_back) ORDER BY time DESC,b.id DESC";
    /**
     * Keyed by the exact SQL text, so re-running the same SQL reuses, and re-executes, the one
     * statement.
     */
    private final Map<String, PreparedStatement> statements = new HashMap<>();
    /**
     * Table name to a map from name to row id.
     */
    private final Map<String, Map<String, Integer>> caches = new HashMap<>();
    private Connection connection;

    public void init(PluginConfig config, Path storage) throws SQLException, IOException, ClassNotFoundException {
        // SQLite assigns an INTEGER PRIMARY KEY itself, while MySQL needs AUTO_INCREMENT added.
        String id = "id INTEGER PRIMARY KEY";
        if (config.isMysql()) {
            Class.forName("com.mysql.cj.jdbc.Driver");
            connection = DriverManager.getConnection("jdbc:mysql://" + config.getMysqlHost() + ":" + config.getMysqlPort() + "/"
                    + config.getMysqlDatabaseName(), config.getMysqlUser(), config.getMysqlPass());
            id += " AUTO_INCREMENT";
        } else {
            Class.forName("org.sqlite.JDBC");
            connection = DriverManager.getConnection("jdbc:sqlite:" + Files.createDirectories(storage).resolve("logtale.db"));
        }
        // Each table maps a unique name to an id, which blocks rows reference.
        for (String table : new String[]{"users", "worlds", "materials"}) {
            run("CREATE TABLE IF NOT EXISTS " + table + "(" + id + ",name VARCHAR(255) UNIQUE)");
        }
        run("CREATE TABLE IF NOT EXISTS blocks(" + id + ",time BIGINT,user_id INT,world_id INT,x INT,y INT,z INT,"
                + "material_id INT,action INT,rolled_back BOOLEAN)");
        // These run after the tables exist, so that they read empty tables on a first start.
        loadUserIDsToCache();
        loadWorldIDToCache();
        loadMaterialIDToCache();
    }

    public void close() throws SQLException {
        connection.close();
    }

    public void registerBlocksModify(List<BlockModifyData> actions) throws SQLException {
        for (BlockModifyData action : actions) {
            registerBlockModify(action);
        }
    }

    public void registerBlockModify(BlockModifyData action) throws SQLException {
        Vector3i at = action.location();
        // Time is stored in whole seconds, so 5500 ms becomes 5. New rows always start with
        // rolled_back false.
        run("INSERT INTO blocks(time,user_id,world_id,x,y,z,material_id,action,rolled_back) VALUES(?,?,?,?,?,?,?,?,?)",
                System.currentTimeMillis() / 1000, id("users", action.user()), id("worlds", action.world()),
                at.x, at.y, at.z, id("materials", action.blockMaterial()), action.action(), false);
    }

    public List<BlockLookupResult> requestLookup(BlockLookupQueryData query) throws SQLException {
        return find(query, false);
    }

    public List<BlockLookupResult> requestRollback(BlockLookupQueryData query) throws SQLException {
        return find(query, true);
    }

    public void loadUserIDsToCache() throws SQLException {
        load("users");
    }

    public void loadWorldIDToCache() throws SQLException {
        load("worlds");
    }

    public void loadMaterialIDToCache() throws SQLException {
        load("materials");
    }

    private List<BlockLookupResult> find(BlockLookupQueryData q, boolean rollback) throws SQLException {
        // The order follows the placeholders in LOOKUP, so each start coordinate is passed twice:
        // once for the sentinel test and once as the BETWEEN lower bound.
        ResultSet r = run(LOOKUP, q.world() == null ? null : q.world().getName(), q.user(), q.blockMaterial(),
                q.startX(), q.startX(), q.endX(), q.startY(), q.startY(), q.endY(), q.startZ(), q.startZ(), q.endZ(),
                q.action(), q.startTime(), q.endTime(), q.endTime(), rollback).getResultSet();
        List<BlockLookupResult> results = new ArrayList<>();
        while (r.next()) {
            // Rows returned by a rollback are reported as rolled back, because the next line marks
            // them.
            results.add(new BlockLookupResult(r.getString(1), new Vector3i(r.getInt(2), r.getInt(3), r.getInt(4)), r.getString(5),
                    Universe.get().getWorld(r.getString(6)), r.getInt(7), r.getLong(8), rollback || r.getBoolean(9)));
            if (rollback) {
                // This uses a different SQL string, and so a different statement, from the one
                // whose results are being read.
                run("UPDATE blocks SET rolled_back=TRUE WHERE id=?", r.getLong(10));
            }
        }
        return results;
    }

    private void load(String table) throws SQLException {
        Map<String, Integer> cache = new HashMap<>();
        ResultSet r = run("SELECT id,name FROM " + table).getResultSet();
        while (r.next()) {
            cache.put(r.getString(2), r.getInt(1));
        }
        // Replaces the whole cache for that table, so a reload drops any entries added since.
        caches.put(table, cache);
    }

    private int id(String table, String name) throws SQLException {
        Integer id = caches.get(table).get(name);
        if (id == null) {
            // On a cache miss the name is inserted, and its generated key becomes the cached id,
            // so later calls skip the insert.
            ResultSet key = run("INSERT INTO " + table + "(name) VALUES(?)", name).getGeneratedKeys();
            key.next();
            caches.get(table).put(name, id = key.getInt(1));
        }
        return id;
    }

    /** Runs sql with its values as parameters; each statement is prepared once per connection. */
    private PreparedStatement run(String sql, Object... values) throws SQLException {
        PreparedStatement statement = statements.get(sql);
        if (statement == null) {
            // RETURN_GENERATED_KEYS is requested for every statement, so id can read keys from any
            // insert.
            statements.put(sql, statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS));
        }
        // Placeholders are 1-based, so values[0] binds to the first ?.
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        statement.execute();
        return statement;
    }
}
