// Stand-in for the arity expression library (org.javia.arity), which no reachable registry serves.
// Only the members this project calls; the arithmetic is handed on to exp4j (net.objecthunter:exp4j).
package org.javia.arity;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.operator.Operator;

public class Symbols {

    private static final net.objecthunter.exp4j.function.Function[] FUNCTIONS = {
        new net.objecthunter.exp4j.function.Function("ln") {
            public double apply(double... args) { return Math.log(args[0]); }
        },
        new net.objecthunter.exp4j.function.Function("log") {
            public double apply(double... args) { return Math.log10(args[0]); }
        },
        new net.objecthunter.exp4j.function.Function("asinh") {
            public double apply(double... args) { return Math.log(args[0] + Math.sqrt(args[0] * args[0] + 1)); }
        },
        new net.objecthunter.exp4j.function.Function("acosh") {
            public double apply(double... args) { return Math.log(args[0] + Math.sqrt(args[0] * args[0] - 1)); }
        },
        new net.objecthunter.exp4j.function.Function("atanh") {
            public double apply(double... args) { return 0.5 * Math.log((1 + args[0]) / (1 - args[0])); }
        },
    };

    private static final Operator[] OPERATORS = {
        // Division by zero gives Infinity (or NaN for 0/0) rather than an exception.
        new Operator("/", 2, true, Operator.PRECEDENCE_DIVISION) {
            public double apply(double... args) { return args[0] / args[1]; }
        },
        // Postfix factorial of a whole number, "5!"; anything else is NaN.
        new Operator("!", 1, true, Operator.PRECEDENCE_POWER + 1) {
            public double apply(double... args) {
                if (args[0] < 0 || args[0] != Math.floor(args[0])) {
                    return Double.NaN;
                }
                double result = 1;
                for (int i = 2; i <= args[0] && !Double.isInfinite(result); i++) {
                    result *= i;
                }
                return result;
            }
        },
    };

    public double eval(String expression) throws SyntaxException {
        try {
            return build(expression).evaluate();
        } catch (RuntimeException e) {
            throw new SyntaxException();
        }
    }

    /** Compiles an expression of the variable x once, to be evaluated for many values of x. */
    public Function compile(String expression) throws SyntaxException {
        try {
            final Expression compiled = build(expression, "x");
            return new Function() {
                public double eval(double x) {
                    try {
                        return compiled.setVariable("x", x).evaluate();
                    } catch (RuntimeException e) {
                        return Double.NaN;
                    }
                }
            };
        } catch (RuntimeException e) {
            throw new SyntaxException();
        }
    }

    private Expression build(String expression, String... variables) {
        String text = expression.replace('\u00D7', '*').replace('\u00F7', '/').replace('\u2212', '-');
        Expression built = new ExpressionBuilder(text).variables(variables)
                .functions(FUNCTIONS).operator(OPERATORS).build();
        if (!built.validate(false).isValid()) {
            throw new IllegalArgumentException(expression);
        }
        return built;
    }
}
