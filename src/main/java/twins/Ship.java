package twins;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/** This class defines a spaceship moving to left or to the right, 
 * while rockets may be running or not: */

class Ship
{
    private final int initx,inity; // x and y coordinates of the top-left corner at time t=0
    private int x,y;
    private final int l=40, h=20; // length and height in pixels
    private String name="A";
    private final Color col;
    private boolean runningRight=false;
    private boolean runningLeft=false;
    private final int flikkerCount=3;
    private int flikkerCounter=0;
    private boolean flikker=false;
    // for the flikkering of the flames

    public Ship(String n,Color c, int initx, int inity)
    {
	name=n; col=c;
	// Constructor coordinates are the ship's centre; the stored corner is offset by half the size.
	this.initx=initx-l/2; this.inity=inity-h/2;
	x=this.initx; y=this.inity;
    }

    public void reset()
    { 
	runningRight=false;
	runningLeft=false;
	flikkerCounter=0;
	x=initx; y=inity;
    }

    public void paint(Graphics g)
    {
	g.setColor(col);
	g.fillOval(x,y,l,h);
	g.setColor(TwinPanel.shipBackground);
	g.setFont(new Font("Monospaced",Font.BOLD, 16));
	g.drawString(name, x+l/2-5, y+h/2+5);
	 
	/* Very primitive flikkering for the rockets: */
	if (flikkerCounter>=flikkerCount) {flikkerCounter=0; flikker=!flikker;}
	else flikkerCounter++;

	// Thrust toward the right puts the flame at the left end. Both flames can show at once.
	if (runningRight) // rockets must be at left
	{
	    if (flikker)
	    {
		g.setColor(Color.ORANGE);
		g.fillOval(x-16,y+h/2-5,16,10);
		g.setColor(Color.MAGENTA);
		g.fillOval(x-10,y+h/2-3,10,6);
	    }
	    else
	    {
		g.setColor(Color.ORANGE);
		g.fillOval(x-12,y+h/2-4,12,8);
	    }
	}

	if (runningLeft) // rockets must be at right
	{
	    if (flikker)
	    {
		g.setColor(Color.ORANGE);
		g.fillOval(x+l,y+h/2-5,16,10);
		g.setColor(Color.MAGENTA);
		g.fillOval(x+l,y+h/2-3,10,6);
	    }
	    else
	    {
		g.setColor(Color.ORANGE);
		g.fillOval(x+l,y+h/2-5,12,8);
	    }
	}
    } 

    public void setPosition(int px, boolean runL, boolean runR)
    {
	// px is the centre x; y is never changed after construction.
	x=px-l/2;
	runningRight=runR;
	runningLeft=runL;
    }
}
