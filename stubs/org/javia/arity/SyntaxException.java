// Stand-in for the arity expression library (org.javia.arity): text that does not parse.
package org.javia.arity;

public class SyntaxException extends Exception {
}
