/*
 * Integrates the round trip of ship B and shows it in B's frame: B stays at endPoint while A moves
 * away and back. start() chains three passes. determineEngineTimes finds the B-time of each engine
 * switch from distance thresholds, prepareRun integrates with those times to get the totals and
 * extremes that scale the clocks and graphs, and calculateRun fills the sample arrays. update()
 * then moves tick through those arrays once per timer call, and paint() draws the ships, clocks
 * and four graphs. The layout fields are recomputed from the panel size in the constructor and on
 * every paint.
 */
package twins;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

class TravellingTwinView  {
  private final TwinPanel twinPanel;

  //Graphics
  private final int startPoint    =54;
  private int endPoint;
  private int distance;
  private int w;
  private final int h=100;
  private final int x_Rg = 14;
  private final int y_Rg =110;
  private int h_Rg;
  private int w_Rg;
  private int x_Sg;
  private int h_Sg;
  private int w_Sg;
  private final int y_Sg =y_Rg;
  private final int x_Tg =14;
  private int y_Tg;
  private int h_Tg;
  private int w_Tg;
  private int x_Ag;
  private int y_Ag;
  private int h_Ag;
  private int w_Ag;
  private final int shipBy =34, shipAy=56;
  private final Ship shipB;
  private final Ship shipA;
  private final Clock clockB, clockA;
  
  private final RateGraph rateGraph;
  private final SpeedGraph speedGraph;
  private final TimeGraph timeGraph;
  private final AccelGraph accelGraph;

  //physics
  private double tOff1, tOn2, tOff2, tOn3, tOff3;
  /**
   * tBmax and tAmax are the trip totals on B's and A's clocks; vABmax and the two rate bounds are
   * extremes of the trip. All are written by prepareRun and used to scale the graphs and clocks.
   */
  private  double tBmax = 0, tAmax = 0, vABmax;
  private  double rateAmin = 1, rateAmax = 1;
  /**
   * Stage codes shared by all three state machines below. Each run walks them in order from 0 to
   * 5, and each stage switch sets the acceleration a.
   */
  private final int preStart = 0, starting = 1, coastingOut = 2;
  private final int returning = 3, coastingBack = 4, braking = 5;
  public boolean running = false;
  /**
   * Capacity of the sample arrays. calculateRun takes about 100000 steps of tBmax*0.00001 and
   * keeps every tenth, giving about 10000 samples plus the final one, with 10 spare slots.
   */
  private final int NumberOfElements = 10000;
  private final int ticksPerSample = 10;
  private int numberOfSamples;

  /**
   * Parallel per-sample arrays indexed by sample number, with index 0 holding the rest state;
   * update reads them at tick.
   */
  private final double[] positionA, speedA;
  private final boolean[] runningR, runningL;
  private final double[] timeA, timeB, rateA, accelB;

  private int tick = 0;

