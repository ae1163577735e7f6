package twins;

/** The class defining the functions used: */

class Rmath 
{

    /**
     * This is 1/gamma with v in units of c, e.g. v=0.6 gives 0.8. |v|>1 gives NaN.
     */
    public static double gammaInv(double v)   // in units of c = 1
    {
	return Math.sqrt(1.-(v*v));
    }

 // returns a transformation of the FRAME clock time:
    public static double timeTrans(double v, double a, double x) 
    {   // first argument is the velocity
	// With a=0 this equals gammaInv(v).
	return (1+a*x)*Math.sqrt(1-v*v); 
    }

 // returns a transformation of the FRAME acceleration:
    public static double accelTrans(double a, double v) 
    {   // a is the acceleration, v the velocity
        // a divided by gamma cubed, e.g. v=0.6 gives 0.512a.
        return a*gammaInv(v)*gammaInv(v)*gammaInv(v); 
    }

 // returns a transformation of the velocity (FRAME to SHIP):
    public static double speedTrans(double v, double vRefSys) 
    {   
	//   v is the velocity we want to transform
	//   vRefSys is the velocity of the reference system
	return (v-vRefSys)/(1.-v*vRefSys);
    }

}
