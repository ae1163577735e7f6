/*
 * Passes each change event to Controls.accDistChanged, which sets the acceleration distance to the
 * slider value divided by ten and resets the run.
 */
package twins;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class AccDistanceChangeAdapter implements ChangeListener {
	Controls adaptee;

	AccDistanceChangeAdapter(Controls adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		adaptee.accDistChanged(e);
	}
}
