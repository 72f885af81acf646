package pl.zalrora.ducharmorhud;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in game in a fresh folder for each test, so the mod loads from its fabric.mod.json. */
public abstract class StandInGame {
    /**
     * A new folder per test means each game starts with no config file.
     */
    @TempDir
    protected Path gameDir;
    protected Main game;
    protected class_310 client;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeEach
    void startGame() {
        // Autoflush pushes every print into the buffer before run reads it.
        game = new Main(gameDir, new PrintStream(output, true, StandardCharsets.UTF_8));
        client = class_310.method_1551();
    }

    @AfterEach
    void closeScreens() {
        // The editor's open flag is static; closing every screen clears it for the next game.
        while (client.field_1755 != null) {
            game.handle("esc");
        }
    }

    /** Runs the events and returns what the game printed for them. */
    protected String run(String... events) {
        // Cleared first, so each call returns only the output of its own events.
        output.reset();
        for (String event : events) {
            game.handle(event);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    protected Path configFile() {
        return gameDir.resolve("config/duch_armorhud.json");
    }
}
