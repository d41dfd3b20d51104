// Stand-in for Astral Sorcery's registries: the constellation registry, keyed by ResourceLocation.
package hellfirepvp.astralsorcery.common.lib;

import hellfirepvp.astralsorcery.common.constellation.BaseConstellation;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class RegistriesAS {

    public static final Constellations REGISTRY_CONSTELLATIONS = new Constellations();

    public static final class Constellations {

        private final Map<ResourceLocation, BaseConstellation> byKey = new LinkedHashMap<>();

        public BaseConstellation register(ResourceLocation key, BaseConstellation constellation) {
            // A repeated key silently replaces the earlier entry here; Minecraft's registries
            // reject a key already held.
            byKey.put(key, constellation);
            return constellation;
        }

        public BaseConstellation get(ResourceLocation key) {
            return byKey.get(key);
        }

        public ResourceLocation getKey(BaseConstellation constellation) {
            for (var entry : byKey.entrySet()) {
                if (entry.getValue() == constellation) {
                    return entry.getKey();
                }
            }
            return null;
        }
    }
}
