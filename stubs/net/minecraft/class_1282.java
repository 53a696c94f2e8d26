// Stand-in for Minecraft's DamageSource (class_1282): what a player died of, by its death message's key.
package net.minecraft;

public record class_1282(String deathMessageKey) { }
