// Stand-in for Minecraft's AdvancementEntry (class_8779): an advancement, by its title.
package net.minecraft;

public record class_8779(String title) { }
