// Stand-in for the game's RenderTickCounter, handed to HUD callbacks.
package net.minecraft;

/**
 * Empty here; the game's counter gives tick timing.
 */
public interface class_9779 {
}
