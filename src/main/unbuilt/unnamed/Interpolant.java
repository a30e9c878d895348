package unnamed;

/**
 * Interpolates a set of tabulated values at a given abscissa.
 */
public abstract class Interpolant {

  /**
   * Returns the same coefficients for every u, and its derivative is zero everywhere.
   */
  public static class ConstantInterpolant extends Interpolant {
    public double [] c;
    public double v0;

    public ConstantInterpolant(double v0, double[] c) {
        super();
        this.v0=v0;
        this.c = c;
    }

    /** {@inheritDoc}*/
    public double getCoefficient(double u,int index) {
        return(c[index]);
    }

    /** {@inheritDoc}*/
    @Override
    public void getCoefficients(double u,double a[]) {
        // a must hold at least c.length entries, or arraycopy throws. Entries past that are left
        // untouched.
        System.arraycopy(c, 0, a, 0, c.length);
    }

    /** {@inheritDoc}*/
    @Override
    public void getCoefficientsFloat(double x, float a[]) {
    // Narrows each coefficient to float. a must be at least as long as c.
    for (int i=0; i < c.length; i++) a[i] = (float)c[i];
  }


    /** {@inheritDoc}*/
    public double getDerivative(double x,int order) {
        return(0);
    }

    /** {@inheritDoc}*/
    @Override
    public void getDerivativeCoefficients(double x,double d[]) {
        // All derivative coefficients are zero. d must hold c.length entries.
        for (int i=0;i<c.length;i++) d[i]=0;
    }

    /** {@inheritDoc}*/
    public double[] getAbscissas() {
    // The only abscissa is the one passed at construction.
    double result[] = {v0};
    return(result);
  }
  }

  // a single abscissa always gives a constant interpolant; types other than 0 and 2 fall back to the linear one
  public static Interpolant create(int type, double abs[], double coef[][]) {
    if (abs.length==1) type = 2;
    switch(type) {
      default:
        return new LinearInterpolant(abs, coef);
      case 0:
        return new SplineInterpolant(abs, coef);
      case 2:
        // Only the first abscissa and the first coefficient row are used. Any further rows are
        // ignored.
        return new ConstantInterpolant(abs[0], coef[0]);
    }
  }

    /**
     * Always builds an ArcInterpolant, whatever the inputs.
     */
    public static Interpolant createIndexed(int[] abs, double[] values, double abs2[][]) {
    return new ArcInterpolant(abs, values, abs2);
    }

    /**
     * Writes the coefficients at u into c.
     *
     * @param u the independent variable for which to calculate the coefficients
     * @param c the output array in which the resulting coefficients are stored
     */
    public abstract void getCoefficients(double u, double[] c);



    public abstract void getCoefficientsFloat(double u,float[] c);

    /**
     * Writes the derivative coefficients at u into c.
     *
     * @param u the independent variable for which to calculate the coefficients
     * @param c the output array in which the resulting coefficients are stored
     */
    public abstract void getDerivativeCoefficients(double u, double[] c);


    /**
     * Get a particular coefficients at u.
     *
     * @param u the independent variable for which to calculate the coefficient
     * @param i coefficient index
     */
    public abstract double getCoefficient(double u, int i);

    /**
     * Get a particular coefficient at u
     * of the derivative for u.
     *
     * @param u the independent variable for which to calculate the coefficient
     */
    public abstract double getDerivative(double u, int i);

    /**
     * Returns the abscissas of this interpolant.
     */

    public abstract double[] getAbscissas();


}
