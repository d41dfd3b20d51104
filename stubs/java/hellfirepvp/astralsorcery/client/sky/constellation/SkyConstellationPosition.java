// Stand-in for Astral Sorcery's SkyConstellationPosition: where a constellation sits in the sky.
package hellfirepvp.astralsorcery.client.sky.constellation;

public record SkyConstellationPosition(float x, float y) {

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
