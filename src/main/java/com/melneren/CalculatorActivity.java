/*
 * Runs a keypad calculator on a watch. Every button press lands in onClick, which edits the number
 * text on the screen line, tracks whether the next digit starts a new number and whether a dot is
 * present, and builds an infix expression string from the entered numbers and operators. Each
 * operator or Enter press calls appendStatement, which joins the statement saved when the current
 * number began, the previous operator and the on-screen number. Enter passes the whole expression
 * to the arity Symbols evaluator, so operator precedence comes from that library, and writes the
 * formatted result back to the screen.
 */
package com.melneren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.Button;

import java.util.Locale;

import org.javia.arity.Symbols;
import org.javia.arity.SyntaxException;

public class CalculatorActivity extends Activity implements View.OnClickListener {
    /**
     * Digit keys stop appending once the screen text reaches this length; the count covers every
     * character, including a minus sign or a dot.
     */
    static final int MAX_TEXT_DIGIT = 12;

    /**
     * The pending operator; NONE means no operator, and GetOperandText turns it into an empty
     * string.
     */
    public enum OPERAND {
        NONE,
        PLUS,
        MINUS,
        TIMES,
        DIVIDE
    }

    private Symbols mSymbols;
    private Memory mMemory;
    private Screen mScreenLine;
    /**
     * Operator pressed last; it joins the expression only after the next number is started and
     * another operator or Enter moves it into mPreviousOperand.
     */
    private OPERAND mOperand = OPERAND.NONE;
    /**
     * Operator placed between mLastFullStatement and the current screen number when
     * appendStatement runs.
     */
    private OPERAND mPreviousOperand = OPERAND.NONE;
    /**
     * True when the next digit replaces the screen text instead of extending it.
     */
    private boolean mNewNumber;
    private boolean mDotInserted;
    /**
     * Expression built up to and including the last number that an operator or Enter captured, for
     * example "2+3".
     */
    private String mFullStatement ="";
    /**
     * Snapshot of mFullStatement taken when the current number began; appendStatement rebuilds
     * from it, so pressing several operators in a row doesn't stack them.
     */
    private String mLastFullStatement ="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);

        // The stub inflates its layout later, so the views and mSymbols are assigned only in the
        // callback below; until then those fields are null.
        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                mSymbols = new Symbols();
                mMemory = (Memory) stub.findViewById(R.id.memory_line);
                mScreenLine = (Screen) stub.findViewById(R.id.screen_line);

                mNewNumber = true;
                mDotInserted = false;

