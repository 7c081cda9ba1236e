package org.cytoscape.PINBPA.internal.model;

/**
 * One gene of a VEGAS result: its position, P value and best SNP, and the block it falls in.
 * Records sort by chromosome, then start position, and are equal when their gene symbols are.
 */
public class SNPgene implements Comparable<SNPgene> {

	private final String gene;
	private final int chr;
	private final int start;
	private final int end;
	private final double pvalue;
	private final int numSNPs;
	private final String bestSNP;
	private final double snpPvalue;
	/** 0 while the gene is in no block. */
	private int blockNum;
	private double blockPvalue;

	public SNPgene(String gene, int chr, int start, int end, double pvalue, int numSNPs, String bestSNP, double snpPvalue) {
		this.gene = gene;
		this.chr = chr;
		this.start = start;
		this.end = end;
		this.pvalue = pvalue;
		this.numSNPs = numSNPs;
		this.bestSNP = bestSNP;
		this.snpPvalue = snpPvalue;
		// A new gene starts in no block, with its block P value equal to its own P value.
		resetBlockInfo();
	}

	public String getGene() {
		return gene;
	}

	public int getChr() {
		return chr;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public double getPvalue() {
		return pvalue;
	}

	public double getSNPPvalue() {
		return snpPvalue;
	}

	public int getBlockNum() {
		return blockNum;
	}

	public double getBlockPvalue() {
		return blockPvalue;
	}

	/**
	 * Block number 0 means no block. scrollTablePanel shows empty block cells for it.
	 */
	public void setBlock(int blockNum, double blockPvalue) {
		this.blockNum = blockNum;
		this.blockPvalue = blockPvalue;
	}

	/** Takes the gene out of its block: block number 0, block P value its own P value. */
	public void resetBlockInfo() {
		setBlock(0, pvalue);
	}

	/**
	 * Two genes at the same chromosome and start compare as 0 even when their symbols differ. A
	 * sorted set or map keyed by this order keeps only one of them.
	 */
	public int compareTo(SNPgene o) {
		if (chr != o.chr)
			return Integer.compare(chr, o.chr);
		return Integer.compare(start, o.start);
	}

	@Override
	public boolean equals(Object o) {
		// Two records with the same gene symbol are equal, so a hash set or map keeps one of them.
		return o instanceof SNPgene && gene.equals(((SNPgene) o).gene);
	}

	@Override
	public int hashCode() {
		return gene.hashCode();
	}
}
