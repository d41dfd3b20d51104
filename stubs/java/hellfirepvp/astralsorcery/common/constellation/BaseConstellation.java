// Stand-in for Astral Sorcery's BaseConstellation: a constellation with a small layout of its own.
package hellfirepvp.astralsorcery.common.constellation;

import hellfirepvp.astralsorcery.common.constellation.star.StarConnection;
import hellfirepvp.astralsorcery.common.constellation.star.StarLocation;

import java.util.List;

public class BaseConstellation {

    private final List<StarLocation> stars = List.of(new StarLocation(1, 1), new StarLocation(5, 3));
    private final List<StarConnection> connections = List.of(new StarConnection(stars.get(0), stars.get(1)));

    public List<StarLocation> getStars() {
        return stars;
    }

    public List<StarConnection> getStarConnections() {
        return connections;
    }
}
