// Stand-in for Fabric API's PacketSender, which the mod receives and never uses.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {}
