/*
 * Draws a speed-versus-time chart inside a rectangle of an AWT Graphics. It paints a framed grid
 * with time labels along the bottom and speed labels that are symmetric about zero, then the
 * sampled speed curve and a strip showing when the left or right motor burns. setSpeed sets the
 * scale maxima and reset restores 1.0 and 10. paint reads these maxima, rounds the speed maximum
 * up to a preset step and stores that rounded value back. Each paint recomputes the layout from
 * its own position and size arguments.
 */
package twins;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

class SpeedGraph {
    private final Color col, x_col;	// color of graph and x-legend
    private final String name, x_legend, y_legend; // name and axis labels
    private int x0, y0, w, h;	// corner and size of graph window
    private int L, H;		// length and height of grid
    private int X0, Y0;		// origin of grid inside graph window
    private int Yrun;		// offset for indicating burning motor
    private double maxS = 1.0;	// maximal speed
    private double dT, dS;	// increments in time and speed
    private double rInc = 0;	// increment on vertical axis
    private double maxT = 10;	// maximal time
    public SpeedGraph(Color c, String name,   int xPosition,int yPosition, int width,
                                     int height, String x_legend,Color x_col, String y_legend) 
    {col = c; this.x_col = x_col;
         this.name = name; this.x_legend = x_legend;
         this.y_legend = y_legend; x0=xPosition; y0=yPosition;
         // The grid is 150 px narrower and 90 px shorter than the window, inset 75 px from the
         // left and 50 px from the top, and the burn strip sits 25 px below it. For a 600x300
         // window at (0,0) this gives L=450, H=210, X0=75, Y0=50 and Yrun=285.
         w=width; h=height; L=w-150; H=h-90;
         X0=x0+75; Y0=y0+50; Yrun = Y0+H+25;
    }
    /**
     * Takes effect at the next paint; maxS is the limit shown both above and below zero, and maxT
     * is the time at the right edge.
     */
    public void setSpeed(double maxS, double maxT) 
    {  this.maxS = maxS; this.maxT = maxT; }
    public void reset() {maxS = 1.0; maxT = 10;}

