package twins;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

class Clock {
	/*
	 * The <code>Clock</code> class implements a clock which shows the time in
	 * years.
	 */

	// Parameters

	private double time = 0;
	/**
	 * timeScale is the number of years for one full turn of the dial, kept a multiple of 4 by
	 * setScale.
	 */
	private int timeScale = 24;
	private final String name;
	private final Color bCol;
	private final NumberFormat nf1;
	private final NumberFormat nf2;
	private final int w = 90;
	private final int h = 100;
	private int x0;
	private int y0;

	/**
	 * Constructs a Clock of the specified title, color, at the specified position.
	 * 
	 * @param title
	 *            The name to give for the clock.
	 * @param c
	 *            The color of the clock background.
	 * @param xPos
	 *            The x position for the clock on the screen.
	 * @param yPos
	 *            The y position for the clock on the screen.
	 */
	public Clock(String title, Color c, int xPos, int yPos) {
		name = title;
		bCol = c;
		x0 = xPos;
		y0 = yPos;

		nf1 = NumberFormat.getInstance(Locale.ENGLISH);
		nf2 = NumberFormat.getInstance(Locale.ENGLISH);
	}

	/**
	 * Paint the clock on the Graphics context with top left corner at the
	 * specified point.
	 * 
	 * @param g
	 *            The graphics context.
	 * @param xPos
	 *            The x position for the clock on the screen.
	 * @param yPos
	 *            The y position for the clock on the screen.
	 */
	public void paint(Graphics g, int xPos, int yPos) {
		int dx = 0;

		x0 = xPos;
		y0 = yPos;

		// paint the outer box.
		g.setColor(bCol);
		g.fillRect(x0, y0, w, h);

		// paint the scale numbers.
		g.setColor(Color.white);
		g.setFont(new Font("Monospaced", Font.PLAIN, 12));
		g.drawString("Clock", x0 + 3, y0 + 13);
		g.setFont(new Font("Monospaced", Font.BOLD, 14));
		g.drawString(name, x0 + 65, y0 + 15);
		g.setFont(new Font("Monospaced", Font.PLAIN, 11));
		g.drawString("0", x0 + 43, y0 + 13);
		// The quarter marks use integer division, which is exact only while timeScale is a
		// multiple of 4.
		g.drawString(nf2.format(timeScale / 4), x0 + 72, y0 + 44);
		// Three-digit labels shift 4 px left to stay within the box.
		if (timeScale / 2 >= 100)
			dx = -4;
		g.drawString(nf2.format(timeScale / 2), x0 + 40 + dx, y0 + 74);
		dx = 0;
		if (3 * timeScale / 4 >= 100)
			dx = -4;
		g.drawString(nf2.format(3 * timeScale / 4), x0 + 6 + dx, y0 + 44);

		// draw the hand
		updateTime(g);
	}

	/**
	 * Draws the hand of the clock at the current position.
	 * 
	 * @param g
	 *            The Graphics context.
	 */
	private void updateTime(Graphics g) {

		// blank the clock background, except for the fixed parts.
		g.setColor(Color.white);
		// Only the dial face and time text area are cleared, so the box and scale labels from
		// paint remain.
		g.fillOval(x0 + 20, y0 + 15, 50, 50);
		g.fillRect(x0 + 10, y0 + 80, 70, 15);

		g.setColor(Color.lightGray);
		g.drawLine(x0 + 45, y0 + 15, x0 + 45, y0 + 20); // N
		g.drawLine(x0 + 45, y0 + 60, x0 + 45, y0 + 65); // S
		g.drawLine(x0 + 20, y0 + 40, x0 + 25, y0 + 40); // W
		g.drawLine(x0 + 65, y0 + 40, x0 + 70, y0 + 40); // E

		g.setColor(Color.gray);

		// draw the new hand and elapsed arc.
		int iangle = -(int) (360 * time / timeScale);

		// The hand is always drawn pointing up; only the filled arc shows elapsed time.
		g.drawLine(x0 + 45, y0 + 40, x0 + 45, y0 + 18);
		g.fillArc(x0 + 23, y0 + 18, 44, 44, 89, iangle);

		// write time (in years)
		g.setFont(new Font("Monospaced", Font.PLAIN, 12));

		if (time < 100.0) {
			nf1.setMaximumFractionDigits(2);
			nf1.setMinimumFractionDigits(2);
		} else {
			nf1.setMaximumFractionDigits(1);
			nf1.setMinimumFractionDigits(1);
		}
		g.drawString(nf1.format(time) + " Y", x0 + 15, y0 + 92);
	}

	/** Reset the clock. **/
	public void reset() {
		time = 0.0;
	}

	/**
	 * Sets the maximum time that will be displayed on the clock. Time units are in
	 * years and the scale must be a multiple of 4 and will be rounded up if
	 * necessary.
	 * 
	 * @param scale
	 *            The time scale in years.
	 */
	public void setScale(double scale) {
		// Adding 1 before truncating always rounds up, so 10.3 becomes 12. An exact 12.0 becomes
		// 13 and then 16.
		int n = (int) (scale + 1.0);

		if (n % 4 == 0)
			timeScale = n;
		else
			timeScale = n + 4 - n % 4;
	}

	/**
	 * Sets the time shown by the clock.
	 * 
	 * @param t
	 *            The time in years.
	 */
	public void setTime(double t) {
		time = t;
	}

}
