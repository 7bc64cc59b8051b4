package me.quatabex.plugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import standin.Console;

/** The plug-in started on the stand-in server in a folder, driven by console lines as a user would. */
class Session {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final Console console;
    private int read;

    Session(File folder) throws Exception {
        console = new Console(folder, new PrintStream(bytes, true, StandardCharsets.UTF_8));
        console.getServer().load();
    }

    /** Runs the lines and returns what they printed. */
    List<String> run(String... lines) {
        for (String line : lines) console.line(line);
        String all = bytes.toString(StandardCharsets.UTF_8);
        String fresh = all.substring(read);
        read = all.length();
        return fresh.isEmpty() ? List.of() : List.of(fresh.split("\n"));
    }

    String text(String... lines) { return String.join("\n", run(lines)); }

    /** Brings the player's energy to 100 by hits taken while holding a shard. */
    void charge(String name) {
        for (int i = 0; i < 34; i++) run("hurt " + name + " 0");
    }

    Player player(String name) { return Bukkit.getPlayer(name); }

    void stop() { console.getServer().disable(); }
}
