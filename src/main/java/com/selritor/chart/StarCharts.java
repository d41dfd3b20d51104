/*
 * Builds a fixed table of replacement star layouts for Astral Sorcery constellations, keyed by
 * registry path, and looks one up from a full resource location. Each entry is turned from raw
 * coordinate pairs and index pairs into StarLocation and StarConnection objects by chart, once,
 * while the CHARTS map is initialized. find is the only public entry point. It returns null for
 * any other namespace or any path without an entry, and BaseConstellationMixin treats null as
 * keeping the constellation's own layout.
 */
package com.selritor.chart;

import hellfirepvp.astralsorcery.common.constellation.star.StarConnection;
import hellfirepvp.astralsorcery.common.constellation.star.StarLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Hardcoded star charts for Astral Sorcery's constellations, keyed by
 * registry path. Each chart is a list of star grid coordinates and a list of
 * lines given as pairs of star indices.
 */
public final class StarCharts {

    /**
     * Checked before the path, so a constellation under another namespace gets no chart even if
     * its path matches a key here.
     */
    private static final String NAMESPACE = "astralsorcery";

    /**
     * Map.ofEntries yields an immutable map and throws during class initialization on a duplicate
     * key, so each path may appear only once. In each entry the first array lists the stars as
     * grid coordinate pairs in index order, and the second lists lines as pairs of indices into
     * that first array. For armara, {0, 3} joins the star at {8, 3} to the one at {12, 13}.
     */
    private static final Map<String, StarChart> CHARTS = Map.ofEntries(
            Map.entry("aevitas", chart(
                    new int[][] {
                            {2, 13}, {2, 19},
                            {12, 15},
                            {12, 21},
                            {18, 15},
                            {16, 9},
                            {8, 15},
                            {16, 13},
                            {14, 17},
                            {22, 15},
                            {26, 11},
                            {26, 13},
                            {24, 11},
                            {6, 19}
                    },
                    new int[][] {
                            {0, 6}, {1, 13}, {2, 4}, {2, 6}, {2, 13},
                            {3, 8}, {4, 7}, {4, 8}, {4, 9}, {5, 7},
                            {9, 11}, {9, 12}, {10, 11}, {10, 12}
                    })),
            Map.entry("armara", chart(
                    new int[][] {
                            {8, 3}, {16, 11}, {20, 27}, {12, 13}
                    },
                    new int[][] {
                            {0, 1}, {0, 3}, {1, 2}, {2, 3}
                    })),
            Map.entry("discidia", chart(
                    new int[][] {
                            {22, 3}, {18, 9}, {8, 11}, {10, 13}, {4, 13},
                            {6, 17}, {20, 17}, {24, 17}, {18, 23}, {20, 27}
                    },
                    new int[][] {
                            {0, 1}, {1, 3}, {1, 6}, {2, 3}, {2, 4},
                            {3, 5}, {3, 6}, {4, 5}, {5, 8}, {6, 7},
                            {6, 8}, {7, 8}, {8, 9}
                    })),
            Map.entry("evorsio", chart(
                    new int[][] {
                            {20, 15}, {2, 7}, {26, 19}, {26, 23}
                    },
                    new int[][] {
                            {0, 1}, {0, 2}, {2, 3}
                    })),
            Map.entry("vicio", chart(
                    new int[][] {
                            {14, 5}, {4, 5}, {10, 7}, {2, 9}, {6, 11},
                            {4, 11}, {16, 13}, {2, 13}, {26, 15}, {24, 15},
                            {22, 15}, {8, 17}, {20, 19}, {8, 23}, {18, 23},
                            {16, 25}
                    },
                    new int[][] {
                            {0, 2}, {1, 2}, {2, 4}, {2, 6}, {3, 5},
                            {4, 5}, {5, 7}, {5, 11}, {6, 10}, {6, 12},
                            {8, 9}, {9, 10}, {11, 13}, {11, 14}, {13, 15}
                    })),
            Map.entry("lucerna", chart(
                    new int[][] {
                            {20, 13}, {12, 9}, {10, 7}, {14, 3}, {10, 23},
                            {12, 27}, {4, 27}, {14, 19}, {24, 11}, {16, 9}
                    },
                    new int[][] {
                            {0, 7}, {0, 8}, {1, 2}, {1, 3}, {1, 9},
                            {2, 3}, {4, 5}, {4, 6}, {4, 9}, {5, 7}, {8, 9}
                    })),
            Map.entry("mineralis", chart(
                    new int[][] {
                            {4, 5}, {2, 9}, {14, 11}, {14, 13}, {16, 15},
                            {20, 17}, {24, 19}, {26, 19}, {18, 21}, {24, 25}
                    },
                    new int[][] {
                            {0, 2}, {1, 3}, {2, 4}, {3, 4}, {4, 5},
                            {5, 6}, {6, 8}, {7, 9}
                    })),
            Map.entry("horologium", chart(
                    new int[][] {
                            {4, 3}, {24, 11}, {24, 13}, {20, 21}, {20, 27},
                            {24, 17}
                    },
                    new int[][] {
                            {0, 1}, {1, 2}, {2, 5}, {3, 4}, {3, 5}
                    })),
            Map.entry("octans", chart(
                    new int[][] {
                            {10, 7}, {8, 9}, {10, 11}, {6, 15}, {4, 19},
                            {10, 19}, {24, 21}, {20, 21}, {6, 21}, {22, 21},
                            {26, 23}, {2, 23}, {22, 23}, {24, 23}
                    },
                    new int[][] {
                            {0, 1}, {0, 2}, {1, 2}, {2, 3}, {3, 4},
                            {4, 11}, {5, 7}, {5, 8}, {6, 9}, {6, 10},
                            {7, 9}, {8, 11}, {9, 12}, {10, 13}, {12, 13}
                    })),
            Map.entry("bootes", chart(
                    new int[][] {
                            {14, 3}, {16, 3}, {16, 7}, {10, 11}, {14, 11},
                            {8, 15}, {14, 17}, {12, 19}, {16, 23}, {20, 23},
                            {12, 27}
                    },
                    new int[][] {
                            {0, 1}, {0, 2}, {1, 2}, {2, 4}, {3, 4},
                            {3, 5}, {4, 6}, {5, 7}, {6, 8}, {7, 8},
                            {8, 9}, {8, 10}
                    })),
            Map.entry("fornax", chart(
                    new int[][] {
                            {2, 13}, {10, 17}, {26, 13}
                    },
                    new int[][] {
                            {0, 1}, {1, 2}
                    })),
            Map.entry("pelotrio", chart(
                    new int[][] {
                            {12, 3}, {12, 17}, {20, 27}, {12, 13}, {8, 23}
                    },
                    new int[][] {
                            {0, 3}, {1, 2}, {1, 3}, {1, 4}
                    }))
    );

