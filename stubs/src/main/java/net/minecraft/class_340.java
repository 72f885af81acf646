// Stand-in for the game's debug HUD (the F3 screen).
package net.minecraft;

public final class class_340 {
    private boolean shown;

    public boolean method_53536() {
        return shown;
    }

    /** The host's side: F3 opens or closes it. */
    public void toggle() {
        shown = !shown;
    }
}
