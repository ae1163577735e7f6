/*
 * Checks the special-relativity transforms in Rmath against hand-worked values, then paints one
 * Clock and each of the three graphs into a Drawn recorder to check which labels are drawn, in
 * what order and at what x. The graph checks read the vertical axis labels that Drawn.axis picks
 * out between the unit and "Burning:", and compare each label's x with an offset from X0. Each
 * case sets a maximum and shows the step and range of labels the graph chooses for it.
 */
package twins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: the transforms, the clock scale and the graphs' axes. */
class RulesTest {
  /**
   * X0 is the graphs' left edge of 10 plus 75, the base from which the label offsets are measured.
   */
  private static final int X0 = 10 + 75;
  /**
   * One-element arrays, all zero and all false, passed as paint's array arguments; these tests
   * read only the drawn text.
   */
  private static final double[] ONE = new double[1];
  private static final boolean[] OFF = new boolean[1];

  @Test
  void rmathTransforms() {
    // 0.8 = sqrt(1−0.6²); at 1.5 the square root is taken of a negative number, which gives NaN.
    assertEquals(0.8, Rmath.gammaInv(0.6), 1e-12);
    assertTrue(Double.isNaN(Rmath.gammaInv(1.5)));
    assertEquals(0.8, Rmath.timeTrans(0.6, 0, 3), 1e-12);
    // Reversing toward A, far from home: A's clock runs fast.
    assertEquals(2.4, Rmath.timeTrans(0.6, -1, -2), 1e-12);
    // 0.512 = 0.8³ for a proper acceleration of 1 at speed 0.6.
    assertEquals(0.512, Rmath.accelTrans(1, 0.6), 1e-12);
    assertEquals(0.0, Rmath.speedTrans(0.5, 0.5), 1e-12);
    // Matches relative velocity (u−v)/(1−uv): (0.5+0.5)/(1+0.25) = 0.8, and equal speeds give 0.
    assertEquals(0.8, Rmath.speedTrans(0.5, -0.5), 1e-12);
  }

  private static Drawn clock(double scale, double time) {
    Clock clock = new Clock("A", Color.blue, 0, 0);
    clock.setScale(scale);
    clock.setTime(time);
    Drawn d = new Drawn(100, 100);
    clock.paint(d, 0, 0);
    return d;
  }

  @Test
  void clockScaleRoundsUpToAMultipleOfFour() {
    // The scale is rounded up to a multiple of four and labelled at its quarters, leaving out the
    // top: 10.3 → 12 gives 0,3,6,9 and 15.5 → 16 gives 0,4,8,12.
    assertEquals(List.of("Clock", "A", "0", "3", "6", "9", "0.00 Y"), clock(10.3, 0).text);
    assertEquals(List.of("Clock", "A", "0", "4", "8", "12", "23.85 Y"), clock(15.5, 23.854).text);
    Drawn wide = clock(150, 123.456);
    // 150 rounds up to 152, which gives quarters of 38, and a time past 100 is shown with one
    // decimal instead of two.
    assertEquals(List.of("Clock", "A", "0", "38", "76", "114", "123.5 Y"), wide.text);
    assertEquals(40, wide.x("76"));
    assertEquals(2, wide.x("114"));
  }

  private static Drawn rates(double maxR, double minR) {
    RateGraph graph = new RateGraph(Color.red, "rate", 10, 10, 600, 400, "A-time", Color.blue, "dtB/dtA");
    graph.setRates(maxR, minR, 9.6);
    Drawn d = new Drawn(700, 500);
    graph.paint(d, 10, 10, 600, 400, ONE, ONE, OFF, OFF, 0);
    return d;
  }

  @Test
  void rateGraphHasOneOrTwoBranches() {
    Drawn one = rates(1.0, 0.93);
    // A narrow range of 0.93 to 1.0 gives one scale with steps of 0.02.
    assertEquals(List.of("1.00", "0.98", "0.96", "0.94", "0.92", "0.90"), one.axis("[rate]"));
    assertEquals(X0 - 41, one.x("1.00"));
    assertEquals(X0 - 47, one.x("0.98"));

    Drawn two = rates(11.2, 0.07);
    // A wide range gives two scales: steps of 3 above 1, from 1 to 13, and steps of 0.25 below it.
    assertEquals(List.of("13.00", "10.00", "7.00", "4.00", "1.00", "0.75", "0.50", "0.25", "0.00"),
        two.axis("[rate]"));
    assertEquals(X0 - 47, two.x("13.00"));
    assertEquals(X0 - 47, two.x("10.00"));
    assertEquals(X0 - 41, two.x("7.00"));
    assertEquals(X0 - 47, two.x("0.75"));
  }

  private static Drawn speeds(double maxS) {
    SpeedGraph graph = new SpeedGraph(Color.red, "speed", 10, 10, 600, 400, "A-time", Color.blue, "B-velocity");
    graph.setSpeed(maxS, 9.6);
    Drawn d = new Drawn(700, 500);
    graph.paint(d, 10, 10, 600, 400, ONE, ONE, OFF, OFF, 0);
    return d;
  }

  @Test
  void speedGraphStepsAndSignedLabels() {
    Drawn light = speeds(0.958);
    // Speeds below light speed are drawn on ±1 in quarters; 5.5 gives ±10 in steps of 2.5 with one
    // decimal.
    assertEquals(List.of("1.00", "0.75", "0.50", "0.25", "0.00", "-0.25", "-0.50", "-0.75", "-1.00"),
        light.axis("  [c]"));
    assertEquals(X0 - 41, light.x("1.00"));
    assertEquals(X0 - 47, light.x("-1.00"));

    Drawn fast = speeds(5.5);
    assertEquals(List.of("10.0", "7.5", "5.0", "2.5", "0.0", "-2.5", "-5.0", "-7.5", "-10.0"),
        fast.axis("  [c]"));
    assertEquals(X0 - 41, fast.x("10.0"));
    assertEquals(X0 - 35, fast.x("7.5"));
    assertEquals(X0 - 41, fast.x("-7.5"));
    assertEquals(X0 - 47, fast.x("-10.0"));
  }

  private static Drawn accels(double maxA) {
    AccelGraph graph = new AccelGraph(Color.red, "accel", 10, 10, 600, 400, "A-time", Color.blue, "acceleration");
    graph.setAccel(maxA, 9.6);
    Drawn d = new Drawn(700, 500);
    graph.paint(d, 10, 10, 600, 400, ONE, ONE, OFF, OFF, 0);
    return d;
  }

  @Test
  void accelGraphSteps() {
    Drawn high = accels(1.02);
    // 1.02 gives ±2 in steps of 0.5, while the least acceleration 0.01 is shown on ±0.01 with four
    // decimals.
    assertEquals(List.of("2.0", "1.5", "1.0", "0.5", "0.0", "-0.5", "-1.0", "-1.5", "-2.0"), high.axis("[c/y]"));
    Drawn least = accels(0.01);
    assertEquals(List.of("0.0100", "0.0075", "0.0050", "0.0025", "0.0000", "-0.0025", "-0.0050", "-0.0075",
        "-0.0100"), least.axis("[c/y]"));
    assertEquals(X0 - 53, least.x("0.0100"));
    assertEquals(X0 - 59, least.x("-0.0100"));
  }
}