  public TravellingTwinView(TwinPanel twinPanel) {
    this.twinPanel = twinPanel;

    // The ship strip leaves 246 pixels on the right for the clocks, and the distance scale runs
    // from startPoint to endPoint.
    w = twinPanel.h_size-8;
    endPoint = w-246; //may be changed by user

    distance = endPoint - startPoint; //also

    // Each graph gets half the width and half the height below the ship strip, minus margins; for
    // example, v_size 700 gives (700-100)/2-12 = 288. Rate sits top-left, speed top-right, time
    // bottom-left and acceleration bottom-right.
    h_Rg = (twinPanel.v_size-h)/2 - 12; 
    w_Rg = twinPanel.h_size/2 - 20;

    h_Sg = (twinPanel.v_size-h)/2 - 12; 
    w_Sg = twinPanel.h_size/2 - 20;
    x_Sg = w_Rg + 24;

    h_Tg = (twinPanel.v_size-h)/2 - 12; 
    w_Tg = twinPanel.h_size/2 - 20;
    y_Tg = y_Rg +(twinPanel.v_size-h)/2 - 0;

    h_Ag = (twinPanel.v_size-h)/2 - 12; 
    w_Ag = twinPanel.h_size/2 - 20;
    x_Ag =w_Rg+24;
    y_Ag = y_Rg +(twinPanel.v_size-h)/2 - 0;

    shipB = new Ship("B",Color.red, endPoint, shipBy);
    shipA = new Ship("A",Color.blue, endPoint,shipAy);

    clockB = new Clock("B",Color.red, w-96, 4);
    clockA = new Clock("A",Color.blue, w-196, 4);

    rateGraph = new RateGraph(Color.blue,
      "Relative rate of A's clock as observed by B, dtA/dtB",
      x_Rg, y_Rg, w_Rg, h_Rg, "B-time",
      Color.red,  "dtA/dtB");
    
    speedGraph = new SpeedGraph(Color.blue,
      "Velocity of A as observed by B",
      x_Sg, y_Sg, w_Sg, h_Sg, "B-time",
      Color.red,"A-velocity");

    timeGraph = new TimeGraph(Color.blue,
      "Clock A as observed by B",
      x_Tg, y_Tg, w_Tg, h_Tg, "B-time",
      Color.red, "A-time");

    accelGraph = new AccelGraph(Color.red,
      "Proper acceleration of B",
      x_Ag, y_Ag, w_Ag, h_Ag, "B-time",
      Color.red, "acceleration");

    numberOfSamples = 0;

    positionA = new double[NumberOfElements+10];
    speedA = new double[NumberOfElements+10];
    runningR = new boolean[NumberOfElements+10];
    runningL = new boolean[NumberOfElements+10];
    timeA = new double[NumberOfElements+10];
    timeB = new double[NumberOfElements+10];
    rateA = new double[NumberOfElements+10];
    accelB = new double[NumberOfElements+10];
  }

  /**
   * Stops the animation and returns ships, clocks and graphs to rest; the sample arrays are
   * rebuilt only by start.
   */
  public void reset() {
    running=false;
    shipB.reset();
    shipA.reset();
    clockB.reset();
    clockA.reset();
    rateGraph.reset();
    speedGraph.reset();
    timeGraph.reset();
    accelGraph.reset();
  }

  /**
   * The passes must run in this order: prepareRun needs the switch times from
   * determineEngineTimes, and calculateRun derives its step from tBmax. Graphs and clocks are
   * scaled from the resulting totals before tick is rewound.
   */
  public void start() {
    determineEngineTimes();
    prepareRun();
    calculateRun();
    rateGraph.setRates(rateAmax, rateAmin, tBmax);
    speedGraph.setSpeed(vABmax, tBmax);
    timeGraph.setTime(tAmax, tBmax);
    accelGraph.setAccel(twinPanel.acc, tBmax);

    clockB.setScale(tAmax);
    clockA.setScale(tAmax);
    clockB.reset();
    clockA.reset();

    tick=0;
    running = true;
  }
  
  /**
   * Integrates position p with the fixed step dtAl while accumulating t in steps of
   * dtAl*gammaInv(v). Engines cut past accDist, fire backwards past 10-accDist, cut when back
   * below 10-accDist, and brake from accDist until v climbs to 0; each switch records t.
   */
  private void determineEngineTimes() {
    double v=0, p=0, t=0, dtAl, dt, a=0;
    // The step shrinks for gentle trips: acc 1 and accDist 2.5 give a product of 2.5 and a step of
    // 0.0001, while a product of 0.05 gives 1e-6/0.05 = 2e-5.
    if (twinPanel.acc*twinPanel.accDist < 0.1) {
      dtAl = 1.e-6/(twinPanel.acc*twinPanel.accDist);
    } else {
      dtAl = 0.0001;
    }
    
    boolean donel=false;
    int statel = preStart;
   
    while(!donel) {
      dt = dtAl*Rmath.gammaInv(v);
      t += dt;
      switch (statel) {
        case preStart:
          a=twinPanel.acc;            //ready to start: fix engine times
          statel = starting;
          break;
        case starting:
          if(p > twinPanel.accDist) {
            a=0.;
            tOff1 = t;
            statel = coastingOut;
          }
          break;
        case coastingOut:            //ready to reverse engines
          if (p >(10.-twinPanel.accDist)) {
            a=-twinPanel.acc;
            tOn2 = t;
            statel = returning;
          }
          break;
        case returning:
          if (p <(10.-twinPanel.accDist)) {
            a=0.;
            tOff2 = t;
            statel = coastingBack;
          }
          break;
        case coastingBack:             //ready to reverse engines
          if (p < twinPanel.accDist) {
            a = twinPanel.acc;
            tOn3 = t;
            statel = braking;
          }
          break;
        case braking:
          if (v>=0) {
            a=0.;
            tOff3 = t;
            donel=true;
          }
          break;
      }
      // Velocity and position advance by dtAl, not dt, so thresholds are tested in position while
      // only t uses the scaled step.
      v = v + Rmath.accelTrans(a, v ) * dtAl;
      p= p + v * dtAl;
    }
  }

