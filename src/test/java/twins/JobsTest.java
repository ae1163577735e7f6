/*
 * Opens a real Twins window, drives its Controls as a user would, and reads the results back by
 * painting the panel into a Drawn recorder and picking out the clock and label strings. Buttons,
 * choices, sliders and text fields are found by type in the order Controls holds them, so index 0
 * and 1 tell the distance and acceleration sliders apart. A run is played by clicking Start and
 * polling until the panel has stopped and the button reads "Start " again. Expected trip times
 * come from closed-form formulas, and every window is disposed after its test.
 */
package twins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** One test for each job a user has, driven through Controls as the clicks and slider moves do. */
class JobsTest {
  private Twins twins;
  private TwinPanel panel;
  private Controls controls;

  /**
   * Twins is built on the event thread and invokeAndWait returns only after the constructor has
   * finished, so panel and controls are read from a finished window.
   */
  private void open() throws Exception {
    SwingUtilities.invokeAndWait(() -> twins = new Twins());
    panel = twins.twinPanel;
    controls = twins.controls;
  }

  @AfterEach
  void close() {
    // twins stays null when open was never reached or main showed no window, and then there is
    // nothing to dispose.
    if (twins != null) {
      twins.dispose();
    }
  }

  /**
   * Results keep the order of controls.getComponents(), which the tests rely on when they pick
   * parts by index.
   */
  private <T> List<T> parts(Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Object c : controls.getComponents()) {
      if (type.isInstance(c)) {
        found.add(type.cast(c));
      }
    }
    return found;
  }

  /** Clicks on the event thread, as a user's click does. */
  private void click(String label) throws Exception {
    for (JButton b : parts(JButton.class)) {
      if (b.getText().equals(label)) {
        SwingUtilities.invokeAndWait(() -> b.doClick(0));
        return;
      }
    }
    // An AssertionError makes a mislabelled button fail the test instead of silently doing
    // nothing.
    throw new AssertionError("no button " + label);
  }

  /** Selects a view in the choice and tells its listeners, as a user's pick does. */
  private void choose(int index) {
    // Choice.select does not fire item events when called from code, so the listeners are called
    // by hand with the event a user's pick would send.
    Choice view = parts(Choice.class).get(0);
    view.select(index);
    ItemEvent e = new ItemEvent(view, ItemEvent.ITEM_STATE_CHANGED, view.getItem(index), ItemEvent.SELECTED);
    for (ItemListener l : view.getItemListeners()) {
      l.itemStateChanged(e);
    }
  }

  private String button() {
    return controls.start.getText();
  }

  private String clock(String name) {
    return Drawn.of(panel).clock(name);
  }

  /** Starts a run and waits while the Timer plays it to its end. */
  private void playToEnd() throws Exception {
    click("Start ");
    assertEquals("Pause ", button());
    long deadline = System.currentTimeMillis() + 180_000;
    // Both conditions are needed, because the run flag and the button text change in separate
    // steps; the three-minute deadline stops a run that never ends from hanging the suite.
    while (panel.isRunning || !button().equals("Start ")) {
      assertTrue(System.currentTimeMillis() < deadline, "run did not end");
      Thread.sleep(50);
    }
  }

  /** A-time and B-time of the trip, from the analytic formulas. */
  private static double[] trip(double a, double d) {
    // g is the gamma reached after accelerating over distance d and v the coasting speed; A-time
    // is four legs of sqrt(g²−1)/a plus two coasts over 10−2d at v, and B-time uses acosh(g)/a per
    // leg and divides the coast by g. For a=1, d=1.3: g=2.3, v≈0.9005, A≈8.285+16.435≈24.72 and
    // B≈5.900+7.146≈13.05.
    double g = 1 + a * d;
    double v = Math.sqrt(1 - 1 / (g * g));
    double acosh = Math.log(g + Math.sqrt(g * g - 1));
    return new double[] {4 * Math.sqrt(g * g - 1) / a + 2 * (10 - 2 * d) / v,
        4 * acosh / a + 2 * (10 - 2 * d) / (g * v)};
  }

  /** Both clocks show the trip times from the formulas, to two decimals. */
  private void assertClocksShowTrip(double a, double d) {
    double[] expected = trip(a, d);
    // Locale.ENGLISH keeps a dot as the decimal mark on any default locale.
    assertEquals(String.format(Locale.ENGLISH, "%.2f Y", expected[0]), clock("A"));
    assertEquals(String.format(Locale.ENGLISH, "%.2f Y", expected[1]), clock("B"));
  }

  @Test
  void startShowsTheAViewNotRunning() throws Exception {
    Twins.main(new String[0]);
    // An empty task queued behind main's event-thread work returns only after that work has run,
    // so the window is showing before the frames are searched.
    SwingUtilities.invokeAndWait(() -> { });
    for (Frame f : Frame.getFrames()) {
      if (f instanceof Twins && f.isShowing()) {
        twins = (Twins) f;
      }
    }
    assertNotNull(twins, "main shows no Twins window");
    panel = twins.twinPanel;
    controls = twins.controls;
    assertEquals("  Twins simulation", twins.getTitle());
    assertTrue(Arrays.asList(twins.getContentPane().getComponents()).containsAll(List.of(panel, controls)));
    assertTrue(panel.viewingHome);
    assertFalse(panel.viewingTraveller);
    assertFalse(panel.isRunning);
    assertEquals("Start ", button());
    Drawn d = Drawn.of(panel);
    assertEquals("0.00 Y", d.clock("A"));
    assertEquals("0.00 Y", d.clock("B"));
    assertTrue(d.text.containsAll(List.of("10LY", "Clock B as observed by A = 0.00 years")));
  }

  @Test
  void aViewRunEndsWithTheTripTimes() throws Exception {
    open();
    // The list is synchronized because listener and test run on different threads; the two entries
    // expected are Start→Pause and Pause→Start, and both must come from the event thread even
    // though the run ends on a Timer.
    List<Boolean> onEventThread = Collections.synchronizedList(new ArrayList<>());
    controls.start.addPropertyChangeListener("text", e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
    playToEnd();
    assertEquals("23.85 Y", clock("A"));
    assertEquals("10.68 Y", clock("B"));
    assertEquals(List.of(true, true), onEventThread);
  }

  @Test
  void bViewRunEndsWithTheSameTripTimes() throws Exception {
    open();
    choose(1);
    assertTrue(panel.viewingTraveller);
    // "0 LY" is drawn only in the traveller's view, while the home view draws "10LY".
    assertTrue(Drawn.of(panel).text.contains("0 LY"));
    playToEnd();
    assertEquals("23.85 Y", clock("A"));
    assertEquals("10.68 Y", clock("B"));
    // At 1.3 LY the last sample before the final one still shows 13.04 on clock B.
    SwingUtilities.invokeAndWait(() -> parts(JSlider.class).get(0).setValue(13));
    assertTrue(panel.viewingTraveller);
    playToEnd();
    assertClocksShowTrip(1.0, 1.3);
  }

  @Test
  void pauseHoldsTheRunAndResumeGoesOn() throws Exception {
    open();
    click("Start ");
    Thread.sleep(300);
    click("Pause ");
    assertEquals("Resume", button());
    assertFalse(panel.isRunning);
    // The short wait lets a Timer tick already queued finish before the paused time is read.
    Thread.sleep(50);
    String paused = clock("A");
    assertNotEquals("0.00 Y", paused);
    Thread.sleep(300);
    assertEquals(paused, clock("A"));
    click("Resume");
    assertEquals("Pause ", button());
    Thread.sleep(300);
    assertNotEquals(paused, clock("A"));
    // The run is left paused rather than running while the window is disposed.
    click("Pause ");
  }

  @Test
  void resetStopsTheRunAndZeroesTheClocks() throws Exception {
    open();
    click("Start ");
    Thread.sleep(300);
    click("Reset ");
    assertFalse(panel.isRunning);
    assertEquals("Start ", button());
    // Waiting lets any tick in flight land, so a reset that a late tick undid would show a nonzero
    // clock.
    Thread.sleep(100);
    assertEquals("0.00 Y", clock("A"));
    assertEquals("0.00 Y", clock("B"));
  }

  @Test
  void distanceSliderSetsTheDistanceAndTheTrip() throws Exception {
    open();
    click("Start ");
    // A slider move during a run stops it and puts the button back to Start; value 13 gives
    // accDist 1.3, so the slider steps in tenths of a light year.
    parts(JSlider.class).get(0).setValue(13);
    assertFalse(panel.isRunning);
    assertEquals("Start ", button());
    assertEquals(1.3, panel.accDist, 1e-12);
    assertEquals(" 1.3 LY", parts(JTextField.class).get(0).getText());
    playToEnd();
    assertClocksShowTrip(1.0, 1.3);
  }

  @Test
  void accelerationSliderSetsTheAccelerationWithItsLeast() throws Exception {
    open();
    JSlider slider = parts(JSlider.class).get(1);
    JTextField text = parts(JTextField.class).get(1);
    // Value 75 gives 1.5 c/y, which is value/50; value 0 would give 0 but is raised to the least
    // acceleration 0.01.
    slider.setValue(75);
    assertEquals(1.5, panel.acc, 1e-12);
    assertEquals(" 1.50 c/y", text.getText());
    slider.setValue(0);
    assertEquals(0.01, panel.acc, 1e-12);
    assertEquals(" 0.01 c/y", text.getText());
  }

  @Test
  void switchingBackToTheAViewStopsTheRun() throws Exception {
    open();
    choose(1);
    click("Start ");
    // Returning to the home view must also stop the traveller view's own run flag, not only the
    // panel's.
    choose(0);
    assertTrue(panel.viewingHome);
    assertFalse(panel.viewingTraveller);
    assertFalse(panel.isRunning);
    assertFalse(panel.travellingTwinView.running);
    assertEquals("Start ", button());
    List<String> text = Drawn.of(panel).text;
    assertTrue(text.contains("10LY"));
    assertFalse(text.contains("0 LY"));
  }
}
