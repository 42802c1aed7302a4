/*
 * Starts and stops the logging plug-in. start loads the settings from the data directory, opens
 * the database with them, makes a single-thread executor and then registers this object with
 * LogtaleAPI, so it is registered only once its database is ready. shutdown does the reverse: it
 * unregisters first, then stops the executor and closes the database.
 */
package online.zentetec.logtale;

import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;

import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import online.zentetec.logtale.api.LogtaleAPI;
import online.zentetec.logtale.api.LogtaleDatabase;
import online.zentetec.logtale.api.LogtaleInstance;
import online.zentetec.logtale.api.PluginConfig;
import online.zentetec.logtale.config.LogtaleConfig;
import online.zentetec.logtale.database.SQLDatabase;

public class Logtale extends JavaPlugin implements LogtaleInstance {
    private ExecutorService threadPool;
    private LogtaleDatabase database;
    private PluginConfig config;

    public Logtale(JavaPluginInit init) {
        super(init);
    }

    protected void start() {
        try {
            config = new LogtaleConfig(getDataDirectory());
            database = new SQLDatabase();
            database.init(config, getDataDirectory());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        threadPool = Executors.newSingleThreadExecutor();
        LogtaleAPI.setInstance(this);
    }

    protected void shutdown() {
        // API callers stop reaching this instance before the connection below is closed.
        LogtaleAPI.setInstance(null);
        threadPool.shutdown();
        try {
            database.close();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * These getters return null until start has run.
     */
    public ExecutorService getThreadPool() { return threadPool; }
    public LogtaleDatabase getDatabase() { return database; }
    public PluginConfig getConfig() { return config; }
}
