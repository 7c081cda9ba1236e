package org.cytoscape.PINBPA.internal.task;

import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.cytoscape.PINBPA.internal.model.SNPgene;
import org.cytoscape.PINBPA.internal.ui.PlotDialog;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;
import org.rosuda.REngine.Rserve.RConnection;
import org.rosuda.REngine.Rserve.RserveException;

/**
 * Has R, through Rserve on this machine, draw a Manhattan plot of the genes in their order along
 * the genome, and shows it in a PlotDialog.
 */
public class callRManPlotTask extends AbstractTask {

	private final SNPgene[] geneList;
	private final boolean minBlockPvalue;
	private final double cutoff;

	public callRManPlotTask(SNPgene[] geneList, boolean minBlockPvalue, double cutoff) {
		this.geneList = geneList;
		this.minBlockPvalue = minBlockPvalue;
		this.cutoff = cutoff;
	}

	public String getTitle() {
		return "Manhattan plot";
	}

	/** Connects to Rserve on this machine, at its default port. */
	static RConnection connectR() throws Exception {
		try {
			// The no-argument RConnection connects to localhost at Rserve's default port.
			return new RConnection();
		} catch (RserveException e) {
			throw new Exception("Failed to connect to R: start Rserve on this machine (" + e.getMessage() + ").");
		}
	}

	/** Has R run the drawing into a PNG of the given size, and shows that image in a PlotDialog. */
	static void showPlot(RConnection conn, String drawing, int width, int height) throws Exception {
		// R writes the PNG to a temp file and closes the device so the file is complete. It then
		// reads the bytes back and deletes the file. The last expression, r, is the value eval
		// returns.
		byte[] png = conn.eval("f <- tempfile(tmpdir=tempdir(check=TRUE), fileext='.png'); png(f, width=" + width + ", height=" + height
				+ ", type='cairo'); " + drawing + "; invisible(dev.off()); "
				+ "r <- readBin(f, 'raw', file.info(f)$size); unlink(f); r").asBytes();
		// The dialog is the image plus 40 by 80, so a 900x500 plot gives a 940x580 dialog.
		PlotDialog dialog = new PlotDialog(false, ImageIO.read(new ByteArrayInputStream(png)), width + 40, height + 80);
		dialog.setVisible(true);
	}

	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		taskMonitor.setTitle("Drawing the Manhattan plot");
		taskMonitor.setStatusMessage("Calling R...");
		final int[] chr = new int[geneList.length];
		final double[] logp = new double[geneList.length];
		for (int i = 0; i < geneList.length; i++) {
			chr[i] = geneList[i].getChr();
			// The block P value is used only with the minimum setting on and only for a gene in a
			// block. A P value of MIN_PVALUE plots at 10.
			double p = minBlockPvalue && geneList[i].getBlockNum() > 0 ? geneList[i].getBlockPvalue() : geneList[i].getPvalue();
			logp[i] = -Math.log10(p);
		}
		RConnection conn = connectR();
		try {
			conn.assign("chr", chr);
			conn.assign("logp", logp);
			// Sent as a one-element vector so ylim can include the cutoff line. A cutoff of 0.05
			// gives h of about 1.301.
			conn.assign("h", new double[] { -Math.log10(cutoff) });
			// k numbers chromosomes by first appearance. Colours alternate by k, and each label
			// sits at the mean x of its chromosome. This needs each chromosome's genes to be one
			// contiguous run.
			showPlot(conn, "x <- seq_along(chr); k <- match(chr, unique(chr)); "
					+ "plot(x, logp, pch=20, col=c('steelblue', 'darkorange')[k %% 2 + 1], xaxt='n', "
					+ "ylim=c(0, max(logp, h)), xlab='Chromosome', ylab='-log10(P)', main='Manhattan plot'); "
					+ "axis(1, at=tapply(x, k, mean), labels=unique(chr)); abline(h=h, col='red', lty=2)", 900, 500);
		} finally {
			conn.close();
		}
		taskMonitor.setProgress(1.0);
	}
}
