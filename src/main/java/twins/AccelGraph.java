package twins;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

class AccelGraph {
	/*
	 * The <code>AccelGraph</code> class implements a dynamic graph which displays
	 * the acceleration of the traveller versus clock time.
	 */

	// Parameters :

	private final Color col;
	private final Color x_col;
	private final String name;
	private final String x_legend;

	private final String y_legend;
	private int x0, y0, w, h;
	private int L, H;
	private int X0, Y0, Yrun;
	private double maxA = 2; // max acceleration
	private double dT, dA;

	private double rInc = 0;
	private double maxT = 10;

	/*
	 * The <code>AccelGraph</code> constructor.
	 * 
	 * @param c The drawing colour for the graph.
	 * 
	 * @param title The name of the graph.
	 * 
	 * @param xPos The x position on the screen for the graph.
	 * 
	 * @param yPos The y position on the screen for the graph.
	 * 
	 * @param w The width in pixels of the graph.
	 * 
	 * @param h The height in pixels of the graph.
	 * 
	 * @param x_leg The legend displayed for the time axis.
	 * 
	 * @param x_col The color used for drawing the time axis legend.
	 * 
	 * @param y_leg The legend displayed for the acceleration axis.
	 */
	public AccelGraph(Color c, String title, int xPos, int yPos, int w, int h,
			String x_leg, Color x_col, String y_leg) {
		col = c;
		this.x_col = x_col;
		name = title;
		x_legend = x_leg;
		y_legend = y_leg;
		x0 = xPos;
		y0 = yPos;
		this.w = w;
		this.h = h;

		// The plot area leaves 75 px on each side and 50 px above and below; for w = 600 and h =
		// 400, L = 450 and H = 300.
		L = this.w - 150;
		H = this.h - 100;
		X0 = x0 + 75;
		Y0 = y0 + 50;
		// The burn bar row sits 25 px below the bottom of the plot area.
		Yrun = Y0 + H + 25;

	}

	/*
	 * Set the maximum acceleration and integration time displayed within the graph.
	 * 
	 * @param a The maximum acceleration for the y axis in c per year.
	 * 
	 * @param m The maximum integration time for the x axis in years.
	 */
	public void setAccel(double a, double m) {
		maxA = a;
		maxT = m;
	}

	// Set the graph initial settings for a complete restart.
	public void reset() {
		maxA = 1;
		maxT = 10;
	}