  /**
   * Replays the trip with switches keyed to B-time tBl instead of position, measuring totals and
   * extremes before any sample is stored. pABl is A's position seen from B, vAB is its
   * finite-difference speed, and the ratio dtAB/dt gives the rate bounds.
   */
  private void prepareRun() {
    double vBl=0.0, pBl=0.0, tBl=0.0, tAl=0.0, dtA, a=0.0, dt, dtAB, vAB;
    double pABl=0.0, prev_pABl=0, vABmaxl=0.0, rateAminl=1.0, rateAmaxl=1.0;

    int statel = preStart;
    boolean donel = false;

    if (twinPanel.acc*twinPanel.accDist < 0.1) {
      dt = 1.e-6/(twinPanel.acc*twinPanel.accDist);
    } else {
      dt = 0.0001;
    }

    while (!donel) {
      if (!donel) {     //use engine times calculated by determineEngineTimes
        switch(statel) {
          case preStart:
            a=twinPanel.acc;
            statel=starting;
            break;
          case starting:
            if(tBl>tOff1) {
              a=0.;
              statel=coastingOut;
            }
            break;
          case coastingOut:
            if (tBl>tOn2) {
              a=-twinPanel.acc;
              statel=returning;
            }
            break;
          case returning:
            if (tBl>tOff2) {
              a=0.;
              statel=coastingBack;
            }
            break;
          case coastingBack:
            if (tBl>tOn3) {
              a = twinPanel.acc;
              statel=braking;
            }
            break;
          case braking:
            if (tBl>tOff3) {
              a=0.;
              donel=true; 
            }
            break;
        }
      }

      // The stage is chosen before the step, so the step after donel is set is still integrated
      // and counted in tBl and tAl.
      tBl += dt;
      dtA = dt/Rmath.gammaInv(vBl);
      dtAB= Rmath.timeTrans(vBl, a, pABl)*dt; //dt: dT = dt*r
      if (rateAminl > dtAB/dt) {
        rateAminl = dtAB/dt;
      }
      if (rateAmaxl < dtAB/dt) {
        rateAmaxl = dtAB/dt;
      }
      
      vBl = vBl + Rmath.accelTrans(a, vBl) *   dtA;
      tAl= tAl + dtAB;
      pBl= pBl + dtA*vBl;
      // B's own position is negated and scaled by gammaInv(vBl), so A lies on the opposite side
      // from B's travel.
      pABl = -pBl*Rmath.gammaInv(vBl);
      vAB=(pABl-prev_pABl)/dt;
      prev_pABl=pABl;
      if(vAB > vABmaxl) {
        vABmaxl = vAB;
      }
    }
    tBmax = tBl;
    tAmax = tAl;
    vABmax = vABmaxl;
    rateAmin = rateAminl;
    rateAmax = rateAmaxl;
  }

