/*
 * Exposes a running instance's thread pool, database and config to API callers.
 */
package online.zentetec.logtale.api;

import java.util.concurrent.ExecutorService;

public interface LogtaleInstance {
    ExecutorService getThreadPool();
    LogtaleDatabase getDatabase();
    PluginConfig getConfig();
}
