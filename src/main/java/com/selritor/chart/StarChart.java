package com.selritor.chart;

import hellfirepvp.astralsorcery.common.constellation.star.StarConnection;
import hellfirepvp.astralsorcery.common.constellation.star.StarLocation;

import java.util.List;

/**
 * The star layout and connecting lines of one constellation.
 */
public record StarChart(List<StarLocation> stars, List<StarConnection> lines) {}
