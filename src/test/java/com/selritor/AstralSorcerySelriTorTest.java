/*
 * Checks, through the loaded mod rather than a direct call, that registering a constellation as
 * astralsorcery:fornax makes getStars give the fornax chart instead of BaseConstellation's own two
 * stars.
 */
package com.selritor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hellfirepvp.astralsorcery.common.constellation.BaseConstellation;
import hellfirepvp.astralsorcery.common.constellation.star.StarLocation;
import hellfirepvp.astralsorcery.common.lib.RegistriesAS;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** Runs under the loader stand-in, which loads the mod and applies its mixins. */
class AstralSorcerySelriTorTest {

    @Test
    void loadedModGivesRegisteredConstellationsTheirCharts() {
        BaseConstellation fornax = RegistriesAS.REGISTRY_CONSTELLATIONS.register(
                ResourceLocation.fromNamespaceAndPath("astralsorcery", "fornax"), new BaseConstellation());
        // List equality is ordered, so the chart must list these three stars in exactly this
        // order.
        assertEquals(List.of(new StarLocation(2, 13), new StarLocation(10, 17), new StarLocation(26, 13)),
                fornax.getStars());
    }
}
