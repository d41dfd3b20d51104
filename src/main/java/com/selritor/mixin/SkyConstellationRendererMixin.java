/*
 * Intercepts the getPositions call inside the renderer's buildConstellationMappings and returns
 * the list from SkyPositions.resolve instead. The loader's own list and debug flag are passed
 * along, together with the Level argument of buildConstellationMappings, so debug rendering and
 * any failure keep the loader's positions. require = 0 skips the redirect when the call isn't
 * found.
 */
package com.selritor.mixin;

import com.selritor.client.SkyPositions;

import hellfirepvp.astralsorcery.client.sky.constellation.SkyConstellationPosition;
import hellfirepvp.astralsorcery.client.sky.constellation.SkyConstellationPositionLoader;
import hellfirepvp.astralsorcery.client.sky.constellation.SkyConstellationRenderer;

import java.util.List;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = SkyConstellationRenderer.class, remap = false)
public abstract class SkyConstellationRendererMixin {

    @Redirect(method = "buildConstellationMappings",
            at = @At(value = "INVOKE",
                    target = "Lhellfirepvp/astralsorcery/client/sky/constellation/SkyConstellationPositionLoader;getPositions()Ljava/util/List;"),
            require = 0)
    private static List<SkyConstellationPosition> selritor$positions(
            SkyConstellationPositionLoader loader, Level level) {
        return SkyPositions.resolve(loader.getPositions(), loader.renderDebug(), level);
    }
}
