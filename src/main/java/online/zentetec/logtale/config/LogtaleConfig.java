/*
 * Loads plug-in settings from config.properties in the given directory and serves them as typed
 * values. If the file is missing, the bundled default resource is copied there first, so an
 * existing file is never overwritten. Each flag is read with Boolean.parseBoolean, so a missing
 * key or any text other than "true" (in any case) counts as false.
 */
package online.zentetec.logtale.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import online.zentetec.logtale.api.PluginConfig;

public class LogtaleConfig implements PluginConfig {
    private final Properties properties = new Properties();

    public LogtaleConfig(Path directory) throws IOException {
        Path file = directory.resolve("config.properties");
        if (Files.notExists(file)) {
            Files.createDirectories(directory);
            Files.copy(LogtaleConfig.class.getResourceAsStream("/config.properties"), file);
        }
        // Files.newBufferedReader decodes the file as UTF-8.
        try (Reader reader = Files.newBufferedReader(file)) {
            properties.load(reader);
        }
    }

    private boolean flag(String key) {
        return Boolean.parseBoolean(properties.getProperty(key));
    }

    public boolean isMysql() { return flag("mysql"); }
    public boolean isLogItemDrop() { return flag("logItemDrop"); }
    public boolean isLogContainer() { return flag("logContainer"); }
    public boolean isLogBlockPlace() { return flag("logBlockPlace"); }
    public boolean isLogBlockBreak() { return flag("logBlockBreak"); }

    /**
     * The string getters return null when their key is absent.
     */
    public String getMysqlHost() { return properties.getProperty("mysqlHost"); }
    /**
     * Integer.parseInt throws NumberFormatException if mysqlPort is missing or is not a whole
     * number.
     */
    public int getMysqlPort() { return Integer.parseInt(properties.getProperty("mysqlPort")); }
    public String getMysqlDatabaseName() { return properties.getProperty("mysqlDatabaseName"); }
    public String getMysqlUser() { return properties.getProperty("mysqlUser"); }
    public String getMysqlPass() { return properties.getProperty("mysqlPass"); }
}
