/*
 * Passes each change event to Controls.accChanged, which sets the acceleration from the slider and
 * resets the run.
 */
package twins;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AccChangeAdapter implements ChangeListener {
	Controls adaptee;

	AccChangeAdapter(Controls adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.accChanged(e);
	}
}
