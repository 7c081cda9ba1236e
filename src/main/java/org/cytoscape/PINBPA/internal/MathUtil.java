package org.cytoscape.PINBPA.internal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.distribution.NormalDistribution;

/**
 * P value bounds, the standard normal quantile and sorting a map by its values.
 */
public class MathUtil {

	/** Replaces a P value of exactly 0, so that every P value has a finite z-score. */
	public static final double MIN_PVALUE = 1.0E-10;
	/** Replaces a P value of exactly 1 before z = xnormi(1 - p), so that xnormi never gets 0. */
	public static final double MAX_PVALUE = 1.0 - MIN_PVALUE;

	/**
	 * One standard normal (mean 0, sd 1) is shared by every call of xnormi.
	 */
	private static final NormalDistribution NORMAL = new NormalDistribution();

	/**
	 * The standard normal quantile: the z with P(Z <= z) = p.
	 */
	public static double xnormi(double p) {
		// Examples: p = 0.975 gives about 1.959964, and p = 0.5 gives 0. p = 0 gives negative
		// infinity and p = 1 gives positive infinity, which is why MIN_PVALUE and MAX_PVALUE
		// exist.
		return NORMAL.inverseCumulativeProbability(p);
	}

	/**
	 * A copy of the map whose iteration order is by value, highest first.
	 */
	public static <K, V extends Comparable<V>> Map<K, V> sortByValues(Map<K, V> map) {
		List<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>(map.entrySet());
		// List.sort is stable, so entries with equal values keep the map's own order.
		entries.sort(Map.Entry.<K, V>comparingByValue().reversed());
		// The LinkedHashMap keeps insertion order, which is the sorted order.
		Map<K, V> sorted = new LinkedHashMap<K, V>();
		for (Map.Entry<K, V> entry : entries)
			sorted.put(entry.getKey(), entry.getValue());
		return sorted;
	}
}
