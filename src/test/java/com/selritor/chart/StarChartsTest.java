/*
 * Pins down when a chart replaces a constellation's own layout: a constellation registered under
 * the astralsorcery namespace with a charted path gets the chart's stars and lines, while another
 * namespace, an uncharted path or a constellation not yet registered keeps BaseConstellation's two
 * stars and one line. StarCharts.find must also give a chart for each of the twelve listed paths.
 */
package com.selritor.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hellfirepvp.astralsorcery.common.constellation.BaseConstellation;
import hellfirepvp.astralsorcery.common.constellation.star.StarConnection;
import hellfirepvp.astralsorcery.common.constellation.star.StarLocation;
import hellfirepvp.astralsorcery.common.lib.RegistriesAS;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class StarChartsTest {

    /**
     * BaseConstellation's own stars, the layout expected wherever no chart applies.
     */
    private static final List<StarLocation> OWN_STARS = List.of(new StarLocation(1, 1), new StarLocation(5, 3));

    private static BaseConstellation register(String namespace, String path, BaseConstellation constellation) {
        return RegistriesAS.REGISTRY_CONSTELLATIONS.register(
                ResourceLocation.fromNamespaceAndPath(namespace, path), constellation);
    }

    @Test
    void astralSorceryConstellationReturnsItsChart() {
        BaseConstellation aevitas = register("astralsorcery", "aevitas", new BaseConstellation());
        List<StarLocation> stars = aevitas.getStars();
        List<StarConnection> lines = aevitas.getStarConnections();

        assertEquals(14, stars.size());
        assertEquals(14, lines.size());
        assertEquals(new StarConnection(new StarLocation(2, 13), new StarLocation(8, 15)), lines.get(0));
        for (StarConnection line : lines) {
            // Compared by identity, so each line's ends must be the same StarLocation objects held
            // in the stars list, not equal copies.
            assertTrue(stars.stream().anyMatch(star -> star == line.from()) && stars.stream()
                    .anyMatch(star -> star == line.to()), line + " leaves the chart's stars");
        }
        // Both lists must reject changes, so the chart is read-only to callers.
        assertThrows(UnsupportedOperationException.class, () -> stars.add(new StarLocation(0, 0)));
        assertThrows(UnsupportedOperationException.class, () -> lines.remove(0));
    }

    @Test
    void otherNamespacesUnknownPathsAndUnregisteredKeepTheirOwnLayout() {
        assertEquals(OWN_STARS, register("mymod", "aevitas", new BaseConstellation()).getStars());
        assertEquals(1, register("astralsorcery", "stella", new BaseConstellation()).getStarConnections().size());

        BaseConstellation armara = new BaseConstellation();
        // Unregistered, the constellation has no key and shows its own stars; once registered, the
        // same object gives the armara chart, so the chart is looked up on each call, not fixed at
        // construction.
        assertEquals(OWN_STARS, armara.getStars());
        register("astralsorcery", "armara", armara);
        assertEquals(new StarLocation(8, 3), armara.getStars().get(0));
    }

    @Test
    void everyNamedConstellationHasAChart() {
        for (String name : List.of("aevitas", "armara", "discidia", "evorsio", "vicio", "lucerna", "mineralis",
                "horologium", "octans", "bootes", "fornax", "pelotrio")) {
            assertNotNull(StarCharts.find(ResourceLocation.fromNamespaceAndPath("astralsorcery", name)), name);
        }
    }
}