    /**
     * Holds only static lookups; no instances are made.
     */
    private StarCharts() {}

    /** The banked Astral Sorcery chart for the constellation, or null. */
    public static StarChart find(ResourceLocation constellation) {
        // Compares the namespace alone, so two keys with the same path under different namespaces
        // never share a chart.
        if (!NAMESPACE.equals(constellation.getNamespace())) {
            return null;
        }
        // Map.get returns null for a path with no entry, and callers must treat that as no
        // replacement.
        return CHARTS.get(constellation.getPath());
    }

    /**
     * Creates the stars first so that each line can refer to the very StarLocation objects in the
     * star list, fetched by index, rather than to new objects with equal coordinates. Every link
     * index must lie within points. Otherwise stars.get throws IndexOutOfBoundsException, and
     * because this runs inside the CHARTS initializer, the whole class fails to initialize.
     */
    private static StarChart chart(int[][] points, int[][] links) {
        List<StarLocation> stars = new ArrayList<>(points.length);
        for (int[] point : points) {
            // Only the first two values of each point are read and passed to StarLocation in that
            // order; any further values are ignored.
            stars.add(new StarLocation(point[0], point[1]));
        }
        List<StarConnection> lines = new ArrayList<>(links.length);
        for (int[] link : links) {
            // Pairs are used exactly as written, with no check for reversed or repeated pairs, so
            // each pair becomes its own connection.
            lines.add(new StarConnection(stars.get(link[0]), stars.get(link[1])));
        }
        // List.copyOf returns unmodifiable lists, so a caller that tries to change the lists
        // handed out by getStars or getStarConnections gets UnsupportedOperationException. The
        // element objects are kept, so every line still points at entries of the star list.
        return new StarChart(List.copyOf(stars), List.copyOf(lines));
    }
}
