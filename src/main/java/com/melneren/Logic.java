/*
 * Evaluates calculator expressions with the arity Symbols evaluator: evaluate strips trailing
 * operators, evaluates, formats the double, blanks NaN and swaps in display characters for minus
 * and infinity, while eval turns a SyntaxException into the text Syntax Error.
 */
package com.melneren;

import org.javia.arity.Symbols;
import org.javia.arity.SyntaxException;
import org.javia.arity.Util;

public class Logic {
	private Symbols mSymbols;
	private int mLineLength;
	static final char MINUS = '\u2212';
	private final String mErrorString;
	private static final String NAN = "NaN";
	private static final String INFINITY_UNICODE = "\u221E";
	private static final String INFINITY = "Infinity";
	private static final int ROUND_DIGITS = 1;

	Logic() {
		mSymbols = new Symbols();
		mErrorString = "";

		mLineLength = 0;
	}

	public String eval(String expr) {
		String res;
		try {
			res = evaluate(expr);
		} catch (SyntaxException ex) {
			res = "Syntax Error";
		}
		return res;
	}

	/** evaluate the expression, return result as string */
	public String evaluate(String expr) throws SyntaxException {
		if (expr.trim().equals(""))
			return "";
		// Chop off operators at the end of the expression
		int lastIndex = expr.length();
		// Trims trailing operators one at a time, so "3+×" becomes "3".
		while (lastIndex > 0 && isOperator(expr.charAt(lastIndex - 1)))
			expr = expr.substring(0, --lastIndex);
		String res = Util.doubleToString(mSymbols.eval(expr), mLineLength, ROUND_DIGITS);
		if (res.equals(NAN))
			return "";
		else
			return res.replace('-', MINUS).replace(INFINITY, INFINITY_UNICODE);
	}

	static boolean isOperator(String s) {
		return s.length() == 1 && isOperator(s.charAt(0));
	}

	static boolean isOperator(char c) {
		// The set holds MINUS rather than ASCII '-', so a trailing '-' is not trimmed.
		return ("+" + MINUS + "\u00D7\u00F7/*").indexOf(c) != -1;
	}
}
