// Stand-in of Minecraft's net.minecraft.client.renderer.RenderType for this project.
package net.minecraft.client.renderer;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }

    public static RenderType entityCutoutNoCull(ResourceLocation t) { return new RenderType("entity_cutout_no_cull", t); }
    public static RenderType entitySolid(ResourceLocation t) { return new RenderType("entity_solid", t); }
    public static RenderType entityCutout(ResourceLocation t) { return new RenderType("entity_cutout", t); }
    public static RenderType solid() { return new RenderType("solid", null); }
    public static RenderType entityTranslucent(ResourceLocation t) { return new RenderType("entity_translucent", t); }
    public static RenderType entityTranslucentEmissive(ResourceLocation t) { return new RenderType("entity_translucent_emissive", t); }
    public static RenderType armorCutoutNoCull(ResourceLocation t) { return new RenderType("armor_cutout_no_cull", t); }
    public static RenderType itemEntityTranslucentCull(ResourceLocation t) { return new RenderType("item_entity_translucent_cull", t); }
    public static RenderType outline(ResourceLocation t) { return new RenderType("outline", t); }
    public static RenderType armorEntityGlint() { return new RenderType("armor_entity_glint", null); }
    public static RenderType entityGlintDirect() { return new RenderType("entity_glint_direct", null); }

    public ResourceLocation texture() { return texture; }
    @Override public String toString() { return name + "[" + texture + "]"; }
    /**
     * Types compare by name and texture, so two calls with one texture give equal map keys;
     * Minecraft instead caches one instance for each texture and compares by identity.
     */
    @Override public boolean equals(Object o) { return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture); }
    @Override public int hashCode() { return name.hashCode() * 31 + Objects.hashCode(texture); }
}
