package twins;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

@SuppressWarnings("serial")
public class Twins extends JFrame {

  //main classes
  Controls controls;
  TwinPanel twinPanel;

  private final Timer timer;
  private final Animator animator;

  public Twins() {

    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setSize(new Dimension(dim.width*80/100,dim.height*90/100));
    setMinimumSize(new Dimension (dim.width*50/100,dim.height*70/100));
    setLocation(dim.width/10,dim.height/20);
    setTitle("  Twins simulation");
    setLayout(new BorderLayout());

    //Add Twin panel in center
    twinPanel = new TwinPanel(this);
    twinPanel.setBackground(TwinPanel.background);
    add("Center", twinPanel);

    //add Buttons/controls at top
    controls = new Controls(twinPanel);
    add("North", controls);

    animator = new Animator();
    timer = new Timer();

    twinPanel.init();
    // java.util.Timer calls Animator on its own thread every updatePeriod ms. init runs first so
    // the views exist before the first tick.
    timer.scheduleAtFixedRate(animator, 0, twinPanel.updatePeriod);
  }
  
  class Animator extends TimerTask {

    @Override
    public void run() {
      // Each tick is handed to the event thread, which also paints and handles the buttons.
      // Idle ticks do nothing. TwinPanel.update clears isRunning when the run ends.
      EventQueue.invokeLater( () -> {
        if( twinPanel.isRunning ) {
          twinPanel.update();
          twinPanel.repaint();
        }
      });
    }
  }

  public static void main( String[] args ) {
    EventQueue.invokeLater( () -> {
      Twins frame = new Twins();
      BufferedImage image=null;
      // If reading fails, image stays null and the frame keeps the default icon.
      try{ image = ImageIO.read(frame.getClass().getResource("favicon.png")); }
      catch (IOException ioex) { }
      frame.setIconImage(image);
      frame.setVisible( true );
    });
  }
}
