/*
 * Maps selected Astral Sorcery constellations to fixed sky positions and applies them to the
 * position list that the sky renderer builds from. BY_NAME is keyed by registry path. On first
 * use, positions() resolves each path through the constellation registry into an identity map,
 * which resolve and get then share. resolve pairs the i-th active constellation of the level with
 * the i-th position slot and swaps in the fixed position where one exists, leaving every other
 * slot as it was.
 */
package com.selritor.client;

import hellfirepvp.astralsorcery.client.sky.constellation.SkyConstellationPosition;
import hellfirepvp.astralsorcery.common.constellation.BaseConstellation;
import hellfirepvp.astralsorcery.common.constellation.level.ConstellationHandler;
import hellfirepvp.astralsorcery.common.constellation.level.LevelSkyContext;
import hellfirepvp.astralsorcery.common.constellation.level.LevelSkyHandler;
import hellfirepvp.astralsorcery.common.lib.RegistriesAS;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Fixed sky positions for the twelve named Astral Sorcery constellations.
 * Constellations without an entry keep the position they were given.
 */
public final class SkyPositions {

    private static final String ASTRAL_SORCERY = "astralsorcery";

    /**
     * Keys are registry paths under ASTRAL_SORCERY, and each value is passed to
     * SkyConstellationPosition exactly as written.
     */
    private static final Map<String, SkyConstellationPosition> BY_NAME = Map.ofEntries(
            Map.entry("aevitas", new SkyConstellationPosition(201f, 45.3f)),
            Map.entry("armara", new SkyConstellationPosition(279.2f, 47)),
            Map.entry("discidia", new SkyConstellationPosition(285.5f, 59.6f)),
            Map.entry("evorsio", new SkyConstellationPosition(39.4f, 30.8f)),
            Map.entry("vicio", new SkyConstellationPosition(104.3f, 29.5f)),
            Map.entry("lucerna", new SkyConstellationPosition(102.5f, 55.8f)),
            Map.entry("mineralis", new SkyConstellationPosition(70.5f, 33.7f)),
            Map.entry("horologium", new SkyConstellationPosition(49.2f, 73.7f)),
            Map.entry("octans", new SkyConstellationPosition(12f, 35.5f)),
            Map.entry("bootes", new SkyConstellationPosition(220.8f, 25f)),
            Map.entry("fornax", new SkyConstellationPosition(42f, 61.6f)),
            Map.entry("pelotrio", new SkyConstellationPosition(130.6f, 31.5f))
    );

    /** Lazily cached by instance: constellation entries live in the registry. */
    private static Map<BaseConstellation, SkyConstellationPosition> byConstellation;

    private SkyPositions() {}

    /**
     * The sky positions to render: the original list in debug mode or on any
     * failure; otherwise a copy in which each slot held by an active
     * constellation with a known entry gets that entry's position.
     */
    public static List<SkyConstellationPosition> resolve(List<SkyConstellationPosition> original,
                                                         boolean debug, Level level) {
        // Debug rendering keeps the loader's own list, with no lookup at all.
        if (debug) {
            return original;
        }
        try {
            // With no sky context for the level this list is empty, so the loop below runs zero
            // times and the result holds the same positions as the original.
            List<BaseConstellation> active = LevelSkyHandler.getContext(level)
                    .map(LevelSkyContext::getConstellationHandler)
                    .map(ConstellationHandler::getActiveConstellations)
                    .orElse(List.of());
            Map<BaseConstellation, SkyConstellationPosition> positions = positions();
            // Works on a copy, so the loader's list is never modified and replacements affect only
            // what this call returns.
            List<SkyConstellationPosition> result = new ArrayList<>(original);
            // Only slots that have both a position and an active constellation are touched. With 8
            // positions and 5 active constellations, slots 0 to 4 are checked and slots 5 to 7
            // keep their original values.
            int count = Math.min(result.size(), active.size());
            for (int i = 0; i < count; i++) {
                SkyConstellationPosition position = positions.get(active.get(i));
                if (position != null) {
                    result.set(i, position);
                }
            }
            return result;
        } catch (Throwable t) {
            return original;
        }
    }

    /** The fixed entry for the constellation, or null. */
    public static SkyConstellationPosition get(BaseConstellation constellation) {
        // Returns null for a constellation that is not listed in BY_NAME, or that was not found in
        // the registry when the cache was built.
        return positions().get(constellation);
    }

    private static Map<BaseConstellation, SkyConstellationPosition> positions() {
        // Read into a local so that the null check and the returned map are the same reference.
        Map<BaseConstellation, SkyConstellationPosition> map = byConstellation;
        if (map == null) {
            // IdentityHashMap compares keys by reference, so a lookup only hits the exact
            // instances the registry returned.
            map = new IdentityHashMap<>();
            for (var entry : BY_NAME.entrySet()) {
                BaseConstellation constellation = RegistriesAS.REGISTRY_CONSTELLATIONS.get(
                        ResourceLocation.fromNamespaceAndPath(ASTRAL_SORCERY, entry.getKey()));
                // A path the registry doesn't know is skipped. The map is cached even when it is
                // partly empty, so an entry skipped on the first call is not retried later.
                if (constellation != null) {
                    map.put(constellation, entry.getValue());
                }
            }
            byConstellation = map;
        }
        return map;
    }
}
