// Stand-in for Astral Sorcery's SkyConstellationRenderer: pairs a level's active constellations
// with the sky slots of the position loader, slot by slot.
package hellfirepvp.astralsorcery.client.sky.constellation;

import hellfirepvp.astralsorcery.common.constellation.BaseConstellation;
import hellfirepvp.astralsorcery.common.constellation.level.LevelSkyHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.Level;

public final class SkyConstellationRenderer {

    public static SkyConstellationPositionLoader positionLoader =
            new SkyConstellationPositionLoader(List.of(), false);

    public static Map<BaseConstellation, SkyConstellationPosition> buildConstellationMappings(Level level) {
        List<SkyConstellationPosition> positions = positionLoader.getPositions();
        List<BaseConstellation> active = LevelSkyHandler.getContext(level)
                .map(sky -> sky.getConstellationHandler().getActiveConstellations()).orElse(List.of());
        Map<BaseConstellation, SkyConstellationPosition> mappings = new LinkedHashMap<>();
        for (int i = 0; i < Math.min(active.size(), positions.size()); i++) {
            mappings.put(active.get(i), positions.get(i));
        }
        return mappings;
    }
}
