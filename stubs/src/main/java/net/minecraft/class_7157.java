// Stand-in for the game's CommandRegistryAccess, handed to command callbacks.
package net.minecraft;

public final class class_7157 {
}
