// Stand-in for Minecraft's StructureTemplateManager (host of the MAB mod); not the real class.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public class StructureTemplateManager {
    /** The template data/<namespace>/structure/<path>.nbt on the classpath, if it is there. */
    public Optional<StructureTemplate> get(Identifier id) {
        String resource = "data/" + id.namespace() + "/structure/" + id.getPath() + ".nbt";
        return Optional.ofNullable(getClass().getClassLoader().getResource(resource)).map(url -> new StructureTemplate(id));
    }
}
