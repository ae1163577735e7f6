package twins;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DebugGraphics;

/** Graphics over an image that records every string drawn and its x position. */
class Drawn extends DebugGraphics {
  final List<String> text = new ArrayList<>();
  final List<Integer> xs = new ArrayList<>();

  Drawn(int width, int height) {
    super(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).getGraphics());
  }

  static Drawn of(TwinPanel panel) {
    Drawn d = new Drawn(panel.getWidth(), panel.getHeight());
    panel.paint(d);
    return d;
  }

  @Override
  public void drawString(String s, int x, int y) {
    text.add(s);
    xs.add(x);
    super.drawString(s, x, y);
  }

  /** The x position of the last drawing of s. */
  int x(String s) {
    return xs.get(text.lastIndexOf(s));
  }

  /** A graph's vertical axis labels: those after its unit and its nine time labels. */
  List<String> axis(String unit) {
    return text.subList(text.indexOf(unit) + 10, text.indexOf("Burning:"));
  }

  /** The time shown by the clock with the given name, such as "23.85 Y". */
  String clock(String name) {
    for (int i = 0; i + 1 < text.size(); i++) {
      if (text.get(i).equals("Clock") && text.get(i + 1).equals(name)) {
        for (int j = i + 2; j < text.size(); j++) {
          if (text.get(j).endsWith(" Y")) {
            return text.get(j);
          }
        }
      }
    }
    return null;
  }
}