	/*
	 * The <code>paint</code> method for the AccelGraph.
	 * 
	 * @param g The graphics context
	 * 
	 * @param xPos The x position on the screen for the graph.
	 * 
	 * @param yPos The y position on the screen for the graph.
	 * 
	 * @param w The width in pixels of the graph.
	 * 
	 * @param h The height in pixels of the graph.
	 * 
	 * @param accel The table of traveller accelerations.
	 * 
	 * @param t The table of traveller clock times corresponding to the
	 * accelerations.
	 * 
	 * @param runningL The table of whether the left rocket is on or not.
	 * 
	 * @param runningR The table of whether the right rocket is on or not.
	 * 
	 * @param last The last index to display within the table.
	 */
	public void paint(Graphics g, int xPos, int yPos, int w, int h,
			double[] accel, double[] t, boolean[] runningL, boolean[] runningR,
			int last) {
		int i, n;
		n = 8;
		int Y1, x, y, fd;
		double yInc;
		NumberFormat nf;

		// Layout is recomputed on every paint because the caller can move or resize the graph;
		// these formulas must stay the same as the constructor's.
		x0 = xPos;
		y0 = yPos;
		this.w = w;
		this.h = h;
		L = this.w - 150;
		H = this.h - 100;
		X0 = x0 + 75;
		Y0 = y0 + 50;
		Yrun = Y0 + H + 25;

		nf = NumberFormat.getInstance(Locale.ENGLISH);
		nf.setMinimumFractionDigits(1);
		nf.setMaximumFractionDigits(1);

		// dT is years per pixel along the time axis; maxT = 10 and L = 449 give 10 / 450 ≈ 0.022 y
		// per pixel.
		dT = maxT / (1 + L);

		// blank accelgraph
		g.setColor(Color.white);
		g.fillRect(x0, y0, this.w, this.h);
		g.setColor(Color.black);
		g.drawRect(x0, y0, this.w, this.h);

		// Plot name
		g.setFont(new Font("Monospaced", Font.BOLD, 14));
		g.setColor(col);
		g.drawString(name, X0, y0 + 15);

		g.setFont(new Font("Monospaced", Font.BOLD, 12));
		g.setColor(col);
		g.drawString(y_legend, X0 + 10, Y0 - 17);
		g.setFont(new Font("Monospaced", Font.PLAIN, 12));
		g.setColor(Color.black);
		g.drawString("[c/y]", X0 - 45, Y0 - 18);

		// Set graph characteristics.
		Y1 = Y0 + H / 2;

		// maxA is rounded up to the next 1, 2, 5 step and capped at 2, and the field is
		// overwritten. fd is the number of fraction digits for the axis labels at that scale.
		if (maxA <= 0.01) {
			maxA = 0.01;
			fd = 4;
		} else if (maxA <= 0.02) {
			maxA = 0.02;
			fd = 3;
		} else if (maxA <= 0.05) {
			maxA = 0.05;
			fd = 4;
		} else if (maxA <= 0.1) {
			maxA = 0.1;
			fd = 3;
		} else if (maxA <= 0.2) {
			maxA = 0.2;
			fd = 2;
		} else if (maxA <= 0.5) {
			maxA = 0.5;
			fd = 3;
		} else if (maxA <= 1.0) {
			maxA = 1.0;
			fd = 2;
		} else {
			maxA = 2.0;
			fd = 1;
		}

		// Eight rows run from +maxA at the top to -maxA at the bottom. With maxA = 1 the label
		// step rInc is 0.25, and with H = 300, dA = 2 / 301 c/y per pixel.
		yInc = (double) H / n;
		rInc = 2 * maxA / n;
		dA = 2.0 * maxA / (1 + H);

		// plot gridlines.
		g.setColor(Color.LIGHT_GRAY);
		for (i = 1; i < 8; i++) {
			x = X0 + i * L / 8;
			g.drawLine(x, Y0 - 5, x, Y0 + H + 5);
		}
		g.setColor(Color.black);
		g.drawLine(X0 + L, Y0 - 5, X0 + L, Y0 + H + 5);

		if (maxT < 100) {
			nf.setMinimumFractionDigits(2);
			nf.setMaximumFractionDigits(2);
		} else {
			nf.setMinimumFractionDigits(1);
			nf.setMaximumFractionDigits(1);
		}
		g.setColor(Color.darkGray);
		for (i = 0; i <= 8; i++) {
			x = X0 + i * L / 8;
			g.drawString(nf.format(i * (maxT / 8.0)), x - 10, Y0 + H + 17);
		}

		// Labels move 6 px left for each extra fraction digit, and negative values move a further
		// 6 px to leave room for the sign.
		int xB = 6 * (fd - 1);
		nf.setMinimumFractionDigits(fd);
		nf.setMaximumFractionDigits(fd);
		for (i = 0; i <= n; i++) {
			g.setColor(Color.LIGHT_GRAY);
			y = Y0 + (int) (yInc * i);
			g.drawLine(X0 - 5, y, X0 + L, y);
			g.setColor(Color.darkGray);
			if ((maxA - i * rInc) >= 0)
				g.drawString(nf.format(maxA - i * rInc), X0 - 35 - xB, y + 5);
			else
				g.drawString(nf.format(maxA - i * rInc), X0 - 41 - xB, y + 5);
		}

		// plot axes.
		g.setColor(Color.BLACK);
		g.drawLine(X0 - 5, Y1, X0 + L + 55, Y1);
		g.drawLine(X0 - 5, Y1 + 1, X0 + L + 55, Y1 + 1);
		g.drawLine(X0 + L + 45, Y1 - 4, X0 + L + 55, Y1 - 1);
		g.drawLine(X0 + L + 45, Y1 - 3, X0 + L + 53, Y1 - 1);
		g.drawLine(X0 + L + 45, Y1 + 3, X0 + L + 55, Y1);
		g.drawLine(X0 + L + 45, Y1 + 2, X0 + L + 53, Y1);
		g.drawLine(X0, Y0 + H + 5, X0, Y0 - 30);
		g.drawLine(X0 + 1, Y0 + H + 5, X0 + 1, Y0 - 30);
		g.drawLine(X0 - 3, Y0 - 20, X0, Y0 - 30);
		g.drawLine(X0 - 2, Y0 - 20, X0, Y0 - 28);
		g.drawLine(X0 + 4, Y0 - 20, X0 + 1, Y0 - 30);
		g.drawLine(X0 + 3, Y0 - 20, X0 + 1, Y0 - 28);

		g.setColor(Color.black);
		g.drawString("Burning:", X0 - 60, Yrun + 5);
		g.drawString("[y]", X0 + L + 20, Y1 + 14);

		g.setFont(new Font("Monospaced", Font.BOLD, 12));
		g.setColor(x_col);
		g.drawString(x_legend, X0 + L + 10, Y1 - 7);

		// now blank the name etc. and re-write it.
		if (Math.abs(accel[last]) <= 0.1)
			fd = 4;
		else
			fd = 3;
		nf.setMinimumFractionDigits(fd);
		nf.setMaximumFractionDigits(fd);

		// Blank the legend
		g.setColor(Color.white);
		g.fillRect(X0, y0 + 2, L, 20);

		// plot name.

		g.setFont(new Font("Monospaced", Font.BOLD, 14));
		g.setColor(Color.white);
		// This wider blank also covers the longer title that now carries the current value.
		g.fillRect(X0, y0 + 2, L + 70, 20);
		g.setColor(col);

		if (this.w < 500)
			g.setFont(new Font("Monospaced", Font.BOLD, 12));
		else
			g.setFont(new Font("Monospaced", Font.BOLD, 14));

		g.drawString(name + " = " + nf.format(accel[last]) + " c/y", X0, y0 + 15);

		// now draw the graph.
		g.setColor(col);

		// Only every 10th sample is drawn, from sample 0. k + n stays below last, so nothing is
		// drawn unless last exceeds 10.
		n = 10;
		for (int k = 0; k < (last - n); k = k + n) {
			// acceleration graph
			g.setColor(col);
			// When the current acceleration is not positive, pixel offsets drop half a pixel
			// before the int cast truncates toward zero.
			if (accel[last] > 0)
				g.drawLine(X0 + (int) (t[k] / dT),
						Y0 + (int) ((maxA - accel[k]) / dA),
						X0 + (int) (t[k + n] / dT),
						Y0 + (int) ((maxA - accel[k + n]) / dA));

			else
				g.drawLine(X0 + (int) (t[k] / dT),
						Y0 + (int) ((maxA - accel[k]) / dA - .5),
						X0 + (int) (t[k + n] / dT),
						Y0 + (int) ((maxA - accel[k + n]) / dA - .5));

			// The left burn takes precedence; if both flags are set only the left colour is shown.
			// Each bar is 5 px thick.
			if (runningL[k]) { // left rocket running
								// burning
				// bar below graph.
				g.setColor(TwinPanel.leftBurnCol);
				g.drawLine(X0 + (int) (t[k] / dT), Yrun,
						X0 + (int) (t[k + n] / dT), Yrun);
				g.drawLine(X0 + (int) (t[k] / dT), Yrun + 1,
						X0 + (int) (t[k + n] / dT), Yrun + 1);
				g.drawLine(X0 + (int) (t[k] / dT), Yrun + 2,
						X0 + (int) (t[k + n] / dT), Yrun + 2);
				g.drawLine(X0 + (int) (t[k] / dT), Yrun + 3,
						X0 + (int) (t[k + n] / dT), Yrun + 3);
				g.drawLine(X0 + (int) (t[k] / dT), Yrun + 4,
						X0 + (int) (t[k + n] / dT), Yrun + 4);
			} else if (runningR[k]) { // Right rocket running.
										// burning
				// bar below graph.
				g.setColor(TwinPanel.rightBurnCol);
				g.drawLine(X0 + (int) (t[k] / dT), Yrun,
						X0 + (int) (t[k + n] / dT), Yrun);
				g.drawLine(X0 + (int) (t[k] / dT), Yrun + 1,
						X0 + (int) (t[k + n] / dT), Yrun + 1);
				g.drawLine(X0 + (int) (t[k] / dT), Yrun + 2,
						X0 + (int) (t[k + n] / dT), Yrun + 2);
				g.drawLine(X0 + (int) (t[k] / dT), Yrun + 3,
						X0 + (int) (t[k + n] / dT), Yrun + 3);
				g.drawLine(X0 + (int) (t[k] / dT), Yrun + 4,
						X0 + (int) (t[k + n] / dT), Yrun + 4);
			}

		}

	}
}
