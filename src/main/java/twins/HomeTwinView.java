/*
 * Simulates a round trip of ship B out to the 10 mark and back while A stays at home, then plays
 * it back as an animation and four graphs against A's time. start() first has prepareRun integrate
 * the whole trip to find the totals tAmax and tBmax, the lowest clock rate and the top speed.
 * calculateRun then integrates the trip again with a step sized from tAmax and stores one sample
 * per ten ticks in parallel arrays. Each update() call moves tick through those arrays and sets
 * the clocks and ship B. paint() recomputes the layout from the panel size and hands the arrays
 * and tick to the graphs.
 */
package twins;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

class HomeTwinView {
    private final TwinPanel twinPanel;
    /**
     * Pixel x of the 0 mark on the timeline; a trip position p is drawn at startPoint +
     * distance*p/10.
     */
    private final int startPoint = 264;
    private int endPoint;
    private int distance;
    private int w;
    private final int h = 100;
    private final int x_Rg = 14;
    private final int y_Rg = 110;
    private int h_Rg;
    private int w_Rg;
    private int x_Sg;
    private int h_Sg;
    private int w_Sg;
    private final int y_Sg = y_Rg;
    private final int x_Tg = 14;
    private int y_Tg;
    private int h_Tg;
    private int w_Tg;
    private int x_Ag;
    private int y_Ag;
    private int h_Ag;
    private int w_Ag;
    private final int shipBy = 34;
    private final int shipAy = 56;
    private final Ship shipB;
    private final Ship shipA;
    private final Clock clockB;
    private final Clock clockA;
    private final RateGraph rateGraph;
    private final SpeedGraph speedGraph;
    private final TimeGraph timeGraph;
    private final AccelGraph accelGraph;
    private double tBmax = 0;
    private double tAmax = 0;
    private double rateBmin = 1.0;
    private double vBmax = 0;
    /**
     * Phases of the trip, in the order both integration loops pass through them; only calculateRun
     * uses preStart, and its first tick switches the acceleration on.
     */
    private final int preStart = 0;
    private final int starting = 1;
    private final int coastingOut = 2;
    private final int returning = 3;
    private final int coastingBack = 4;
    private final int braking = 5;
    public boolean running = false;
    /**
     * Target number of stored samples; each array gets ten extra slots, and index 0 holds the rest
     * state at time zero.
     */
    private final int NumberOfElements = 10000;
    private final int ticksPerSample = 10;
    private int numberOfSamples;
    private final double[] positionB;
    private final double[] speedB;
    private final boolean[] runningR;
    private final boolean[] runningL;
    private final double[] timeA;
    private final double[] timeB;
    private final double[] rateB;
    private final double[] accelB;
    /**
     * Index of the sample shown now; update advances it and paint passes it to every graph.
     */
    private int tick = 0;

    public HomeTwinView(TwinPanel panel)
    {
        // Panel sizes are read here for the child components and read again on every paint.
        twinPanel = panel;
        w = twinPanel.h_size - 8;
        endPoint = twinPanel.h_size - 60;
        distance = endPoint - startPoint;
        h_Rg = (twinPanel.v_size - h) / 2 - 12;
        w_Rg = twinPanel.h_size / 2 - 20;
        h_Sg = (twinPanel.v_size - h) / 2 - 12;
        w_Sg = twinPanel.h_size / 2 - 20;
        x_Sg = w_Rg + 24;
        h_Tg = (twinPanel.v_size - h) / 2 - 12;
        w_Tg = twinPanel.h_size / 2 - 20;
        y_Tg = y_Rg + (twinPanel.v_size - h) / 2 - 0;
        h_Ag = (twinPanel.v_size - h) / 2 - 12;
        w_Ag = twinPanel.h_size / 2 - 20;
        x_Ag = w_Rg + 24;
        y_Ag = y_Rg + (twinPanel.v_size - h) / 2 - 0;
        shipB = new Ship("B", Color.red, startPoint, shipBy);
        shipA = new Ship("A", Color.blue, startPoint, shipAy);
        clockB = new Clock("B", Color.red, 114, 4);
        clockA = new Clock("A", Color.blue, x_Rg, 4);
        rateGraph = new RateGraph(Color.red, "Relative rate of B's clock as observed by A, dtB/dtA", x_Rg, y_Rg, w_Rg, h_Rg, "A-time", Color.blue, "dtB/dtA");
        speedGraph = new SpeedGraph(Color.red, "Velocity of B as observed by A", x_Sg, y_Sg, w_Sg, h_Sg, "A-time", Color.blue, "B-velocity");
        timeGraph = new TimeGraph(Color.red, "Clock B as observed by A", x_Tg, y_Tg, w_Tg, h_Tg, "A-time", Color.blue, "B-time");
        accelGraph = new AccelGraph(Color.red, "Acceleration of B as observed by A", x_Ag, y_Ag, w_Ag, h_Ag, "A-time", Color.blue, "acceleration");
        numberOfSamples = 0;
        positionB = new double[NumberOfElements+10];
        speedB = new double[NumberOfElements+10];
        runningR = new boolean[NumberOfElements+10];
        runningL = new boolean[NumberOfElements+10];
        timeA = new double[NumberOfElements+10];
        timeB = new double[NumberOfElements+10];
        rateB = new double[NumberOfElements+10];
        accelB = new double[NumberOfElements+10];
    }   

