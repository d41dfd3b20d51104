// Stand-in for Astral Sorcery's ConstellationHandler: the constellations active in a level's sky.
package hellfirepvp.astralsorcery.common.constellation.level;

import hellfirepvp.astralsorcery.common.constellation.BaseConstellation;

import java.util.List;

public class ConstellationHandler {

    private final List<BaseConstellation> active;

    public ConstellationHandler(List<BaseConstellation> active) {
        this.active = active;
    }

    public List<BaseConstellation> getActiveConstellations() {
        return active;
    }
}
