package twins;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

/** This class will plot the instantaneous rate as a function of
 * time and together with an indication of the presence of 
 * burning rockets: */

class RateGraph
{
    private final Color col;
    private final Color x_col;
    private String name;
    private final String x_legend, y_legend;
    private int x0, y0, w, h, L, H, X0, Y0, Y1, Yrun;
    private double maxR=1., minR=0., dT, dR, dR1=0., rInc, rInc1=0;
    private double maxT=10;
    
    public RateGraph(Color c, String name, int x, int y, int w, int h,
            String x_legend,  Color x_col, String y_legend)
    {
        col=c;
        this.name=name;
	this.x_col=x_col;
	this.x_legend=x_legend;
	this.y_legend=y_legend;
        x0=x; y0=y;
        this.w=w; this.h=h;
        // Plot area leaves 75 px on each side and 50 px above, e.g. w=600 gives L=450 and
        // X0=x0+75; the burning bar sits 25 px below the plot.
        L=w-150; H=h-90; X0=x0+75; Y0=y0+50;
	this.Yrun=Y0+H+25;
    }

    public void setRates(double maxR, double minR, double maxT)
    {
	this.maxR=maxR;
	this.minR=minR;
	this.maxT=maxT;
    }

    public void reset()
    { 
	maxR=1.0;
        minR=0.0;
	maxT=10.0;
    }
    
