// Stand-in for Minecraft's StructureTemplateManager (host of the MAB mod); not the real class.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Optional;

import net.minecraft.resources.Identifier;

/** Finds data/<namespace>/structure/<path>.nbt on the classpath. */
public class StructureTemplateManager {
    public Optional<StructureTemplate> get(Identifier id) {
        String file = "data/" + id.namespace() + "/structure/" + id.getPath() + ".nbt";
        return Optional.ofNullable(getClass().getClassLoader().getResource(file)).map(url -> new StructureTemplate(id));
    }
}
