/*
 * Tests fixed sky positions: with debug rendering off and a sky in the level,
 * buildConstellationMappings must put astralsorcery:aevitas and astralsorcery:armara at fixed
 * coordinates, while a constellation of another namespace keeps the loader slot of its index. The
 * helper installs a sky context for a new level and a new position loader on each call, since both
 * are static state that the tests share.
 */
package com.selritor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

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

import org.junit.jupiter.api.Test;

class SkyPositionsTest {

    /**
     * Four distinct slots for three active constellations, so index pairing leaves the fourth
     * unused.
     */
    private static final List<SkyConstellationPosition> SLOTS = List.of(new SkyConstellationPosition(1, 2),
            new SkyConstellationPosition(3, 4), new SkyConstellationPosition(5, 6), new SkyConstellationPosition(7, 8));

    // Registered before SkyPositions' first use, which builds its map once.
    private static final BaseConstellation AEVITAS = register("astralsorcery", "aevitas");
    private static final BaseConstellation STELLA = register("mymod", "stella");
    private static final BaseConstellation ARMARA = register("astralsorcery", "armara");

    private static BaseConstellation register(String namespace, String path) {
        return RegistriesAS.REGISTRY_CONSTELLATIONS.register(
                ResourceLocation.fromNamespaceAndPath(namespace, path), new BaseConstellation());
    }

    private static Map<BaseConstellation, SkyConstellationPosition> mappings(List<SkyConstellationPosition> slots,
                                                                           boolean debug) {
        Level level = new Level();
        // The active order, aevitas, stella, armara, gives them slots 0, 1 and 2 when paired by
        // index.
        LevelSkyHandler.setContext(level, new LevelSkyContext(new ConstellationHandler(List.of(AEVITAS, STELLA, ARMARA))));
        SkyConstellationRenderer.positionLoader = new SkyConstellationPositionLoader(slots, debug);
        return SkyConstellationRenderer.buildConstellationMappings(level);
    }

    @Test
    void activeNamedConstellationsTakeTheirFixedPositions() {
        // A mutable copy, so any write into the loader's list would show at the final check.
        List<SkyConstellationPosition> slots = new ArrayList<>(SLOTS);
        Map<BaseConstellation, SkyConstellationPosition> mappings = mappings(slots, false);

        assertEquals(new SkyConstellationPosition(201f, 45.3f), mappings.get(AEVITAS));
        // Stella keeps slot 1, its own index, so fixed positions taken by its neighbours do not
        // shift the others.
        assertEquals(SLOTS.get(1), mappings.get(STELLA));
        assertEquals(new SkyConstellationPosition(279.2f, 47f), mappings.get(ARMARA));
        assertEquals(SLOTS, slots);
    }

    @Test
    void debugRenderingAndLevelsWithoutSkyKeepTheLoaderPositionsAndGetGivesFixedOnesOnly() {
        assertEquals(Map.of(AEVITAS, SLOTS.get(0), STELLA, SLOTS.get(1), ARMARA, SLOTS.get(2)), mappings(SLOTS, true));
        // A fresh Level has no sky context, so resolve must give back the loader's list unchanged.
        assertEquals(SLOTS, SkyPositions.resolve(SLOTS, false, new Level()));
        assertEquals(new SkyConstellationPosition(279.2f, 47f), SkyPositions.get(ARMARA));
        // get covers the named astralsorcery constellations only, so stella under mymod gives
        // null.
        assertNull(SkyPositions.get(STELLA));
    }
}