    public void reset()
    {
        // The sample arrays and tick are left as they are; start() rebuilds them.
        running = false;
        shipB.reset();
	shipA.reset();
	clockB.reset();
	clockA.reset();
	rateGraph.reset();
	speedGraph.reset();
	timeGraph.reset();
	accelGraph.reset();
    }

    public void start()
    {
	// Must come first: calculateRun sizes its step from tAmax and writes tAmax and tBmax into the
	// final sample.
	prepareRun();

	calculateRun();

	// Graph scales come from the extremes found by prepareRun; e.g. the rate axis spans rateBmin
	// up to 1.0.
	rateGraph.setRates(1.0, rateBmin, tAmax);
	speedGraph.setSpeed(vBmax, tAmax);
	timeGraph.setTime(tBmax, tAmax);
	accelGraph.setAccel(twinPanel.acc, tAmax);

	clockB.setScale(tAmax);
	clockA.setScale(tAmax);

	clockB.reset();
	clockA.reset();

	tick = 0;
	running = true;
    }

    private void prepareRun()
    {
	boolean done;
	int state;
	double pB,vB,dtA,dtB,tA,tB,vBmax1,aB,rateBmin1;
	vB = 0;
	pB = 0;
	tB = 0;
	tA = 0;
	aB = twinPanel.acc;
	done = false;
	rateBmin1 = 1.0;
	vBmax1 = 0;
	state = starting;
	// Small products of acc and accDist get a step of 1E-6 divided by the product; e.g. 0.05 gives
	// 2E-5 and 0.001 gives 1E-3, while 0.1 or more always uses 1E-4.
	if(twinPanel.acc*twinPanel.accDist<.1)
	{
	    dtA = 1E-6 / (twinPanel.acc * twinPanel.accDist);
	}else{
	    dtA = 1.0E-4;
	}
	while(!done)
	{
	    tA = tA + dtA;
	    if(!done)
	    {
		// Turns happen at accDist from either end of the 10-unit trip: +acc out to accDist, coast
		// to 10-accDist, -acc until back below 10-accDist, coast home to accDist, then +acc again
		// until the velocity reaches zero.
		switch(state)
		{
		case starting:
		    if(pB > twinPanel.accDist)
		    {
			aB = 0.0;
			state = coastingOut;
		    }
		    break;
		
		case coastingOut:
		    if(pB > 10-twinPanel.accDist)
		    {
			aB = -twinPanel.acc;
			state = returning;
		    }
		    break;

		case returning:
		    if(pB < 10-twinPanel.accDist)
		    {
			aB = 0.0;
			state = coastingBack;
		    }
		    break;

		case coastingBack:
		    if(pB < twinPanel.accDist)
		    {
			aB = twinPanel.acc;
			state = braking;
		    }
		    break;

		case braking:
		    if(vB >= 0.0)
		    {
			aB = 0.0;
			done = true;
		    }
		    break;
		}
		// B's clock step is A's step scaled by Rmath.gammaInv of the speed before this step's
		// velocity update; the smallest ratio seen sets the rate graph's lower bound.
		dtB = Rmath.gammaInv(vB) * dtA;
		if(rateBmin1 > (dtB / dtA)){
		    rateBmin1 = dtB / dtA;
		}
		tB = tB + dtB;
		vB = vB + (Rmath.accelTrans(aB, vB) * dtA);
		if(vBmax1 < vB){
		    vBmax1 = vB;
		}
		// Position uses the velocity already updated in this step.
		pB = pB + (vB * dtA);
	    }
	}
	tBmax = tB;
	tAmax = tA;
	rateBmin = rateBmin1;
	vBmax = vBmax1;
    }

