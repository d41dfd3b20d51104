// Stand-in for Astral Sorcery's LevelSkyHandler: the sky context of each level that has one.
package hellfirepvp.astralsorcery.common.constellation.level;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;

public final class LevelSkyHandler {

    private static final Map<Level, LevelSkyContext> CONTEXTS = new WeakHashMap<>();

    public static void setContext(Level level, LevelSkyContext context) {
        CONTEXTS.put(level, context);
    }

    public static Optional<LevelSkyContext> getContext(Level level) {
        return Optional.ofNullable(CONTEXTS.get(level));
    }
}
