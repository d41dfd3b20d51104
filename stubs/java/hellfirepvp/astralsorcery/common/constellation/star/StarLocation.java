// Stand-in for Astral Sorcery's StarLocation: one star's cell on the constellation grid.
package hellfirepvp.astralsorcery.common.constellation.star;

public record StarLocation(int x, int y) {

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
