// Stand-in for Astral Sorcery in a game: registers a constellation for each key given, makes them
// active in a level's sky with one loader slot each (--debug: debug rendering), builds the sky's
// mappings and prints each one's key, position, stars and lines.
package hellfirepvp.astralsorcery;

import hellfirepvp.astralsorcery.client.sky.constellation.SkyConstellationPosition;
import hellfirepvp.astralsorcery.client.sky.constellation.SkyConstellationPositionLoader;
import hellfirepvp.astralsorcery.client.sky.constellation.SkyConstellationRenderer;
import hellfirepvp.astralsorcery.common.constellation.BaseConstellation;
import hellfirepvp.astralsorcery.common.constellation.level.ConstellationHandler;
import hellfirepvp.astralsorcery.common.constellation.level.LevelSkyContext;
import hellfirepvp.astralsorcery.common.constellation.level.LevelSkyHandler;
import hellfirepvp.astralsorcery.common.lib.RegistriesAS;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class AstralSorcery {

    public static void main(String[] args) {
        List<String> keys = new ArrayList<>(List.of(args));
        boolean debug = keys.remove("--debug");
        List<BaseConstellation> active = new ArrayList<>();
        List<SkyConstellationPosition> slots = new ArrayList<>();
        for (String arg : keys) {
            String[] key = arg.split(":", 2);
            active.add(RegistriesAS.REGISTRY_CONSTELLATIONS.register(
                    ResourceLocation.fromNamespaceAndPath(key[0], key[1]), new BaseConstellation()));
            slots.add(new SkyConstellationPosition(100f + 10 * slots.size(), 10f + slots.size()));
        }
        Level level = new Level();
        LevelSkyHandler.setContext(level, new LevelSkyContext(new ConstellationHandler(active)));
        SkyConstellationRenderer.positionLoader = new SkyConstellationPositionLoader(slots, debug);

        Map<BaseConstellation, SkyConstellationPosition> mappings =
                SkyConstellationRenderer.buildConstellationMappings(level);
        for (BaseConstellation constellation : active) {
            System.out.printf("%s at %s%n  %d stars: %s%n  %d lines: %s%n",
                    RegistriesAS.REGISTRY_CONSTELLATIONS.getKey(constellation), mappings.get(constellation),
                    constellation.getStars().size(), constellation.getStars(),
                    constellation.getStarConnections().size(), constellation.getStarConnections());
        }
    }
}
