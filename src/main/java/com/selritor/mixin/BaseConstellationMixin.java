/*
 * Replaces a constellation's stars and connections with a chart from StarCharts when one exists
 * for its registry key, by answering getStars and getStarConnections at their start. The chart is
 * looked up at most once per instance and held in two added fields. With no chart, both methods
 * run their own code. require = 0 lets loading go on even if either target method isn't found.
 */
package com.selritor.mixin;

import com.selritor.chart.StarChart;
import com.selritor.chart.StarCharts;

import hellfirepvp.astralsorcery.common.constellation.BaseConstellation;
import hellfirepvp.astralsorcery.common.constellation.star.StarConnection;
import hellfirepvp.astralsorcery.common.constellation.star.StarLocation;
import hellfirepvp.astralsorcery.common.lib.RegistriesAS;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BaseConstellation.class, remap = false)
public abstract class BaseConstellationMixin {

    @Unique
    private StarChart selritor$chart;

    @Unique
    private boolean selritor$charted;

    @Inject(method = "getStars", at = @At("HEAD"), cancellable = true, require = 0)
    private void selritor$stars(CallbackInfoReturnable<List<StarLocation>> cir) {
        StarChart chart = selritor$chart();
        // A null chart leaves cir untouched, so the original method body runs.
        if (chart != null) {
            cir.setReturnValue(chart.stars());
        }
    }

    @Inject(method = "getStarConnections", at = @At("HEAD"), cancellable = true, require = 0)
    private void selritor$lines(CallbackInfoReturnable<List<StarConnection>> cir) {
        StarChart chart = selritor$chart();
        if (chart != null) {
            cir.setReturnValue(chart.lines());
        }
    }

    @Unique
    private StarChart selritor$chart() {
        if (!selritor$charted) {
            try {
                // The cast goes through Object because at compile time this mixin class is not a
                // BaseConstellation.
                ResourceLocation key = RegistriesAS.REGISTRY_CONSTELLATIONS.getKey(
                        (BaseConstellation) (Object) this);
                // A null key leaves selritor$charted false, so the lookup is tried again on the
                // next call.
                if (key != null) {
                    selritor$chart = StarCharts.find(key);
                    selritor$charted = true;
                }
            } catch (Throwable t) {
                // After a failure the instance stops retrying and keeps a null chart, so its own
                // stars are used from then on.
                selritor$charted = true;
            }
        }
        return selritor$chart;
    }
}
