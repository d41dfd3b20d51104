// Stand-in for Minecraft's Level: only its identity is used here.
package net.minecraft.world.level;

public class Level {}
