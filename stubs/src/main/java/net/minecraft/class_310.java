// Stand-in for the game's client (MinecraftClient): one instance, a player in a world, a 480x270 window.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public final class class_310 {
    private static class_310 instance;

    public class_746 field_1724 = new class_746();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private final class_1041 window = new class_1041();
    private final class_340 debugHud = new class_340();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** The host's side: a new game replaces the instance. */
    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    /** send: always queued, for a later tick. */
    public void method_18858(Runnable task) {
        tasks.add(task);
    }

    /** The host's side: runs the queued tasks after each event. */
    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_340 method_53526() {
        return debugHud;
    }
}
