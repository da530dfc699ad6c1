// Stand-in of NeoForge's net.neoforged.fml.event.IModBusEvent for this project.
package net.neoforged.fml.event;

public interface IModBusEvent {}
