// Stand-in for Astral Sorcery's StarConnection: a line between two stars.
package hellfirepvp.astralsorcery.common.constellation.star;

public record StarConnection(StarLocation from, StarLocation to) {

    @Override
    public String toString() {
        return from + "-" + to;
    }
}