    public void paint(Graphics g, int x, int y, int w, int h, double[] rates,
            double [] t, boolean[] runningL, boolean[] runningR, int tick)
    {
        // Geometry is rebuilt from the arguments on every paint, so the constructor's x, y, w and
        // h only hold until the first paint.
        this.x0=x; this.y0=y;
        this.w=w; this.h=h;
        L=w-150; H=h-90; X0=x0+75; Y0=y0+50;
        Yrun=Y0+H+25;
	
	NumberFormat nf=NumberFormat.getInstance(Locale.ENGLISH);
	nf.setMinimumFractionDigits(1);
	nf.setMaximumFractionDigits(1);
	
	// Time units per pixel, e.g. maxT=10 and L=450 gives about 0.0222.
	dT=maxT/(L+1);
        
      	g.setColor(Color.white);
        g.fillRect(x0, y0, w, h);
        g.setColor(Color.black);
        g.drawRect(x0, y0, w, h);
		
        g.setFont(new Font("Monospaced", Font.BOLD, 14));
	g.setColor(this.col);
        g.drawString(this.name, X0, y0+15);
	
	g.setFont(new Font("Monospaced", Font.BOLD, 12));
	g.setColor(this.col);
	g.drawString(this.y_legend, X0+10, Y0-17);
	g.setFont(new Font("Monospaced", Font.PLAIN, 12));
	g.setColor(Color.black);
	g.drawString("[rate]", X0-51, Y0-18);

	int fd,fd1;  // number of decimals for number format
	
        // minR is snapped down to a fixed floor and written back to the field, so it stays snapped
        // until setRates or reset. Anything below 0.5, including negatives, becomes 0. fd is the
        // label decimals with an upper branch and fd1 without one.
        if (minR>=0.999) {minR=0.999; fd=5; fd1=4;}
	else if (minR>=0.998) {minR=0.998; fd=4; fd1=4;}
	else if (minR>=0.995) {minR=0.995; fd=5; fd1=3;}
	else if (minR>=0.99) {minR=0.99; fd=4; fd1=3;}
	else if (minR>=0.98) {minR=0.98; fd=3; fd1=3;}
        else if (minR>=0.95) {minR=0.95; fd=4; fd1=2;}
        else if (minR>=0.9) {minR=0.9; fd=3; fd1=2;}
        else if (minR>=0.8) {minR=0.8; fd=2; fd1=2;}
        else if (minR>=0.5) {minR=0.5; fd=3; fd1=1;}
        else {minR=0.; fd=2;fd1=1;}

        // maxR is snapped up to the next step and also kept. Below 1.001 it becomes exactly 1,
        // which selects the single-branch layout tested next.
        if (maxR<1.001) {maxR=1; fd=fd1;}
	else if (maxR<=1.11) maxR=1.1;
	else if (maxR<=1.2) maxR=1.2;
	else if (maxR<=1.4) maxR=1.4;
	else if (maxR<=1.6) maxR=1.6;
	else if (maxR<=1.8) maxR=1.8;
	else if (maxR<=2.0) maxR=2.0;
	else if (maxR<=3.) maxR=3.;
        else if (maxR<=4.) maxR=4.;
        else if (maxR<=5.) maxR=5.;
        else if (maxR<=6.) maxR=6.;
        else if (maxR<=7.) maxR=7.;
        else if (maxR<=8.) maxR=8.;
        else if (maxR<=9.) maxR=9.;
        else if (maxR<=11.) maxR=11.;
        else if (maxR<=13.) maxR=13.;
        else if (maxR<=16.) maxR=16.;
        else if (maxR<=21.1) maxR=21.;
        else {maxR=25.;}
        
        
        int n; // number of y-axis labels
        double yInc; // increment of coordinates expressed in pixels:
        
        // Single branch: rate 1 at the top (Y0) and minR at the bottom, e.g. minR=0.9 gives labels
        // every 0.02.
        if (maxR==1.) 
        {
            Y1=Y0; // position of the x-axis
	    n=5;
	    yInc=(double)H/n; // y-axis division (in number of pixels)
	    rInc=(1.-minR)/n; 
	    
	    rInc1=0; // only one branch of the graph
	    dR=(1-minR)/(H+1);
	    // dR and dR1 are the rate units per pixel
        }
        else
        {
            // Two branches with separate scales: maxR down to 1 in the upper half, and 1 down to
            // minR in the lower half. For example, maxR=2 and minR=0.9 give steps of 0.25 above
            // and 0.025 below.
            Y1=Y0+H/2; // position of the x-axis
	    n=8;
	    yInc=(double)H/n; // y-axis division (in number of pixels)
	    rInc=2*(1-minR)/n; 
	    dR=2*(1-minR)/(H+1);
	    rInc1=2*(maxR-1.)/n; 
	    dR1=2*(maxR-1.)/(H+1);
        }
	
	/*  Draw the grid */
	g.setColor(Color.LIGHT_GRAY);
	for (int i=1; i<8; i++)
	{ 
	    int xi=X0+i*L/8;
	    /* vertical grid lines: */
	    g.drawLine(xi, Y0-5, xi, Y0+H+5);
	}
	g.setColor(Color.BLACK); 
	g.drawLine(X0+L, Y0-5, X0+L, Y0+H+5); 
		
	/* x-axis labels: */
	if (this.maxT < 100) nf.setMinimumFractionDigits(2); 
	else nf.setMaximumFractionDigits(1); // more space needed
	// Raising the minimum fraction digits above the maximum also raises the maximum, so maxT<100
	// gives two decimals, otherwise one.
	g.setColor(Color.darkGray);
	for (int i=0; i<=8; i++)
	{
	    int xi=X0+i*L/8;
	    g.drawString(nf.format(i*this.maxT/8), xi-10, Y0+H+17);
	}
	nf.setMinimumFractionDigits(fd); // fd decimals
	nf.setMaximumFractionDigits(fd);

	// Shifts y labels 6 px left per decimal beyond one, e.g. fd=3 gives 12 px.
	int xB=(fd-1)*6; // reduction in x-coord. for longer labels
	
	/* y-axis labels: */
	for (int i=0; i<=n; i++) // y-axis labels
	{
	    g.setColor(Color.LIGHT_GRAY);
	    int yi=Y0+(int)(yInc*i);
	    g.drawLine(X0-5, yi, X0+L, yi);
	
	    g.setColor(Color.darkGray); 
	    // Labels run top to bottom. With two branches, i=0..4 covers maxR down to 1 and i=5..8
	    // covers down to minR.
	    if (rInc1==0) // no second branch 
	    {
		int xi;
		if (i==0) xi=X0-35-xB; else xi=X0-41-xB;
		g.drawString(nf.format(maxR-i*rInc), 
		    xi, yi+5);
	    }
	    else if (i<=4) {
		int xi;
		// Values of 10 or more need an extra digit's width.
		if (maxR-i*rInc1 >=10.) xi=X0-41-xB;
		else xi=X0-35-xB;
		g.drawString(nf.format(maxR-i*rInc1), xi, yi+5);
	    }
	    else 
		g.drawString(nf.format(1-(i-4)*rInc), 
		    X0-41-xB, yi+5);
	}


	nf.setMinimumFractionDigits(1); // one decimal		
	nf.setMaximumFractionDigits(1);

	/*  Draw the x axis (0 line): */
	
	g.setColor(Color.BLACK);
	// Doubled axis line, extended 55 px past the plot to end in an arrowhead.
	g.drawLine(X0-5, Y1, X0+L+55, Y1); 
	g.drawLine(X0-5, Y1-1, X0+L+55, Y1-1); 
	g.drawLine(X0+L+45, Y1-4, X0+L+55, Y1-1);
	g.drawLine(X0+L+45, Y1-3, X0+L+53, Y1-1);
	g.drawLine(X0+L+45, Y1+3, X0+L+55, Y1);
	g.drawLine(X0+L+45, Y1+2, X0+L+53, Y1);
	
	
	/* draw the y axis: */
	g.drawLine(X0, Y0+H+5, X0, Y0-30); 
	g.drawLine(X0+1, Y0+H+5, X0+1, Y0-30); 
	g.drawLine(X0-3, Y0-20, X0, Y0-30);
	g.drawLine(X0-2, Y0-20, X0, Y0-28);
	g.drawLine(X0+4, Y0-20, X0+1, Y0-30);
	g.drawLine(X0+3, Y0-20, X0+1, Y0-28);

	g.setColor(Color.black);
	
	/* Caption for the bar at the bottom: */
	g.drawString("Burning:", X0-60, Yrun+5);


	/* draw the unit label for the x axis: */
	g.drawString("[y]", X0+L+20, Y1+14); 
	g.setFont(new Font("Monospaced",Font.BOLD, 12));
	g.setColor(x_col);
	g.drawString(x_legend, X0+L+10, Y1-7); 
		
	// tick must be a valid index into rates.
	double rate=rates[tick];
	

	/* Print the current value of the rate: */

	n=10; // LOD
	nf.setMinimumFractionDigits(4); // 4 decimals
	nf.setMaximumFractionDigits(4);
	/* erase the previous text: */
	g.setColor(Color.white);
	// Clears the title row so the name and current value can be redrawn over it.
	g.fillRect(X0, y0+2, L+70, 20);
	g.setColor(Color.white);
	g.fillRect(X0-20, y0+2, L+25, 15);
	g.setColor(this.col);
	if (w<500)
	{
	    g.setFont(new Font("Monospaced", Font.BOLD, 11));
	}
	else
	{
	    g.setFont(new Font("Monospaced", Font.BOLD, 14));
	}
	g.drawString(name+" = "+nf.format(rate), X0-20, y0+15);
	

	// Joins every 10th sample. k+n stays below tick, so nothing is drawn until tick exceeds 10.
	// For example, tick=35 draws segments 0-10, 10-20 and 20-30.
	for (int k=0; k<tick-n; k+=n)
	{
	    g.setColor(this.col);
	    
	    /* draw the rate curve: */
	 
	    if (rInc1==0) // lower branch only
	    {
		// Rates above 1 would plot above Y0 in this layout.
		g.drawLine(X0+(int)(t[k]/dT), 
			   Y0+(int)((1.-rates[k])/dR), 
			   X0+(int)(t[k+n]/dT),
			   Y0+(int)((1.-rates[k+n])/dR));
	    }
	    else // geometry with two branches
	    {  
		// A segment crossing rate 1 takes each end's y from its own branch scale.
		if (rates[k+n] >= 1.0) // end point on the upper branch
		{
		    if (rates[k] <1.) // starts on the lower branch
		    {
			g.drawLine(X0+(int)(t[k]/dT), 
				   Y1+(int)((1.-rates[k])/dR), 
				   X0+(int)(t[k+n]/dT),
				   Y0+(int)((maxR-rates[k+n])/dR1));
		    }
		    else  // both points on the upper branch
		    {
			g.drawLine(X0+(int)(t[k]/dT), 
				   Y0+(int)((maxR-rates[k])/dR1),
				   X0+(int)(t[k+n]/dT),
				   Y0+(int)((maxR-rates[k+n])/dR1));
		    }
		}
		else // end point on the lower branch
		{ 
		    if (rates[k]>=1.) // starts on the upper branch
		    {
			g.drawLine(X0+(int)(t[k]/dT), 
				   Y0+(int)((maxR-rates[k])/dR1),
				   X0+(int)(t[k+n]/dT),
				   Y1+(int)((1.-rates[k+n])/dR));
		    }
		    else // both points on the lower branch
		    {
			g.drawLine(X0+(int)(t[k]/dT), 
				   Y1+(int)((1.-rates[k])/dR),
				   X0+(int)(t[k+n]/dT),
				   Y1+(int)((1.-rates[k+n])/dR));
		    }
		}
		    
	    }

	    /* draw the time at which engine(s) were running: */
	    
	    if (runningL[k])
	    {
		g.setColor(TwinPanel.leftBurnCol);
		g.drawLine(X0+(int)(t[k]/dT), Yrun, X0+(int)(t[k+n]/dT), Yrun);
		/* bar of increased width: */
		g.drawLine(X0+(int)(t[k]/dT), Yrun+1, X0+(int)(t[k+n]/dT), Yrun+1); 
		g.drawLine(X0+(int)(t[k]/dT), Yrun+2, X0+(int)(t[k+n]/dT), Yrun+2); 
		g.drawLine(X0+(int)(t[k]/dT), Yrun+3, X0+(int)(t[k+n]/dT), Yrun+3); 
		g.drawLine(X0+(int)(t[k]/dT), Yrun+4, X0+(int)(t[k+n]/dT), Yrun+4); 
	    }
	    else if (runningR[k])
	    {
		g.setColor(TwinPanel.rightBurnCol);
		g.drawLine(X0+(int)(t[k]/dT), Yrun, X0+(int)(t[k+n]/dT), Yrun);
		/* bar of increased width: */
		g.drawLine(X0+(int)(t[k]/dT), Yrun+1, X0+(int)(t[k+n]/dT), Yrun+1); 
		g.drawLine(X0+(int)(t[k]/dT), Yrun+2, X0+(int)(t[k+n]/dT), Yrun+2); 
		g.drawLine(X0+(int)(t[k]/dT), Yrun+3, X0+(int)(t[k+n]/dT), Yrun+3); 
		g.drawLine(X0+(int)(t[k]/dT), Yrun+4, X0+(int)(t[k+n]/dT), Yrun+4); 
	    }
	}
    }
}
