/*
 * Holds the state both views read (panel size, acc and accDist, colours, view flags) and forwards
 * reset, paint, start and update to the selected view, with home taking precedence if both flags
 * are set. reset builds fresh views, discarding any computed run. The frame's timer drives update,
 * which ends a run by clearing isRunning and restoring the Start label once the active view stops
 * running.
 */
package twins;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.JPanel;

// TwinPanel contains all the global variables. Twins.java is a container. The actual work
// is done by HomeTwinView and TravellingTwinView.
class TwinPanel extends JPanel {
  private final Twins twins;
  public  boolean  isRunning=false, viewingTraveller=false, viewingHome =false;
  public int updatePeriod = 4;

  //Panel dimensions
  public  int h_size, v_size, rad;

  Dimension oldDim;

  //Global colour settings
  public static Color darkMagenta =new Color(170, 0, 200);
  public static Color darkGreen =new Color(  0,128, 0);
  public static Color weakGray  =new Color(220,220,220);
  public static Color lightRed  =new Color(255,150,150);
  public static Color weakRed   =new Color(255,220,220);
  public static Color weakBlue  =new Color(220,220,255);
  public static Color lightGreen=new Color(150,255,150);
  public static Color weakGreen =new Color(200,255,200);
  public static Color shipBackground = new Color(240,240,255);
  public static Color background     = new Color(96,152,96);
  public static Color controlsCol    = new Color(240,240,255);
  public static Color leftBurnCol    =new Color(200,0,200);
  public static Color rightBurnCol   =new Color(200,150,0);


  //Acceleration and distance from pre-start to turnaround (Ly)
  public double acc = 1.0, accDist = 2.5;

  HomeTwinView homeTwinView;
  TravellingTwinView travellingTwinView;

  TwinPanel(final Twins twins) {
    this.twins = twins;
  }

  public void init() {
    //Get size of drawpanel
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    oldDim =  dim;
    v_size = dim.height;
    h_size = dim.width;
    rad    = v_size/2;
    // Width is used for both sides; reset reads back whatever getSize then reports.
    setSize(dim.width,dim.width);  //square panels!

    viewingHome = true;
    reset();
  }

  /**
   * Sizes must be refreshed before the views are built, because TravellingTwinView's constructor
   * lays itself out from h_size and v_size.
   */
  public void reset() {
    Dimension dim = getSize();
    v_size = dim.height;
    h_size = dim.width;
    rad    = v_size/2;

    isRunning=false;
    homeTwinView = new HomeTwinView(this);
    travellingTwinView = new TravellingTwinView(this);
    if(viewingHome) {
      homeTwinView.reset();
    } else if (viewingTraveller) {
      travellingTwinView.reset();
    }
    repaint();
  }

  @Override
  public void paint(Graphics g) {
    // Sizes are reread on each paint so the views follow window resizes.
    Dimension dim = getSize();
    v_size = dim.height;
    h_size = dim.width;
    rad    = v_size/2;
    
    if (viewingHome) {
      homeTwinView.paint(g);
    } else if (viewingTraveller) {
      travellingTwinView.paint(g);
    }
  }

  public void start() {
    if (viewingHome) {
      homeTwinView.start();
    } else if (viewingTraveller) {
      travellingTwinView.start();
    }
    
  }

  public void update() {
    if (viewingHome) {
      if(homeTwinView.running) {
        homeTwinView.update();
        if (!homeTwinView.running) {
          isRunning = false;
          twins.controls.start.setText("Start ");
        }
      }
    } else if (viewingTraveller) {
      if (travellingTwinView.running) {
        travellingTwinView.update();
        // Checked right after update, because that call is where the view clears running at its
        // last sample.
        if (!travellingTwinView.running) {
          isRunning = false;
          twins.controls.start.setText("Start ");
        }
      }
    }
    repaint();
  }
}
