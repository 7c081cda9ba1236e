/*
 * Shows a plot image in a dialog and lets the user save it as JPG, PNG or BMP through a File menu.
 * The constructor stores the image and builds an inner canvas that waits for the image to load and
 * then paints it. The canvas is laid out to fill the dialog. Each menu item's event goes to
 * actionPerformed, which asks for a target path with a save dialog and passes it, with a format
 * name, to SaveImageAsFile. That method redraws the stored image into an RGB buffer and writes it
 * with ImageIO.
 */
package org.cytoscape.PINBPA.internal.ui;

import java.awt.Canvas;
import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class PlotDialog extends JDialog implements ActionListener
{
	
	private plotCanvas canvas;
	private JMenu menu;
	private JMenuBar menuBar;
	private JMenuItem menuJPG;
	private JMenuItem menuPNG;
	private JMenuItem menuBMP;
	private JPanel panel;
	private boolean cancelled;
	/**
	 * The same image given to the canvas, kept so the save path can redraw it at its own width and
	 * height.
	 */
	private Image rimage;
	
	public PlotDialog(boolean modal, Image img, int Xsize, int Ysize)
	{
		setModal(modal);
		// Set here and only read through isCancelled.
		cancelled = true;
		rimage = img;
		// The canvas must exist before initComponents runs, because the layout there adds it. Its
		// constructor also waits for the image to load, so the sizes read from rimage when saving
		// are known.
		canvas = new plotCanvas(img);
        initComponents();
        
        this.setTitle("R Plotting Dialog");
        // Xsize and Ysize size the whole dialog, not the image; the canvas stretches within it but
        // the picture is drawn unscaled from its top-left corner.
        this.setSize(new java.awt.Dimension(Xsize, Ysize));
        // Closing the window releases the dialog instead of only hiding it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}
      
    private void initComponents() {
    	
        panel = new javax.swing.JPanel();
        menuBar = new javax.swing.JMenuBar();
        menu = new javax.swing.JMenu("File");
        this.menuBar.add(menu);
        menuJPG = new javax.swing.JMenuItem("Save as JPG file");
        menu.add(menuJPG);
        menuPNG = new javax.swing.JMenuItem("Save as PNG file");
        menu.add(menuPNG);
        menuBMP = new javax.swing.JMenuItem("Save as BMP file");
        menu.add(menuBMP);
        
        // The dialog is the single listener for all three items; actionPerformed tells them apart
        // by comparing the event source with each field.
        menuJPG.addActionListener(this);
        menuPNG.addActionListener(this);
        menuBMP.addActionListener(this);
        
        this.setJMenuBar(menuBar);
        
        
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(panel);
        panel.setLayout(layout);
        // The canvas has container gaps on both sides and a maximum size of Short.MAX_VALUE, so it
        // grows with the dialog horizontally here and vertically in the matching group below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(canvas, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(canvas, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        
        this.add(panel);
    }
    
    /**
     * return the cancelled state of this modal dialog
     *
     * @return the cancelled flag
     */
    public boolean isCancelled() {
        return cancelled;
    }
    
    public void actionPerformed(ActionEvent evt) {
		// Only menu item sources are handled; any other source falls through without effect.
		Object _actionObject = evt.getSource();
		if(_actionObject instanceof JMenuItem)
		{
			JMenuItem _menu = (JMenuItem) _actionObject;
			
			// One save dialog is built per event; a FileDialog is modal, so setVisible(true)
			// blocks until the user confirms or cancels.
			FileDialog fDialog = new FileDialog(this, "Save", FileDialog.SAVE);
			if(_menu == this.menuJPG)
			{
				// The pattern is only the pre-filled name; the confirmed name is used as typed,
				// with no extension added.
				fDialog.setFile("*.jpg");
				fDialog.setVisible(true);
				// getFile and getDirectory still return the user's choice after dispose, so the
				// dialog can be released first.
				fDialog.dispose();
				// the dialog was cancelled
				if(fDialog.getFile() == null)
					return;
				// The path is the plain concatenation of the directory string and the file name,
				// with no separator inserted between them.
				String path = fDialog.getDirectory()+fDialog.getFile();
				try
				{
					File savef = new File(path);
					SaveImageAsFile(savef,"jpg");
				}
				catch(Exception ex)
				{
					// A failed write is only printed to the error stream; the plot dialog stays
					// open and the user is not told.
					ex.printStackTrace();
				}
			}
			else if(_menu == this.menuPNG)
			{
				// Same steps as the JPG branch, with the png format name passed to the writer.
				fDialog.setFile("*.png");
				fDialog.setVisible(true);
				fDialog.dispose();
				if(fDialog.getFile() == null)
					return;
				String path = fDialog.getDirectory()+fDialog.getFile();
				try
				{
					File savef = new File(path);
					SaveImageAsFile(savef,"png");
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else if(_menu == this.menuBMP)
			{
				// Same steps again, with the bmp format name.
				fDialog.setFile("*.bmp");
				fDialog.setVisible(true);
				fDialog.dispose();
				if(fDialog.getFile() == null)
					return;
				String path = fDialog.getDirectory()+fDialog.getFile();
				try
				{
					File savef = new File(path);
					SaveImageAsFile(savef,"bmp");
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}
    
    private void SaveImageAsFile(File f, String format)
			throws Exception {
		// ImageIO writes a RenderedImage, so the image is redrawn into a buffer. TYPE_INT_RGB has
		// no alpha, which lets the same buffer be encoded as JPG and BMP as well as PNG. Width and
		// height come from the stored image; the canvas constructor has already waited for it to
		// load.
		BufferedImage bi = new BufferedImage(rimage.getWidth(null),rimage.getHeight(null),BufferedImage.TYPE_INT_RGB);
        
		Graphics2D g2 = bi.createGraphics();
        g2.drawImage(rimage, 0, 0, null);
        // Releases the graphics context once drawing is done and before the buffer is encoded.
        g2.dispose(); 
		ImageIO.write(bi, format, f);
	}
    
    /**
     * Canvas that holds the plot image and paints it at its natural size.
     */
    class plotCanvas extends Canvas
	{
		Image img;
		public plotCanvas(Image img)
		{
			this.img = img;
			// The tracker blocks this constructor until image 0 has loaded, so getWidth and
			// getHeight below return real sizes instead of -1; an interruption is only printed.
			MediaTracker mediaTracker = new MediaTracker(this); 
		    mediaTracker.addImage(this.img, 0); 
		    try
		    { 
		      mediaTracker.waitForID(0); 
		    }
		    catch(Exception e)
		    {
		    	e.printStackTrace();
		    }
		    this.setSize(this.img.getWidth(null), this.img.getHeight(null));
		}
		
		public void paint (Graphics g) 
		{ 
			    // Drawn at the origin with no scaling, so a dialog smaller than the image crops
			    // the right and bottom edges.
			    g.drawImage(this.img, 0, 0, null); 
	    }

	}
	
}
