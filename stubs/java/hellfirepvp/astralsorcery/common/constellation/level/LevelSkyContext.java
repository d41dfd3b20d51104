// Stand-in for Astral Sorcery's LevelSkyContext: the sky state of one level.
package hellfirepvp.astralsorcery.common.constellation.level;

public class LevelSkyContext {

    private final ConstellationHandler constellationHandler;

    public LevelSkyContext(ConstellationHandler constellationHandler) {
        this.constellationHandler = constellationHandler;
    }

    public ConstellationHandler getConstellationHandler() {
        return constellationHandler;
    }
}
