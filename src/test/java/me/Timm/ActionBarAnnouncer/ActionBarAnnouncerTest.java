/*
 * Runs the plug-in on the stub server with standard output captured. Each test enables the plug-in
 * afresh, advances the scheduler a set number of ticks and compares everything players were shown,
 * in chat and on the action bar, with the expected text. Steve is an op and Alex is not, and both
 * are online in every test.
 */
package me.Timm.ActionBarAnnouncer;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ActionBarAnnouncerTest {
    private static final String NR1 = "§aThis is sample message Nr1";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ActionBarAnnouncer plugin = new ActionBarAnnouncer();
    private static final Player op = new Player("Steve", true);

    static {
        Bukkit.getOnlinePlayers().add(op);
        Bukkit.getOnlinePlayers().add(new Player("Alex", false));
    }

    @Before
    public void enable() {
        // The stub players print what they are sent, so this capture is what the assertions read.
        System.setOut(new PrintStream(out));
        plugin.load();
        plugin.onEnable();
    }

    @After
    public void disable() {
        plugin.onDisable();
        // Removing the news file lets the next test's enable start from the sample messages again.
        ActionBarAnnouncer.news.delete();
    }

    /**
     * Clears the capture after reading, so each result holds only what these ticks produced.
     */
    private String tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Bukkit.getScheduler().tick();
        }
        String seen = out.toString();
        out.reset();
        return seen;
    }

    private void ab(CommandSender sender, String... args) {
        plugin.onCommand(sender, new Command("actionbar"), "ab", args);
    }

    private static String bar(String text) {
        return "[Steve action bar] " + text + "\n[Alex action bar] " + text + "\n";
    }

    private static String chat(String... lines) {
        return "[Steve chat] " + String.join("\n[Steve chat] ", lines) + "\n";
    }

    @Test
    public void firstStartRotatesTheSamples() {
        for (String text : new String[] {NR1, "§bThis is sample message Nr2", "§3This is sample message Nr3", NR1}) {
            // The update time is 4 seconds, that is 80 ticks. Each sample is sent once and resent
            // once at tick 40, and the fourth round wraps back to Nr1.
            assertEquals(bar(text) + bar(text), tick(80));
        }
    }

    @Test
    public void editedNewsAreTakenOnReloadAndOnStart() throws Exception {
        Files.write(ActionBarAnnouncer.news.toPath(), "'News:': ['&dOne', Two]\n'Time:': 2\n".getBytes());
        ab(op, "reload");
        // An interval of 2 seconds is 40 ticks, so 51 ticks show One and then Two, with no return
        // to One yet.
        assertEquals(chat("§aMessages reloaded!") + bar("§dOne") + bar("Two"), tick(51));
        plugin.onDisable();
        plugin.load();
        plugin.onEnable();
        assertEquals("[ActionBarAnnouncer] Found 2 messages!\n[ActionBarAnnouncer] Update-Intervall: 2 Seconds!\n"
                + bar("§dOne"), tick(1));
    }

    @Test
    public void opsSteerTheRotation() {
        ab(Bukkit.getOnlinePlayers().get(1), "stop");
        ab(new CommandSender() { }, "stop");
        ab(op);
        ab(op, "messages");
        // The non-op and the bare sender got no reply at all. The messages command lists the
        // stored text with its & codes untranslated.
        assertEquals(chat("§cInvalid usage!", "§aCommands: \n§e/ab reload\n§e/ab start\n§e/ab stop\n§e/ab messages",
                "§7-&aThis is sample message Nr1", "§7-&bThis is sample message Nr2", "§7-&3This is sample message Nr3")
                + bar(NR1), tick(1));
        ab(op, "stop");
        assertEquals(chat("§aStopped news announcement!"), tick(200));
        ab(op, "start");
        assertEquals(chat("§aActivated message queue", "§eMessage count: §63", "§eUpdate-Time: §64") + bar(NR1), tick(1));
    }

    @Test
    public void announceHoldsTheActionBarThenTheNewsGoOn() {
        tick(20);
        ab(op, "announce", "&cServer", "restart");
        // Within 81 ticks only the announcement shows, sent and then resent once; the rotation's
        // Nr2 follows one tick later.
        assertEquals(bar("§cServer restart") + bar("§cServer restart"), tick(81));
        assertEquals(bar("§bThis is sample message Nr2"), tick(1));
    }
}
