// Stand-in for the game's Item; the registry holds its id.
package net.minecraft;

public class class_1792 {
}
