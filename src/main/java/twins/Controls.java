package twins;

import java.awt.Choice;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

/**
 * This <code>Controls</code> class implements a panel to allow an interactive
 * control over the acceleration and viewing panel.
 *
 */
class Controls extends JPanel implements ActionListener {

	private final JTextField accDistText;
	private JSlider accDistSlider = null;
	private final JTextField accText;
	private JSlider accSlider = null;
	private Choice view = null;
	/**
	 * The start button's text doubles as the animation state. actionPerformed switches on it, so
	 * these labels, including trailing spaces, must match its cases exactly.
	 */
	public JButton start = null;
	private JButton reset = null;
	private final TwinPanel twinPanel;

	public boolean isActive = false;

	/**
	 * Constructs a Controls panel to control the animation.
	 * 
	 * @param twinPanel
	 *            The associated TwinPanel.
	 */

	public Controls(TwinPanel twinPanel) {

		this.twinPanel = twinPanel;
		setBackground(TwinPanel.background);

		// Slider units are tenths of a light year, so 1 to 50 covers 0.1 to 5.0 LY. The default 25
		// gives 2.5 LY, matching the initial text.
		accDistSlider = new JSlider(1, 50, 25);
		accDistSlider.setMinorTickSpacing(1);
		accDistSlider.setBackground(TwinPanel.controlsCol);
		accDistSlider.setBorder(new TitledBorder("Acceleration distance [LY]"));
		accDistSlider.addChangeListener(new AccDistanceChangeAdapter(this));
		add(accDistSlider);
		accDistText = new JTextField(" 2.5 LY", 8);
		accDistText.setBackground(TwinPanel.controlsCol);
		accDistText.setFont(new Font("Monospaced", Font.BOLD, 16));

		add(accDistText);
		add(new Label(""));

		// The slider value is divided by 50, so 0 to 100 maps to 0 to 2 c/y, and the default 50
		// gives 1.00.
		accSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, 50);
		accSlider.setMinorTickSpacing(1);
		accSlider.setBackground(TwinPanel.controlsCol);
		accSlider.setBorder(new TitledBorder("Acceleration [c per year]"));
		accSlider.addChangeListener(new AccChangeAdapter(this));
		add(accSlider);
		accText = new JTextField("1.00 c/Y", 8);
		accText.setBackground(TwinPanel.controlsCol);
		accText.setFont(new Font("Monospaced", Font.BOLD, 16));
		add(accText);
		add(new Label("  "));

		view = new Choice();
		view.addItemListener(new ViewSelectListener(this));
		view.setFont(new Font("Monospaced", Font.BOLD, 16));
		view.setBackground(TwinPanel.controlsCol);
		// Item order fixes the indices that viewChanged switches on: 0 is the home view, 1 is the
		// traveller view.
		view.addItem("A view");
		view.addItem("B view");
		add(view);

		start = new JButton("Start ");
		start.setFont(new Font("Monospaced", Font.BOLD, 14));
		start.addActionListener(this);
		add(start);

		reset = new JButton("Reset ");
		reset.setFont(new Font("Monospaced", Font.BOLD, 14));
		reset.addActionListener(this);
		add(reset);
	}

	/** Stop the animation and reset the twin panel. **/
	public void reset() {
		twinPanel.isRunning = false;
		start.setText("Start ");
		twinPanel.reset();
	}

	/**
	 * Handle a change in perspective view.
	 * 
	 * @param e
	 *            The change in perspective event.
	 */
	public void viewChanged(ItemEvent e) {
		int chosenView = view.getSelectedIndex();
		twinPanel.isRunning = false;
		start.setText("Start ");

		// Any index other than 0 or 1 leaves both view flags unchanged.
		switch (chosenView) {
		case 0:
			twinPanel.viewingTraveller = false;
			twinPanel.viewingHome = true;
			break;
		case 1:
			twinPanel.viewingTraveller = true;
			twinPanel.viewingHome = false;
			break;
		}

		reset();
	}

	/**
	 * Set the distance taken for acceleration and de-acceleration (in light-years).
	 * 
	 * @param ev
	 *            The state-changed event corresponding to the slider value being
	 *            changed.
	 */
	public void accDistChanged(ChangeEvent ev) {
		double accLengthNew;
		NumberFormat nf;

		nf = NumberFormat.getInstance(Locale.ENGLISH);
		nf.setMaximumFractionDigits(1);
		nf.setMinimumFractionDigits(1);

		// A slider value of 25 gives 2.5 LY.
		accLengthNew = accDistSlider.getValue() / 10.0;
		twinPanel.accDist = accLengthNew;
		accDistText.setText(" " + nf.format(accLengthNew) + " LY");
		twinPanel.isRunning = false;
		start.setText("Start ");
		reset();
	}

	/**
	 * Set the acceleration to use.
	 * 
	 * @param ev
	 *            The state-changed event corresponding to the slider value being
	 *            changed.
	 */
	public void accChanged(ChangeEvent ev) {
		double accNew;
		NumberFormat nf;

		nf = NumberFormat.getInstance(Locale.ENGLISH);
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);

		accNew = accSlider.getValue() / 50.0;

		// A slider at 0 would give zero acceleration, so it is raised to 0.01 c/y.
		if (accNew < 0.01) // Minimum acceleration.
			accNew = 0.01;

		twinPanel.acc = accNew;
		accText.setText(" " + nf.format(accNew) + " c/y");
		twinPanel.isRunning = false;
		start.setText("Start ");
		reset();
	}

	/**
	 * Handle the start, reset and pause/resume of the animation from this panel.
	 * 
	 * @param ev
	 *            The button command.
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {
		// Cases match the current button text; "Start " and "Reset " carry a trailing space and
		// "Resume" does not.
		switch (ev.getActionCommand()) {
		case "Start ":
			/*
			 * The user has hit the start button to start the animation.
			 */
			twinPanel.reset();
			twinPanel.isRunning = true;
			twinPanel.start();
			start.setText("Pause ");
			break;

		case "Resume":
			/*
			 * The user has hit the resume button to resume the animation.
			 */
			twinPanel.isRunning = true;
			start.setText("Pause ");
			break;

		case "Reset ":
			/*
			 * The user has hit the reset button.
			 */
			twinPanel.isRunning = false;
			start.setText("Start ");
			reset();
			break;

		case "Pause ":
			/*
			 * The user has hit the pause button to pause the animation.
			 */
			twinPanel.isRunning = false;
			start.setText("Resume");
			break;
		}
	}
}
