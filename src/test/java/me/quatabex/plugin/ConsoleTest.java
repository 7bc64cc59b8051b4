package me.quatabex.plugin;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the plug-in on the stand-in server in a fresh folder. */
abstract class ConsoleTest {

    @TempDir
    File dir;
    Session s;

    @BeforeEach
    void startServer() throws Exception {
        s = new Session(dir);
    }
}
