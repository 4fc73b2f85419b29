package com.melneren;

import org.javia.arity.Function;
import org.javia.arity.Symbols;
import org.javia.arity.SyntaxException;

/**
 * The text of one curve's equation and, while it parses, the function of x compiled from it.
 */
public class Equation {
	private Symbols mSymbols = new Symbols();
	private String mEquation;
	private Function mFunction;

	/**
	 * Keeps the text either way; returns the compiled function, or null when it does not parse.
	 */
	public Function setEquation(String equation) {
		mEquation = equation;
		try {
			mFunction = mSymbols.compile(equation);
		} catch (SyntaxException e) {
			mFunction = null;
		}
		return mFunction;
	}

	public String getEquation() {
		return mEquation;
	}

	public double compute(double x) {
		return mFunction == null ? Double.NaN : mFunction.eval(x);
	}
}
