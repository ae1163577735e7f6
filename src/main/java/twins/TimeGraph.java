/*
 * Draws an elapsed-time chart with the same window layout as the speed chart. The plotted value
 * rises from zero at the grid's bottom edge to maxT2 at the top, with time along the bottom and a
 * strip marking motor burns. setTime sets maxT2 and maxT, and reset restores 10 for both. paint
 * uses these maxima as given without rounding them, and recomputes the layout from its arguments
 * on every call.
 */
package twins;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

class TimeGraph { 
    private final Color col, x_col;	// color of graph and x-legend
    private final String name, x_legend, y_legend; // name and axis labels
    private int x0, y0, w, h;	// corner and size of graph window
    private int L, H;	// length and height of grid
    private int X0, Y0;		// origin of grid
    private int Yrun;
    private double maxT2 = 10.0;// baseline for time elapsed
    private double dT, dT2;		// increments in time and twin time
    private double rInc = 0;	// increment on vertical axis
    private double maxT = 10;	// maximal time
    public TimeGraph(Color c, String name,int xPosition, int yPosition, int width,
	int height, String x_legend,Color x_col, String y_legend) 
  	{col = c; this.x_col = x_col; this.name = name; this.x_legend = x_legend;
         this.y_legend = y_legend; x0 = xPosition; y0 = yPosition; w = width; h = height;
         // The grid is 150 px narrower and 100 px shorter than the window; its bottom edge, where
         // the value zero lies, later becomes Y1.
         L=w-150; H=h-100; X0=x0+75; Y0=y0+50; Yrun = Y0+H+25;
        }
    public void setTime(double maxT2, double maxT) 
  	{this.maxT2 = maxT2; this.maxT = maxT;} 
    public void reset() { maxT2 = 10.0; maxT = 10.0;}