                stub.findViewById(R.id.button0).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.button1).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.button2).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.button3).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.button4).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.button5).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.button6).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.button7).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.button8).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.button9).setOnClickListener(CalculatorActivity.this);

                stub.findViewById(R.id.buttonPlus).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.buttonMinus).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.buttonTimes).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.buttonDivide).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.buttonNeg).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.buttonDot).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.buttonEnter).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.buttonMC).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.buttonMPlus).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.buttonMMinus).setOnClickListener(CalculatorActivity.this);
                stub.findViewById(R.id.buttonMR).setOnClickListener(CalculatorActivity.this);

                findViewById(R.id.buttonClear).setOnClickListener(CalculatorActivity.this);
                findViewById(R.id.buttonBack).setOnClickListener(CalculatorActivity.this);
                findViewById(R.id.buttonExit).setOnClickListener(CalculatorActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume can run before the stub has inflated, while both views are still
        // null.
        if (mScreenLine != null) {
            mScreenLine.reset(getBaseContext());
        }
        if (mMemory != null) {
            mMemory.reset(getBaseContext());
            mMemory.showRadian(false);
        }
    }

    @Override
    public void onClick(View v) {
        // 0: clear the operand display, 1: show the pressed operator, 2: leave it as is
        int setOperand = 0;

        // Read before the switch, so backspace and negate work on the text as it was before this
        // press.
        CharSequence text = mScreenLine.getText();
        // Every registered view is cast to Button; the pressed label supplies the digit, the dot
        // and the operator sign shown on the memory line.
        Button b = (Button)v;

        switch (v.getId()) {
            case R.id.buttonMC:
                mMemory.clear();
                SetNewNumberState(true);
                break;

            case R.id.buttonMPlus:
                // The memory text grows by concatenation, e.g. memory "5" with screen "3" becomes
                // "5+3".
                mMemory.setMemory( mMemory.getMemory() + "+" + mScreenLine.getText().toString() );
                SetNewNumberState( true );
                break;

            case R.id.buttonMMinus:
                mMemory.setMemory( mMemory.getMemory() + "-" + mScreenLine.getText().toString() );
                SetNewNumberState( true );
                break;

            case R.id.buttonMR:
                // Whatever string memory holds goes on the screen and counts as a typed number, so
                // the next digit extends it and the next operator puts it into the expression
                // unchanged.
                mScreenLine.setText( mMemory.getMemory() );
                SetNewNumberState( false );
                break;

            case R.id.button0:
            case R.id.button7: case R.id.button8: case R.id.button9:
            case R.id.button4: case R.id.button5: case R.id.button6:
            case R.id.button1: case R.id.button2: case R.id.button3:
                // Keeps the operator shown on the memory line while the second number is typed.
                setOperand = 2;

                CharSequence prevText = mScreenLine.getText();
                // A digit replaces a lone "0", so zeros never pile up in front.
                if(mNewNumber || prevText.toString().equals("0")) {
                    mScreenLine.setText(b.getText());
                } else {
                    if (prevText.length() < MAX_TEXT_DIGIT)
                        mScreenLine.setText(prevText.toString() + b.getText());
                }

                // Marking the number as in progress also copies mFullStatement into
                // mLastFullStatement (see SetNewNumberState).
                SetNewNumberState( false );
                break;

            case R.id.buttonClear:
                mOperand = OPERAND.NONE;
                mScreenLine.setText("0");
                SetNewNumberState( true );
                mFullStatement = "";
                mLastFullStatement = "";
                break;

            case R.id.buttonBack:
                setOperand = 2;
                // With one character left, or on a result or a fresh number, backspace resets to
                // "0" instead of leaving the screen empty.
                if(text.length() > 1 && !mNewNumber) {
                    if(text.charAt(text.length()-1) == '.') mDotInserted = false;
                    mScreenLine.setText(text.subSequence(0, text.length()-1));
                } else {
                    mScreenLine.setText("0");
                    SetNewNumberState( true );
                }
                break;

            // Trace "2 + 3 * 4 Enter": "+" stores "2"; typing 3 saves "2"; "*" moves PLUS into
            // mPreviousOperand and builds "2+3"; typing 4 saves "2+3"; Enter builds "2+3*4", which
            // evaluates to 14.
            case R.id.buttonTimes:
                // A second operator in a row keeps the old mPreviousOperand and rebuilds the same
                // statement, so only the operator pressed last takes effect.
                if( mNewNumber == false ) {
                    mPreviousOperand = mOperand;
                }
                mOperand = OPERAND.TIMES;
                appendStatement();
                SetNewNumberState( true );
                setOperand = 1;
                break;

            case R.id.buttonDivide:
                if( mNewNumber == false ) {
                    mPreviousOperand = mOperand;
                }
                mOperand = OPERAND.DIVIDE;
                appendStatement();
                SetNewNumberState( true );
                setOperand = 1;
                break;

            case R.id.buttonPlus:
                if( mNewNumber == false ) {
                    mPreviousOperand = mOperand;
                }
                mOperand = OPERAND.PLUS;
                appendStatement();
                SetNewNumberState( true );
                setOperand = 1;
                break;

            case R.id.buttonMinus:
                if( mNewNumber == false ) {
                    mPreviousOperand = mOperand;
                }
                mOperand = OPERAND.MINUS;
                appendStatement();
                SetNewNumberState( true );
                setOperand = 1;
                break;

            case R.id.buttonNeg:
                setOperand = 2;
                // A lone "0" is left unsigned.
                if(text.length() == 1 && text.charAt(0) == '0' )
                    break;

                if(text.charAt(0) == '-') { // Already negate
                    mScreenLine.setText(text.subSequence(1, text.length()));
                } else {
                    mScreenLine.setText("-" + text);
                }
                break;

            case R.id.buttonDot:
                setOperand = 2;
                if (mDotInserted == false) {
                    prevText = mScreenLine.getText();
                    // A dot at the start of a new number gets a leading "0", e.g. ".5" becomes
                    // "0.5". mDotInserted stays set until the next new number, or until backspace
                    // deletes the dot, which keeps a second dot out.
                    if (mNewNumber && !mDotInserted) {
                        mScreenLine.setText("0" + b.getText());
                    } else {
                        mScreenLine.setText(prevText.toString() + b.getText());
                    }
                    mDotInserted = true;
                }

                SetNewNumberState( false );
                break;

            case R.id.buttonEnter:
                if( mNewNumber == false ) {
                    mPreviousOperand = mOperand;
                }
                mOperand = OPERAND.NONE;
                appendStatement();
                // The statement is cleared after evaluation, so the next operator starts a new
                // expression from the shown result, because appendStatement takes the screen
                // number alone when mLastFullStatement is empty.
                evaluateStatement(mFullStatement);
                mFullStatement = "";
                mLastFullStatement = "";
                SetNewNumberState( true );      // Set new Number state after used previous last

                break;

            case R.id.buttonExit:
                exitApp();
                break;
        }

        // MC, M+, M-, MR, Clear, Enter and Exit leave setOperand at 0 and clear the operator
        // display; the four operators show their label; digits, backspace, negate and dot keep it.
        switch (setOperand) {
            case 0:
                mMemory.setOperand("");
                break;
            case 1:
                mMemory.setOperand(b.getText().toString());
                break;
            default:
                break;
        }
    }

    public String GetOperandText( OPERAND operand ) {
        switch( operand ) {
            case PLUS:
                return "+";
            case MINUS:
                return "-";
            case TIMES:
                return "*";
            case DIVIDE:
                return "/";
        }
        // NONE yields an empty string.
        return "";
    }

    /**
     * Starting a new number also clears the dot flag, so the next number may take its own dot.
     */
    private void SetNewNumberState( boolean newNumber ) {
        mNewNumber = newNumber;
        if( newNumber ) {
            mDotInserted = false;
        } else {
            // While a number is being entered, remember the statement built before it
            mLastFullStatement = mFullStatement;
        }
    }

    /**
     * Brings the home screen forward instead of finishing, so the activity stays in the background
     * and onResume resets the views when it returns.
     */
    private void exitApp() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    private void appendStatement() {
        // The number shown at the moment of the operator or Enter press, which may be an earlier
        // result or memory text.
        String number = mScreenLine.getText().toString();
        if( number != "" ) {
            // An empty snapshot means there is no earlier number, so the statement restarts from
            // this number alone.
            if( mLastFullStatement.isEmpty() ) {
                mFullStatement = number;
            } else {
                mFullStatement = mLastFullStatement + GetOperandText( mPreviousOperand ) + number;
            }
        }
    }

    /**
     * On success the screen shows the formatted result; on failure it shows an error text, and the
     * next digit replaces it.
     */
    private void evaluateStatement( String statement ) {
        try {
            String solutionString;
            Double solutionDouble = mSymbols.eval( statement );
            // Division by zero, e.g. "1/0", yields Infinity and is reported the same way as a
            // syntax error.
            if( Double.isInfinite( solutionDouble ) || Double.isNaN( solutionDouble) ) {
                throw new SyntaxException();
            }
            // Whole values strictly inside int range print without a decimal part, e.g. 14.0 shows
            // "14"; larger whole values such as 3e9 fall through to the rounding branch and print
            // as "3.0E9".
            boolean isInteger = solutionDouble - Math.floor( solutionDouble ) == 0 &&
                    solutionDouble > Integer.MIN_VALUE && solutionDouble < Integer.MAX_VALUE;
            if (isInteger) {
                solutionString = "" + solutionDouble.intValue();
            } else {
                // Other values within float range are rounded to 15 significant digits for
                // shorter text. For example, 0.1+0.2 shows "0.3" instead of "0.30000000000000004".
                boolean isFloat = solutionDouble > -Float.MAX_VALUE && solutionDouble < Float.MAX_VALUE;
                if (isFloat) {
                    // Locale.US keeps "." as the decimal separator so Double.valueOf can parse the
                    // formatted text; 2/3 shows "0.666666666666667".
                    Double solutionRounded = Double.valueOf(String.format(Locale.US, "%.15g", solutionDouble));
                    solutionString = solutionRounded.toString();
                } else {
                    // Beyond float range, e.g. 1e300, the plain Double text such as "1.0E300" is
                    // shown.
                    solutionString = solutionDouble.toString();
                }
            }
            mScreenLine.setText(solutionString);
        } catch( SyntaxException e ) {
            e.printStackTrace();
            mScreenLine.setText("Syntax Error");
            SetNewNumberState( true );
        } catch( NumberFormatException e ) {
            // Any NumberFormatException in the try, such as a failed Double.valueOf parse, ends
            // here.
            e.printStackTrace();
            mScreenLine.setText("Format Error");
            SetNewNumberState( true );
        }
    }
}