  /**
   * Integrates the trip again with the same switch times, using a step of tBmax/100000, stores
   * every tenth step and sets numberOfSamples. runningRight marks forward burns (starting and
   * braking) and runningLeft the reverse burn; both are passed to the ships and graphs.
   */
  public void calculateRun() {
    int  tickNumber = 1, sampleNumber=0;

    double vB=0, pB = 0, pAB=0, prev_pAB=0, vAB;
    double tB = 0, tAB = 0, dtAB, dtB, dtA, a=0;
    // For example, tBmax 12 gives dtB 0.00012, so about 100000 steps reach tOff3 near tBmax.
    dtB=tBmax*0.00001;
    boolean runningLeft = false, runningRight = false;

    //State machine():
    int state = preStart;
    boolean done=false;

    // Sample 0 is the rest state; tickNumber starts at 1, so the first stored sample comes at step
    // 10, index 1.
    positionA[0]=0;
    speedA[0]=0;
    runningR[0] = false;
    runningL[0] = false;
    timeA[0]=0;
    timeB[0]=0;
    rateA[0]=1.0;
    accelB[0]=0;

    while (!done) {
      switch(state) {
        case preStart:
          a     =  twinPanel.acc;
          runningRight = true;
          state  =   starting;
          break;
        case starting:
          if(tB>tOff1) {
            a=0.;
            runningRight = false;
            state=coastingOut;
          }
          break;
        case coastingOut:
          if (tB>tOn2) {
            a=-twinPanel.acc;
            runningLeft = true;
            state=returning;
          }
          break;
        case returning:
          if(tB>tOff2) {
            a=0.;
            runningLeft = false;
            state=coastingBack;
          }
          break;
        case coastingBack:
          if(tB>tOn3) {
            a=twinPanel.acc;
            runningRight = true;
            state=braking;
          }
          break;
        case braking:
          if(tB>tOff3) {              //Then stop slave
            done = true;
            // The state is zeroed here, but the results of this last step are not stored, because
            // the done branch below writes fixed end values.
            vB    		=  0.0;
            pB   		=  0.0;
            prev_pAB 	=  0.0;
            tB    		=  tBmax;
            runningRight       =  false;
          }
          break;
      }
      //Note that the integration steps have to be small enough to result in a smooth transition from
      //state to state.
      dtA = dtB/Rmath.gammaInv(vB);    //dtA=dtB/gammaInv(beta)
      dtAB= Rmath.timeTrans(vB, a, pAB)*dtB;
      tB = tB + dtB;
      tAB= tAB+ dtAB;
     
      /* Note: dt in equations differs by factor gamma from integration
      ** steps in real time because travellingTwin measures proper time not
      ** master time!*/

      vB = vB + Rmath.accelTrans(a, vB) *  dtA;
      pB  = pB + vB*dtA;
      pAB = -pB*Rmath.gammaInv(vB);
      vAB=(pAB-prev_pAB)/dtB;
      prev_pAB=pAB;
      if (done) {
        vAB=0.0;
      }

      if(! done) {
        // The sample index is tickNumber/10, so step 250 fills index 25; sampleNumber keeps the
        // last index written.
        if(tickNumber%(ticksPerSample)==0) {
          sampleNumber=tickNumber/ticksPerSample;
          positionA[sampleNumber]=pAB;
          speedA[sampleNumber]= vAB;
          runningR[sampleNumber]=runningRight;
          runningL[sampleNumber]=runningLeft;
          timeA[sampleNumber]=tAB;
          timeB[sampleNumber]=tB;
          rateA[sampleNumber]=dtAB/dtB;
          accelB[sampleNumber]=a;
        }
        tickNumber++;
      } else {                                      //Do calculations as far as possible assuming finish is reached in the next
        sampleNumber++;                             //time step. Then fill final sample with resultant data, so all inner loop
        numberOfSamples=sampleNumber+1;             //samples can be used.
        // The final sample puts A back at 0 with rate 1 and the clocks at prepareRun's totals. For
        // example, last stored index 9999 gives final index 10000 and numberOfSamples 10001.
        positionA[sampleNumber]=0.0;
        speedA[sampleNumber]=0.0;
        runningR[sampleNumber]=false;
        runningL[sampleNumber]=false;
        timeA[sampleNumber]=tAmax;
        timeB[sampleNumber]=tBmax;
        rateA[sampleNumber]=1.0;
        accelB[sampleNumber]=a;
      }
    }
  }