    public void paint(Graphics g,int xPosition,int yPosition, int width, int height, double[] time,
    		                      double[] t, boolean[] runningL,boolean runningR[],int tick) 
  	{ x0 = xPosition; y0 = yPosition; w = width; h = height;
  	    L=w-150; H=h-100; X0=x0+75; Y0=y0+50; Yrun = Y0+H+25;
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
  	    int fd, fd2, n = 5;
        g.setColor(Color.white); g.fillRect(x0,y0,w,h);
		g.setColor(Color.black); g.drawRect(x0,y0,w,h);
		g.setFont(new Font("Monospaced",Font.BOLD,14));
        g.setColor(col); g.drawString(name,X0,y0+15);
        g.setFont(new Font("Monospaced",Font.BOLD,12));
  	    g.drawString(y_legend,X0+10,Y0-17);
  	    g.setFont(new Font("Monospaced",Font.PLAIN,12));
  	    g.setColor(Color.black); g.drawString("  [y]",X0-45,Y0-18);
		// fd formats the time labels and fd2 the vertical labels, using two decimals below 100 and
		// one from 100 up.
		if (maxT < 100) fd = 2; else fd = 1; 
		if (maxT2 < 100) fd2 = 2; else fd2 = 1;
  	    dT = maxT/(L+1);
  	    int Y1 = Y0 + H;
        double yInc = (double)H/n; 
        // The vertical axis has five rows of maxT2/5 each, so maxT2 = 10 gives labels 10.00, 8.00,
        // 6.00, 4.00, 2.00 and 0.00. dT2 is value per pixel, so a value v maps to
        // Y0+(maxT2-v)/dT2.
        rInc = maxT2/n;
        dT2 = maxT2/(H+1); 
        int xB; 
		g.setColor(Color.LIGHT_GRAY);
		for ( int i=1; i<8; i++)
                { int x = X0+i*L/8;
                  g.drawLine(x,Y0-5,x,Y0+H+5);}
        g.setColor(Color.BLACK); g.drawLine(X0+L,Y0-5,X0+L,Y0+H+5);
        // Bottom horizontal axis
        nf.setMinimumFractionDigits(fd); nf.setMaximumFractionDigits(fd);
  	    g.setColor(Color.darkGray);
        for (int i = 0; i <= 8; i++)
  	          { int x = X0+i*L/8;
  		       g.drawString(nf.format(i*maxT/8.0),x-10,Y1+17);}
  	    // Vertical axis labels
        xB = (fd2-1)*6;    
  	    nf.setMinimumFractionDigits(fd2); nf.setMaximumFractionDigits(fd2); 
  	    for (int i=0; i<=n; i++)  
	   { g.setColor(Color.LIGHT_GRAY); 
              int y = Y0+(int)(yInc*i); g.drawLine(X0-5,y,X0+L,y);
              g.setColor(Color.darkGray);  
	      // The bottom label prints a literal zero instead of maxT2-5*rInc, which floating-point
	      // rounding can leave slightly off zero. Other labels move 6 px left for each extra
	      // integer digit, and xB adds 6 px per decimal beyond the first.
	      if (i == n) g.drawString(nf.format(0.0),X0-35-xB,y+5); 
	      else if (maxT2-i*rInc < 10) 
	         g.drawString(nf.format(maxT2-i*rInc),X0-35-xB,y+5); 
              else if (maxT2-i*rInc < 100) 
	         g.drawString(nf.format(maxT2-i*rInc),X0-41-xB,y+5);
  	      else g.drawString(nf.format(maxT2-i*rInc),X0-47-xB,y+5);
           }
	   // Draw horizontal axis
           g.setColor(Color.BLACK);

	   // A two-pixel axis runs along the grid bottom to an arrowhead 55 px past the right edge.
	   // The vertical axis follows, with its arrowhead above the grid.
	   g.drawLine(X0-5,Y1,X0+L+55,Y1); g.drawLine(X0-5,Y1-1,X0+L+55,Y1-1);
           g.drawLine(X0+L+45,Y1-4,X0+L+55,Y1-1); 
		   g.drawLine(X0+L+45,Y1-3,X0+L+53,Y1-1);
           g.drawLine(X0+L+45,Y1+3,X0+L+55,Y1); g.drawLine(X0+L+45,Y1+2,X0+L+53,Y1);
           g.drawLine(X0,Y0+H+5,X0,Y0-30); g.drawLine(X0+1,Y0+H+5,X0+1,Y0-30); 
           g.drawLine(X0-3,Y0-20,X0,Y0-30);  g.drawLine(X0-2,Y0-20,X0,Y0-28);
           g.drawLine(X0+4,Y0-20,X0+1,Y0-30);  
           g.drawLine(X0+3,Y0-20,X0+1,Y0-28);

		   g.setColor(Color.black); g.drawString("Burning:",X0-60,Yrun+5);
           g.drawString("[y]",X0+L+30,Y1+14);
           g.setFont(new Font("Monospaced",Font.BOLD,12));
  	   g.setColor(x_col); g.drawString(x_legend,X0+L+10,Y1-7);
  	   // The title value always gets two decimals, and time needs an entry at tick.
  	   nf.setMinimumFractionDigits(2); nf.setMaximumFractionDigits(2); 
       g.setColor(Color.white); g.fillRect(X0,y0+2,L,20);  
  	   g.setFont(new Font("Monospaced",Font.BOLD,14)); 
  	   g.setColor(Color.white);
  	   g.fillRect(X0,y0+2,L+70,20);
  	   g.setColor(col);
  	   g.drawString(name+" = "+nf.format(time[tick])+" years",X0,y0+15); 
  	   n=10;
  	   // Plots every tenth sample from sample 0, stopping before tick, so nothing appears until
  	   // tick exceeds 10. Values above maxT2 map above the top of the grid.
  	   for (int k=0; k < tick-n; k+=n) 
             { g.setColor(col); 
          	 g.drawLine(X0+(int)(t[k]/dT),Y0+(int)((maxT2-time[k])/dT2),
			X0+(int)(t[k+n]/dT),Y0+(int)((maxT2-time[k+n])/dT2));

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
}	// TimeGraph
