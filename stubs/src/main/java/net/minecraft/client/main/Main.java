// Stand-in for the game's start with Fabric Loader: it loads the mods on the class path, puts the
// player in a world and reads the player's input from standard input, one event a line.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Map;

import me.shedaniel.clothconfig2.api.ConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.class_9779;

public final class Main {
    private static final String USAGE = "events: /<command>, equip <slot> <item id> [<damage>/<max>] | none, give <item id> <count>,"
            + " f3, modmenu, click|drag|release X Y, press <label>, set <category>/<label>=<value>, esc, frame, quit";
    private static final Map<String, class_1304> SLOTS = Map.of("head", class_1304.field_6169, "chest", class_1304.field_6174,
            "legs", class_1304.field_6172, "feet", class_1304.field_6166, "mainhand", class_1304.field_6173);

    private final PrintStream out;
    private final class_310 client = new class_310();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private double mouseX;
    private double mouseY;

    /** Starts a new game in gameDir with every mod on the class path loaded, as Fabric Loader does. */
    public Main(Path gameDir, PrintStream out) {
        this.out = out;
        FabricLoader.getInstance().setGameDir(gameDir);
        HudRenderCallback.EVENT.clear();
        ClientCommandRegistrationCallback.EVENT.clear();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        // Client commands are registered on joining a world, and the player is in one from the start.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
    }

    public static void main(String[] args) throws IOException {
        // Without --gameDir the directory is run, unlike the game, which defaults to the working
        // directory.
        Path gameDir = Path.of("run");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[++i]);
            }
        }
        Main game = new Main(gameDir, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && game.handle(line)) {
            // Each line is one event.
        }
    }

    /** Runs one event, then the client's queued tasks; false on quit. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        class_437 screen = client.field_1755;
        try {
            switch (words[0]) {
                case "quit" -> {
                    return false;
                }
                case "equip" -> client.field_1724.equip(slot(words[1]), words[2].equals("none") ? new class_1799(class_1802.field_8162) : stack(words));
                case "give" -> client.field_1724.method_31548().add(new class_1799(item(words[1]), Integer.parseInt(words[2]), 0, 0));
                case "f3" -> client.method_53526().toggle();
                case "modmenu" -> openModMenu();
                case "click", "drag", "release" -> mouse(words[0], screen, Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                case "press" -> press(screen, line.trim().substring("press".length()).trim());
                case "set" -> set(screen, line.trim().substring("set".length()).trim());
                case "esc" -> {
                    if (screen != null) {
                        screen.method_25419();
                    }
                }
                case "frame" -> frame();
                default -> {
                    if (line.trim().startsWith("/")) {
                        chat(line.trim().substring(1));
                    } else if (!line.isBlank()) {
                        out.println(USAGE);
                    }
                }
            }
        } catch (CommandSyntaxException | IllegalArgumentException exception) {
            out.println("error: " + exception.getMessage());
        } catch (IndexOutOfBoundsException exception) {
            out.println(USAGE);
        }
        // Queued tasks run once after each event, where the game runs them every frame.
        client.runTasks();
        return true;
    }

    private static class_1304 slot(String name) {
        class_1304 slot = SLOTS.get(name);
        if (slot == null) {
            throw new IllegalArgumentException("No slot " + name);
        }
        return slot;
    }

    private static class_1792 item(String id) {
        class_2960 parsed = class_2960.method_12829(id);
        class_1792 item = parsed == null ? class_1802.field_8162 : class_7923.field_41178.method_63535(parsed);
        if (item == class_1802.field_8162) {
            throw new IllegalArgumentException("Unknown item " + id);
        }
        return item;
    }

    /** equip SLOT ID [DAMAGE/MAX]: without wear the stack is not damageable. */
    private static class_1799 stack(String[] words) {
        if (words.length < 4) {
            return new class_1799(item(words[2]));
        }
        String[] wear = words[3].split("/");
        return new class_1799(item(words[2]), 1, Integer.parseInt(wear[0]), Integer.parseInt(wear[1]));
    }

    /** The chat screen: the command runs while it is open, and Enter closes it after, as in the game. */
    private void chat(String command) throws CommandSyntaxException {
        client.method_1507(new class_437(class_2561.method_43470("Chat")) {
        });
        try {
            dispatcher.execute(command, message -> out.println("[chat] " + message.getString()));
        } finally {
            client.method_1507(null);
        }
    }

    /** Mod Menu's list of mods, then its config button for each mod that has a modmenu entry point. */
    private void openModMenu() {
        class_437 modMenu = new class_437(class_2561.method_43470("Mods")) {
        };
        client.method_1507(modMenu);
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            // Each factory's screen replaces the one before and gets it as parent, so only the
            // last mod's screen stays open; Mod Menu opens one only when its button is pressed.
            client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
        }
    }

    /** The left button: a drag passes the move since the last position. */
    private void mouse(String event, class_437 screen, double x, double y) {
        class_11909 click = new class_11909(x, y, 0);
        double deltaX = x - mouseX;
        double deltaY = y - mouseY;
        mouseX = x;
        mouseY = y;
        if (screen == null) {
            return;
        }
        switch (event) {
            case "click" -> screen.method_25402(click, false);
            case "drag" -> screen.method_25403(click, deltaX, deltaY);
            default -> screen.method_25406(click);
        }
    }

    private void press(class_437 screen, String label) {
        if (screen != null) {
            for (class_4185 button : screen.buttons()) {
                if (button.getMessage().getString().equals(label)) {
                    button.press();
                    return;
                }
            }
        }
        out.println("error: no button " + label);
    }

    /** set CATEGORY/LABEL=VALUE: the category holds no slash, the label may. */
    private void set(class_437 screen, String setting) {
        int slash = setting.indexOf('/');
        int equals = setting.indexOf('=', slash + 1);
        if (!(screen instanceof ConfigScreen settings) || slash < 0 || equals < 0) {
            throw new IllegalArgumentException("set needs a settings screen and <category>/<label>=<value>");
        }
        settings.set(setting.substring(0, slash), setting.substring(slash + 1, equals), setting.substring(equals + 1));
    }

    /** One frame: the HUD callbacks, then the current screen at the last mouse position. */
    private void frame() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() {
        });
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, (int) mouseX, (int) mouseY, 0.0F);
        }
        for (class_332.Call call : context.calls) {
            out.printf("%-4s %d,%d %dx%d #%08X %s%n", call.kind(), call.x(), call.y(), call.width(), call.height(), call.color(), call.text());
        }
    }
}
