// Stand-in of Minecraft's net.minecraft.client.CameraType for this project.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON;

    public boolean isFirstPerson() { return this == FIRST_PERSON; }
}
