// Stand-in for the arity expression library (org.javia.arity): a compiled function of x.
package org.javia.arity;

public abstract class Function {
    public abstract double eval(double x);
}
