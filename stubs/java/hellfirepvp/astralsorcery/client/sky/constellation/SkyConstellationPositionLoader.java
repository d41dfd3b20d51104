// Stand-in for Astral Sorcery's SkyConstellationPositionLoader: the sky slots it loaded, and
// whether debug rendering is on.
package hellfirepvp.astralsorcery.client.sky.constellation;

import java.util.List;

public class SkyConstellationPositionLoader {

    private final List<SkyConstellationPosition> positions;
    private final boolean debug;

    public SkyConstellationPositionLoader(List<SkyConstellationPosition> positions, boolean debug) {
        this.positions = positions;
        this.debug = debug;
    }

    public List<SkyConstellationPosition> getPositions() {
        return positions;
    }

    public boolean renderDebug() {
        return debug;
    }
}
