// Stand-in for Minecraft's ClientConnection (class_2535): a player's network connection.
package net.minecraft;

public class class_2535 { }
