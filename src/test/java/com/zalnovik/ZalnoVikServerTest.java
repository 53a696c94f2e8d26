package com.zalnovik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server through its launcher, as the README does, and talks to its console. */
class ZalnoVikServerTest {

    /** Alice and Bob stand 30 blocks apart, Carol 31 from Alice, Dave at Alice's coordinates in the nether. */
    private static final String PLAYERS_IN_RANGE_30 =
            "join Alice 0 64 0\njoin Bob 30 64 0\njoin Carol 0 64 31\njoin Dave 0 64 0 nether\nzalnovik set 30\n";

    @TempDir
    Path dir;

    private String run(String console) throws Exception {
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.ServerLauncher")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        server.getOutputStream().write(console.getBytes(StandardCharsets.UTF_8));
        server.getOutputStream().close();
        String out = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, server.waitFor(), out);
        return out;
    }

    private String config() throws Exception {
        return Files.readString(dir.resolve("config/zalnovik.json"));
    }

    /** Asserts that of the four players exactly the receivers got the message. */
    private static void assertReached(String out, String message, String... receivers) {
        for (String player : List.of("Alice", "Bob", "Carol", "Dave")) {
            String line = player + " <- " + message;
            assertEquals(List.of(receivers).contains(player), out.lines().anyMatch(line::equals), line + " in\n" + out);
        }
    }

    /** After an announcement, a plain broadcast made with no context reaches all again. */
    private static void assertContextCleared(String out) {
        assertReached(out, "[Server] after", "Alice", "Bob", "Carol", "Dave");
    }

    @Test
    void startWritesTheDefaultsThenLoadsThem() throws Exception {
        String out = run("join Alice 0 64 0\n");
        assertTrue(out.contains("[ZalnoVik] Mod initialized."), out);
        assertReached(out, "Alice joined the game", "Alice");
        assertTrue(config().matches("(?s).*\"enabled\": false.*\"range\": 64.0.*"), config());
        assertTrue(run("").contains("Loaded config: enabled=false, range=64.0"));
        Files.writeString(dir.resolve("config/zalnovik.json"), "{\"enabled\": true, \"range\": 32.0");
        assertTrue(run("zalnovik status\n").contains("console <- Chat range is OFF"));
    }

    @Test
    void commandSetsSwitchesAndShowsTheSavedRange() throws Exception {
        assertTrue(run("zalnovik set 32\n").contains("console <- Chat range set to 32.0 blocks."));
        assertTrue(config().matches("(?s).*\"enabled\": true.*\"range\": 32.0.*"), config());
        String out = run("zalnovik status\nzalnovik off\nzalnovik\nzalnovik on\n");
        assertTrue(out.matches("(?s).*console <- Chat range is ON . radius: 32.0 blocks\\.\n"
                + "console <- Chat range disabled\\. All messages are global\\.\n"
                + "console <- Chat range is OFF\\. All messages are global\\.\n"
                + "console <- Chat range enabled \\(32.0 blocks\\)\\.\n.*"), out);
    }

    @Test
    void commandRefusesPlainPlayersAndRangesOutOfBounds() throws Exception {
        String out = run("join Alice 0 64 0\nas Alice zalnovik status\nop Alice\nas Alice zalnovik set 0.5\n"
                + "as Alice zalnovik set 100001\n");
        assertTrue(out.contains("Alice <- Unknown or incomplete command"), out);
        assertTrue(out.contains("Alice <- Double must not be less than 1.0, found 0.5"), out);
        assertTrue(out.contains("Alice <- Double must not be more than 100000.0, found 100001.0"), out);
        assertTrue(config().contains("\"enabled\": false"), config());
    }

    @Test
    void chatReachesThePlayersWithinTheRadiusInTheSameDimension() throws Exception {
        String out = run(PLAYERS_IN_RANGE_30 + "chat Alice hello\nzalnovik off\nchat Alice bye\n");
        assertReached(out, "<Alice> hello", "Alice", "Bob");
        assertReached(out, "<Alice> bye", "Alice", "Bob", "Carol", "Dave");
    }

    @Test
    void sayOfAPlayerReachesThePlayersInRangeAndSayOfTheConsoleAll() throws Exception {
        String out = run(PLAYERS_IN_RANGE_30 + "as Alice say hi\nsay after\n");
        assertReached(out, "[Alice] hi", "Alice", "Bob");
        assertContextCleared(out);
    }

    @Test
    void joinAndLeaveReachThePlayersInRange() throws Exception {
        String out = run(PLAYERS_IN_RANGE_30 + "join Eve 0 64 30\nleave Eve\nsay after\n");
        assertReached(out, "Eve joined the game", "Alice", "Carol");
        assertReached(out, "Eve left the game", "Alice", "Carol");
        assertContextCleared(out);
    }

    @Test
    void deathReachesThePlayersInRange() throws Exception {
        String out = run(PLAYERS_IN_RANGE_30 + "die Alice\nsay after\n");
        assertReached(out, "Alice died", "Alice", "Bob");
        assertContextCleared(out);
    }

    @Test
    void advancementReachesThePlayersInRange() throws Exception {
        String out = run(PLAYERS_IN_RANGE_30 + "advance Bob Stone Age\nsay after\n");
        assertReached(out, "Bob has made the advancement [Stone Age]", "Alice", "Bob");
        assertContextCleared(out);
    }
}
