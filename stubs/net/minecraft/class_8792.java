// Stand-in for Minecraft's ConnectedClientData (class_8792): what a joining client sent.
package net.minecraft;

public class class_8792 { }