    public void paint(Graphics g,int xPosition,int yPosition, int width, int height, double[] speed,
    		double[] t,boolean[] runningL,boolean[] runningR,int tick) 
    { x0 = xPosition; y0 = yPosition; w = width; h = height;
      L=w-150; H=h-90; X0=x0+75; Y0=y0+50; Yrun = Y0+H+25;
	 NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
	 nf.setMinimumFractionDigits(1); nf.setMaximumFractionDigits(1);
	 int 	n = 8, fd; double yInc; 
	 dT = maxT/(L+1);  // time per pixel
	 g.setColor(Color.white); g.fillRect(x0,y0,w,h);
	 g.setColor(Color.black); g.drawRect(x0,y0,w,h);
	 g.setFont(new Font("Monospaced",Font.BOLD,14));
	 g.setColor(col); g.drawString(name,X0,y0+15);
	 g.setFont(new Font("Monospaced",Font.BOLD,12));
	 g.setColor(col); g.drawString(y_legend,X0+10,Y0-17);
	 g.setFont(new Font("Monospaced",Font.PLAIN,12));
	 g.setColor(Color.black); g.drawString("  [c]",X0-45,Y0-18);
	 int xB;	// offset value
	 int Y1 = Y0 + H/2;	// center horizontal axis
  	 // Rounds maxS up to the next of 0.05, 0.1, 0.2, 0.5, 1, 2, 5 or 10, and sets anything larger
  	 // to 12. The result is kept in the field, so later paints start from the rounded value. fd is
  	 // the decimal count that prints each grid step exactly: 0.3 becomes 0.5, whose step 2*0.5/8 =
  	 // 0.125 needs fd = 3.
  	 if (maxS <= 0.05) {maxS = 0.05; fd = 4;}	// decimal places
	 else if (maxS <= 0.1) {maxS = 0.1; fd = 3;}
  	 else if (maxS <= 0.2) {maxS = 0.2; fd = 2;}
	 else if (maxS <= 0.5) {maxS = 0.5; fd = 3;}
  	 else if (maxS <= 1.) {maxS = 1.; fd = 2;}
	 else if (maxS <= 2.) {maxS = 2.; fd = 1;}
  	 else if (maxS <= 5.) {maxS = 5.; fd = 2;}
	 else if (maxS <= 10.) {maxS = 10.; fd = 1;}
  	 else {maxS = 12.0; fd = 1;}
	 // The axis runs from +maxS at the top to -maxS at the bottom in eight rows. dS is speed per
	 // pixel, so a speed s maps to Y0+(maxS-s)/dS and zero lands on the middle line Y1.
	 yInc = (double)H/n; rInc = 2*maxS/n; dS = 2*maxS/(H+1); 
  	 g.setColor(Color.lightGray);
	 for ( int i=1; i<8; i++)
                 { int x = X0+i*L/8;
                   g.drawLine(x,Y0-5,x,Y0+H+5);}
         g.setColor(Color.black); g.drawLine(X0+L,Y0-5,X0+L,Y0+H+5);
	 // Time points
  	 if (maxT < 100)
     { nf.setMinimumFractionDigits(2); nf.setMaximumFractionDigits(2);}
  	 else
     { nf.setMinimumFractionDigits(1);nf.setMaximumFractionDigits(1);}
  	 g.setColor(Color.darkGray);
  	 for (int i = 0; i <= 8; i++)
               { int x = X0+i*L/8;
                 g.drawString(nf.format(i*maxT/8.0),x-10,Y0+H+17);}
  	 // Labels are right-aligned by hand. Each decimal beyond the first moves a label 6 px left,
  	 // and a minus sign or a magnitude of 10 or more each moves it another 6 px.
  	 xB = (fd-1)*6;    
  	 // Vertical axis labels
  	 nf.setMinimumFractionDigits(fd); nf.setMaximumFractionDigits(fd); 
  	 for (int i=0; i<=n; i++) // horizontal grid lines
            { g.setColor(Color.lightGray); int y = Y0+(int)(yInc*i);
              g.drawLine(X0-5,y,X0+L,y);
              g.setColor(Color.darkGray);
              if (maxS-i*rInc >= 0) 
               { int x; 
                 if (Math.abs(maxS-i*rInc) >= 10) x = X0-41-xB; 
                 else x = X0-35-xB;
                 g.drawString(nf.format(maxS-i*rInc),x,y+5);}
              else 
               { int x; 
                 if (Math.abs(maxS-i*rInc) >= 10) x = X0-47-xB; 
                 else x = X0-41-xB;
                 g.drawString(nf.format(maxS-i*rInc),x,y+5);}
  	    }
        g.setColor(Color.black);
        // Draw horizontal axis
        g.drawLine(X0-5,Y1,X0+L+55,Y1); g.drawLine(X0-5,Y1-1,X0+L+55,Y1-1);
        g.drawLine(X0+L+45,Y1-4,X0+L+55,Y1-1); g.drawLine(X0+L+45,Y1-3,X0+L+53,Y1-1);
        g.drawLine(X0+L+45,Y1+3,X0+L+55,Y1); g.drawLine(X0+L+45,Y1+2,X0+L+53,Y1);
        g.drawLine(X0,Y0+H+5,X0,Y0-30); g.drawLine(X0+1,Y0+H+5,X0+1,Y0-30); 
        g.drawLine(X0-3,Y0-20,X0,Y0-30);  g.drawLine(X0-2,Y0-20,X0,Y0-28);
        g.drawLine(X0+4,Y0-20,X0+1,Y0-30);g.drawLine(X0+3,Y0-20,X0+1,Y0-28);
        g.setColor(Color.black); g.drawString("Burning:",X0-60,Yrun+5);
        g.drawString("[y]",X0+L+20,Y1+14);
        g.setFont(new Font("Monospaced",Font.BOLD,12));
        g.setColor(x_col); g.drawString(x_legend,X0+L+10,Y1-7);
  
        nf = NumberFormat.getInstance(Locale.ENGLISH);
        // The title value gets four decimals up to 0.1 in magnitude, three up to 1 and two
        // otherwise.
        if (Math.abs(speed[tick]) <= 0.1) fd = 4; 
        else if (Math.abs(speed[tick]) <= 1) fd = 3;
        else fd = 2;
  	    nf.setMinimumFractionDigits(fd); nf.setMaximumFractionDigits(fd);
        // Both white fills blank the title band so the new value does not overprint the previous
        // one.
        g.setColor(Color.white); g.fillRect(X0,y0+2,L,20);  
  	    g.setFont(new Font("Monospaced",Font.BOLD,14)); 
  	    g.setColor(Color.white);
  	    g.fillRect(X0,y0+2,L+70,20);
  	    g.setColor(col);
  	    g.drawString(name+" = "+nf.format(speed[tick])+" c",X0,y0+15);
  	    
  	  

			// Plots every tenth sample from sample 0. The loop keeps k+n below tick, so nothing
			// appears until tick exceeds 10. speed, t and both running arrays must hold at least
			// tick+1 entries.
			n=10;

			for (int k=0; k < tick-n; k+=n) 
			{ g.setColor(col); 
			  g.drawLine(X0+(int)(t[k]/dT),Y0+(int)((maxS-speed[k])/dS),
				  X0+(int)(t[k+n]/dT),Y0+(int)((maxS-speed[k+n])/dS));
				// indicate burning of motors
			if (runningL[k]) {
			  g.setColor(TwinPanel.leftBurnCol);
				g.drawLine(X0+(int)(t[k]/dT),Yrun,X0+(int)(t[k+n]/dT),Yrun);
				g.drawLine(X0+(int)(t[k]/dT),Yrun+1,X0+(int)(t[k+n]/dT),Yrun+1);
				g.drawLine(X0+(int)(t[k]/dT),Yrun+2,X0+(int)(t[k+n]/dT),Yrun+2);
				g.drawLine(X0+(int)(t[k]/dT),Yrun+3,X0+(int)(t[k+n]/dT),Yrun+3);
				g.drawLine(X0+(int)(t[k]/dT),Yrun+4,X0+(int)(t[k+n]/dT),Yrun+4);
			} else if (runningR[k]) {
				g.setColor(TwinPanel.rightBurnCol);
				g.drawLine(X0+(int)(t[k]/dT),Yrun,X0+(int)(t[k+n]/dT),Yrun);
				g.drawLine(X0+(int)(t[k]/dT),Yrun+1,X0+(int)(t[k+n]/dT),Yrun+1);
				g.drawLine(X0+(int)(t[k]/dT),Yrun+2,X0+(int)(t[k+n]/dT),Yrun+2);
				g.drawLine(X0+(int)(t[k]/dT),Yrun+3,X0+(int)(t[k+n]/dT),Yrun+3);
				g.drawLine(X0+(int)(t[k]/dT),Yrun+4,X0+(int)(t[k+n]/dT),Yrun+4);
			}
        }
	}	// .paint
}	// SpeedGraph
