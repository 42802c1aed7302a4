// Stand-in for the game server's plug-in base class; main does the server's part.
package com.hypixel.hytale.server.core.plugin;

import java.io.OutputStream;
import java.nio.file.Path;

public abstract class JavaPlugin {
    private final JavaPluginInit init;

    public JavaPlugin(JavaPluginInit init) {
        this.init = init;
    }

    public Path getDataDirectory() {
        return init.dataDirectory();
    }

    protected abstract void start();

    protected abstract void shutdown();

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = (JavaPlugin) Class.forName(args[0]).getConstructor(JavaPluginInit.class).newInstance(new JavaPluginInit(Path.of(args[1])));
        plugin.start();
        System.out.println(args[0] + " started; end input to stop");
        System.in.transferTo(OutputStream.nullOutputStream());
        plugin.shutdown();
    }
}
