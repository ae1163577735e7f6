/*
 * Passes every item-state event unchanged to the adaptee's viewChanged method, with no filtering
 * of its own.
 */
package twins;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ViewSelectListener implements ItemListener {
  Controls adaptee;
  
  ViewSelectListener(Controls adaptee) {
    this.adaptee=adaptee;
  }
  
  @Override
  public void itemStateChanged(ItemEvent e) {
    adaptee.viewChanged(e);
  }
}