    private void calculateRun()
    {
	int tickNumber = 1;
	int sampleNumber = 0;
	boolean done = false;
	double vB = 0;
	double pB = 0;
	double tA = 0;
	double tB = 0;
	double aB = 0;
	double dtB;
	// Step is a hundred-thousandth of the round trip, so about NumberOfElements samples are
	// stored at one per ticksPerSample ticks; e.g. tAmax 20 gives dtA 0.0002.
	double dtA = tAmax / (NumberOfElements*ticksPerSample);
	boolean runningLeft = false;
        boolean runningRight = false;
	// Starting in preStart means the first tick runs with zero acceleration, and acc applies only
	// from the second tick.
	int state = preStart;
	positionB[0] = 0;
	speedB[0] = 0;
	runningR[0] = false;
	runningL[0] = false;
	timeA[0] = 0;
	timeB[0] = 0;
	rateB[0] = 1.0;
	accelB[0] = twinPanel.acc;
	while(!done)
	{
	    tA = tA + dtA;
	    dtB = Rmath.gammaInv(vB) * dtA;
	    tB = tB + dtB;
	    vB = vB + (Rmath.accelTrans(aB, vB) * dtA);
	    pB = pB + (vB * dtA);
	    switch(state)
	    {
	    case preStart:
		aB = twinPanel.acc;	
		state = starting;
		// runningRight marks the +acc phases (start and braking) and runningLeft the -acc phase;
		// the ship and graphs receive both flags.
		runningRight = true;
	        break;

	    case starting:
		if(pB > twinPanel.accDist)
		{
		    aB = 0.0;
		    state = coastingOut;
		    runningRight = false;
		}
		break;

	    case coastingOut:
		if(pB > 10-twinPanel.accDist)
		{
		    aB = -twinPanel.acc;
		    runningLeft = true;
		    state = returning;
		}
		break;

	    case returning:
		if(pB < 10-twinPanel.accDist)
		{
		    aB = 0.0;
		    runningLeft =false;
		    state = coastingBack;
		}
		break;

	    case coastingBack:
		if(pB < twinPanel.accDist)
		{
		    aB = twinPanel.acc;
		    runningRight = true;
		    state = braking;
		}
		break;
	    case braking:
	        if(vB >= 0.0)
		{
		    // At the end the values are forced to rest at the origin with the totals from
		    // prepareRun, so the final sample matches the graph scales even though this pass used
		    // a different step.
		    done = true;
		    vB = 0;
		    pB = 0;
		    tB = tBmax;
		    tA = tAmax;
		    runningRight = false;
		}
		break;
	    }
	    if(!done)
	    {
		// Only every ticksPerSample-th tick is stored, at index tickNumber/ticksPerSample; e.g.
		// tick 30 fills slot 3.
		if(tickNumber % ticksPerSample == 0)
		{
		    sampleNumber = tickNumber / ticksPerSample;
		    positionB[sampleNumber] = pB;
		    speedB[sampleNumber] = vB;
		    runningR[sampleNumber] = runningRight;
		    runningL[sampleNumber] = runningLeft;
		    timeA[sampleNumber] = tA;
		    timeB[sampleNumber] = tB;
		    rateB[sampleNumber] = dtB / dtA;
		    accelB[sampleNumber] = Rmath.accelTrans(aB, vB);
		}
		tickNumber++;
	    } else{
		// The closing sample goes one slot past the last stored one, and numberOfSamples counts
		// slot 0 through it; e.g. last regular slot 9998 gives final slot 9999 and 10000 samples.
		sampleNumber++;
		numberOfSamples = sampleNumber + 1;
		positionB[sampleNumber] = 0.0;
		speedB[sampleNumber] = 0.0;
		runningR[sampleNumber] = false;
		runningL[sampleNumber] = false;
		timeA[sampleNumber] = tAmax;
		timeB[sampleNumber] = tBmax;
		rateB[sampleNumber] = 1.0;
		accelB[sampleNumber] = Rmath.accelTrans(aB, vB);
	    }
	}
    }