  public void update() {

    // The clocks show every sample, the final one included. At the final sample both ships are
    // parked at endPoint. Before any start numberOfSamples is 0, so this branch runs.
    clockB.setTime(timeB[tick]);
    clockA.setTime(timeA[tick]);
    // Reaching the last sample parks both ships with engines off and clears running, which
    // TwinPanel.update uses to end the run; tick then stops advancing.
    if(tick>=numberOfSamples-1) {
      shipB.setPosition(endPoint, false, false);
      shipA.setPosition(endPoint, false, false);
      running=false;
    } else {
      shipB.setPosition(endPoint, runningL[tick], runningR[tick]);
      // A negative positionA moves A left of endPoint; -10 lands exactly on startPoint, the -10
      // mark of the scale.
      shipA.setPosition(endPoint+(int)(distance*(positionA[tick]/10.)), false, false);
      tick++;
    }
  }
  
  public void paint(Graphics g) {
    // Layout follows the current panel size on every paint, and update reads the moved endPoint
    // when placing the ships.
    w = twinPanel.h_size-8;
    endPoint = w-246; //may be changed by user

    distance = endPoint - startPoint; //also

    h_Rg = (twinPanel.v_size-h)/2 - 12; 
    w_Rg = twinPanel.h_size/2 - 20;

    h_Sg = (twinPanel.v_size-h)/2 - 12; 
    w_Sg = twinPanel.h_size/2 - 20;
    x_Sg = w_Rg + 24;

    h_Tg = (twinPanel.v_size-h)/2 - 12; 
    w_Tg = twinPanel.h_size/2 - 20;
    y_Tg = y_Rg +(twinPanel.v_size-h)/2 - 0;

    h_Ag = (twinPanel.v_size-h)/2 - 12; 
    w_Ag = twinPanel.h_size/2 - 20;
    x_Ag =w_Rg+24;
    y_Ag = y_Rg +(twinPanel.v_size-h)/2 - 0;

    g.setColor(TwinPanel.background);     //Green background
    g.fillRect(0,0,twinPanel.h_size,twinPanel.v_size);

    //Ship backgrounds
    g.setColor(TwinPanel.shipBackground);             //Ship background extends a bit beyond Bob's spaceship
    // The strip is h pixels high and stops 220 pixels short of w, leaving room for the clocks at
    // w-196 and w-96.
    g.fillRect(14, 4,w-220,h);

    g.setColor(Color.black);            //Border
    g.drawRect(14, 4,w-220,h);

    //scale
    g.drawLine(startPoint,79,endPoint, 79);
    g.drawLine(startPoint,80,endPoint, 80);

    g.setFont(new Font ("Monospaced", Font.BOLD, 14) ); 
    int y =74;
    for (int i=0; i<=10; i++) {
      // Multiplying before dividing keeps each mark within a pixel; distance 500 puts mark 3 at
      // startPoint+150.
      int x = startPoint+(distance*i)/10;
      g.drawLine(x, y, x, y+10);
      if (i<10) {
        g.drawString(""+(i-10), x-10, y+25);
      } else {
        g.drawString("0 LY", x-5, y+25);
      }
    }
    //Ships
    shipB.paint(g);
    shipA.paint(g);

    //Clocks
    clockB.paint(g, w-96,4);
    clockA.paint(g, w-196,4);

    //Rate graph
    rateGraph.paint(g, x_Rg, y_Rg, w_Rg, h_Rg, rateA, timeB, runningL, runningR, tick);
   
    //Speed graph
    speedGraph.paint(g, x_Sg, y_Sg, w_Sg, h_Sg, speedA, timeB, runningL, runningR, tick);
   
    //Time graph
    timeGraph.paint(g, x_Tg, y_Tg, w_Tg, h_Tg, timeA, timeB, runningL, runningR, tick);
    
    //Acceleration graph
    accelGraph.paint(g, x_Ag, y_Ag, w_Ag, h_Ag, accelB, timeB, runningL, runningR, tick);
   
  }
}
