/*
 * Read-only settings: a MySQL switch with its connection details, and flags for which event kinds
 * get logged.
 */
package online.zentetec.logtale.api;

public interface PluginConfig {
    boolean isMysql();

    boolean isLogItemDrop();
    boolean isLogContainer();
    boolean isLogBlockPlace();
    boolean isLogBlockBreak();

    String getMysqlHost();
    int getMysqlPort();
    String getMysqlDatabaseName();
    String getMysqlUser();
    String getMysqlPass();
}