    /**
     * Plays one stored sample per call, the final one included; at the final sample B is put back
     * at the start point and running is cleared.
     */
    public void update()
    {
	clockB.setTime(timeB[tick]);
	clockA.setTime(timeA[tick]);
	// The clocks have already been set from the sample at tick, so the final sample's times still
	// show on the last call.
	if(tick >= numberOfSamples-1){
	    shipB.setPosition(startPoint, false, false);
	    running = false;
	}else{
	    // Maps trip position 0..10 onto the timeline; e.g. distance 400 and pB 2.5 give
	    // startPoint+100. tick advances only here, so calls after the end keep showing the final
	    // sample.
	    shipB.setPosition(startPoint+(int)(distance*(positionB[tick]/10)), runningL[tick],runningR[tick]);
	    tick++;
	}
    }

    public void paint(Graphics g)
    {
	// determine sizes for timeline, and place graphs ...
	w = twinPanel.h_size - 8;
	// Layout uses the constructor's formulas again so a resized panel is followed; e.g. 800x600
	// gives graphs 380 wide and 238 high, a right column at x 404 and a bottom row at y 360.
	endPoint = twinPanel.h_size - 60;
	distance = endPoint - startPoint;
	h_Rg = (twinPanel.v_size - h) / 2 - 12;
	w_Rg = twinPanel.h_size / 2 - 20;
	h_Sg = (twinPanel.v_size - h) / 2 - 12;
	w_Sg = twinPanel.h_size / 2 - 20;
	x_Sg = w_Rg + 24;
	h_Tg = (twinPanel.v_size - h) / 2 - 12;
	w_Tg = twinPanel.h_size / 2 - 20;
	y_Tg = y_Rg + (twinPanel.v_size - h) / 2 - 0;
	h_Ag = (twinPanel.v_size - h) / 2 - 12;
	w_Ag = twinPanel.h_size / 2 - 20;
	x_Ag = w_Rg + 24;
	y_Ag = y_Rg + (twinPanel.v_size - h) / 2 - 0;

	// fill panel with color ...
	g.setColor(TwinPanel.background);
	g.fillRect(0 , 0, twinPanel.h_size, twinPanel.v_size);
	// put up a background for the ships ...
	g.setColor(TwinPanel.shipBackground);
	g.fillRect(214, 4, w - 220, h);
	g.setColor(Color.black);
	g.drawRect(214, 4, w - 220, h);
	//  draw the time line ...
	g.drawLine(startPoint, h - 21, endPoint, h - 21);
	g.drawLine(startPoint, h - 20, endPoint, h - 20);
	g.setFont(new Font("Monospaced", Font.BOLD, 14));
	int x;
	int y = h - 26;
	for(int i=0;i<=10;i++)
	{
	    // Multiplying before dividing keeps the integer rounding of each mark separate; the wider
	    // "10LY" label is shifted further left than the digits.
	    x = startPoint+(distance*i)/10;
	    g.drawLine(x, y, x, y+10);
	    if(i<10)
	    {
		g.drawString(""+i, x - 4, y+25);
	    }else{
		g.drawString("10LY", x - 11, y+25);
	    }
	}
	shipB.paint(g);
	shipA.paint(g);
	clockB.paint(g, 114, 4);
	clockA.paint(g, x_Rg, 4);
	// Every graph gets the shared timeA array as its time axis plus the same tick, so all four end
	// at the same sample.
	rateGraph.paint(g, x_Rg, y_Rg, w_Rg, h_Rg, rateB, timeA, runningL, runningR, tick);
	speedGraph.paint(g, x_Sg, y_Sg, w_Sg, h_Sg, speedB, timeA, runningL, runningR, tick);
	timeGraph.paint(g, x_Tg, y_Tg, w_Tg, h_Tg, timeB, timeA, runningL, runningR, tick);
	accelGraph.paint(g, x_Ag, y_Ag, w_Ag, h_Ag, accelB, timeA, runningL, runningR, tick);
    }
}
