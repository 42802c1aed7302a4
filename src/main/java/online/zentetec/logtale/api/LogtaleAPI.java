/*
 * Keeps one static LogtaleInstance, set through setInstance, and hands out it or its database;
 * getDatabase returns null until an instance is set.
 */
package online.zentetec.logtale.api;

public class LogtaleAPI {
    private static LogtaleInstance instance;

    public static LogtaleInstance getInstance() {
        return instance;
    }

    public static void setInstance(LogtaleInstance instance) {
        LogtaleAPI.instance = instance;
    }

    public static LogtaleDatabase getDatabase(){
        if(instance != null){
            return instance.getDatabase();
        }
        return null;
    }
}
