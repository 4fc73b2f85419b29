/*
 * Hosts a function plotter: a graph display, a list of equations and a key pad that is inflated on
 * first use. On create it clears the shared curve list and reloads the saved equations from
 * preferences; on resume it rebuilds the list rows, recolors the curves and shows the pad. Each
 * pad key edits the equation at the list's clicked position, re-checks it to set that curve's
 * visibility, then refreshes and saves. Pad and list show and hide with animations; while one
 * runs, mGraphicShowButtonReady stays false so the show button is ignored. The save button writes
 * the display, with the list drawn over it if shown, as a JPEG.
 */
package com.melneren;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.OutputStream;
import java.util.ArrayList;

public class GraphingActivity extends Activity implements View.OnClickListener, GraphingPad.GraphicPadInterface {

    /**
     * Equations are persisted as a single ';'-joined string plus a separate count; onCreate and
     * saveEquations must keep this format in step.
     */
    static String PREFS_NAME         = "CalculatorPreference";
    static String CALCULATOR_EQUATIONS = "CalculatorEquations";
    static String CALCULATOR_EQUATIONS_COUNT = "CalculatorEquationsCount";
    /**
     * Milliseconds; applied to all four show and hide animations.
     */
    static int FADE_DURATION    = 500;
    static Handler mHandler = new Handler();
    /**
     * Process-wide singleton, so curves outlive this activity; onCreate clears it before reloading
     * from preferences.
     */
    private GraphingCurveList mCurveList = GraphingCurveList.getInstance();
    private GraphingDisplay mGraphingDisplay;
    private ImageButton mGraphicCenter, mGraphicSave, mGraphicShowButton, mGraphicShowList, mZoomMinus, mZoomPlus;
    private EquationListView mEquationListView;
    /**
     * The list view's own backing array, fetched once; invalidateEquationListView refills it in
     * place so the list sees the new rows.
     */
    private ArrayList<String> mEquationArray;
    private GraphingPad mGraphicPad;
    private LinearLayout mBottomButtons;
    private SharedPreferences mSettings;
    /**
     * Replaced in onCreate by 20 times the screen density, e.g. density 2.0 gives 40 per zoom
     * step.
     */
    float ZOOMRATE = 20.0f;
    
    /**
     * Set while a pad animation is pending so a second show or hide is not stacked on top; cleared
     * in the animation's end callback.
     */
    private boolean mHidingGraphicPadView, mShowingGraphicPadView;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before every findViewById below, which reads views from this layout.
        setContentView(R.layout.graphics_display);
        
        mEquationListView = (EquationListView) findViewById(R.id.equations_list);
        // A zero cache color hint keeps list scrolling from painting an opaque background over the
        // graph behind it.
        mEquationListView.setCacheColorHint(0);
        mEquationListView.setDividerHeight(0);
        mEquationListView.setGraphicPadInterface(this);
        mEquationListView.setOnListFooterClickedListener(mOnListFooterClickedListener);
        mEquationArray = mEquationListView.getStringArray();
        mBottomButtons = (LinearLayout) findViewById(R.id.graphic_bottom_buttons);
        
        mGraphingDisplay = (GraphingDisplay) findViewById(R.id.graphing_display);
        // The display handles its own touch events, such as panning.
        mGraphingDisplay.setOnTouchListener(mGraphingDisplay);
        
        mGraphicShowButton = (ImageButton) findViewById(R.id.graphic_show_button);
        mGraphicShowButton.setOnClickListener(this);
        
        mGraphicCenter = (ImageButton) findViewById(R.id.graphic_center);
        mGraphicCenter.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Restores the origin, with density passed so the reset scales to the screen.
                mGraphingDisplay.resetCenter(getResources().getDisplayMetrics().density);
            }
        });
        
        ZOOMRATE = 20.0f * getResources().getDisplayMetrics().density;
        
        mCurveList.setGraphingDisplay(mGraphingDisplay);
        // Needed because the singleton may still hold curves from an earlier instance.
        mCurveList.clearCurves();
        
        mSettings = getBaseContext().getSharedPreferences(PREFS_NAME, 0);
        // Count 0 (nothing saved yet) yields one default "x" curve; count above 0 makes one curve
        // per ';'-separated piece, e.g. "x;sin(x)" gives two; a negative count adds none.
        int count = mSettings.getInt(CALCULATOR_EQUATIONS_COUNT, 0);
        String equations_str = mSettings.getString(CALCULATOR_EQUATIONS, "x");
        String equations_array[] = equations_str.split(";");
        if (count > 0) {
            for (String equation : equations_array) {
                mCurveList.addCurve(equation);
            }
        } else if (count == 0) {
            mCurveList.addCurve("x");
        }
        
        mZoomPlus = (ImageButton)findViewById(R.id.graphic_button_plus);
        mZoomPlus.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Positive steps on both axes zoom in; the minus button passes the same amount
                // negated.
                mGraphingDisplay.onZoom(ZOOMRATE, ZOOMRATE);
            }
        });
        
        mZoomMinus = (ImageButton)findViewById(R.id.graphic_button_minus);
        mZoomMinus.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mGraphingDisplay.onZoom(-ZOOMRATE, -ZOOMRATE);
            }
        });

        mGraphicSave = (ImageButton) findViewById(R.id.graphic_save);
        mGraphicSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one timestamp feeds the file name and all three date columns, so they agree.
                long now = System.currentTimeMillis();
                String filename = "GraphicCalculator_" + now;
                ContentValues values = new ContentValues();

                values.put(MediaStore.Images.Media.TITLE, filename);
                values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
                values.put(MediaStore.Images.Media.DESCRIPTION, filename + " from Graphic Calculator");
                values.put(MediaStore.Images.Media.DATE_ADDED, now);
                values.put(MediaStore.Images.Media.DATE_TAKEN, now);
                values.put(MediaStore.Images.Media.DATE_MODIFIED, now);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.ORIENTATION, 0);
                try {
                    // Inserting the metadata row yields the Uri the JPEG bytes are then streamed
                    // into.
                    Uri imagePath = getBaseContext().getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    OutputStream outStream = getBaseContext().getContentResolver()
                            .openOutputStream(imagePath);
                    // Enabling the drawing cache lets the view's current rendering be read as a
                    // bitmap.
                    mGraphingDisplay.setDrawingCacheEnabled(true);
                    Bitmap bitmap = mGraphingDisplay.getDrawingCache();
                    
                    if (mEquationListView.getVisibility() == View.VISIBLE) {
                        mEquationListView.setDrawingCacheEnabled(true);
                        Bitmap equationBitmap = mEquationListView.getDrawingCache();
                        // The overlay matches the graph's size and the list is drawn at its
                        // top-left, the same place it sits over the graph on screen.
                        Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                        Canvas canvas = new Canvas();
                        canvas.setBitmap(bmOverlay);
                        canvas.drawBitmap(bitmap, new Matrix(), null);
                        canvas.drawBitmap(equationBitmap, new Matrix(), null);
                        bmOverlay.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                        mEquationListView.setDrawingCacheEnabled(false);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outStream);
                    }
                    // Caches are turned off again so the views do not keep the bitmaps.
                    mGraphingDisplay.setDrawingCacheEnabled(false);
                    outStream.flush();
                    outStream.close();   
                    showToast("Image Saved "+ filename + ".jpg");
                    
                    // Opens the saved image in whatever viewer handles JPEG Uris.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(imagePath, "image/jpeg");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("Save Error "+ filename + ".jpg");
                }
            }
        });
         
        mGraphicShowList = (ImageButton) findViewById(R.id.graphic_show_list);
        mGraphicShowList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEquationListView.getVisibility() == View.VISIBLE) {
                    hideEquationListView();
                } else {
                    showEquationListView();
                }
            }
        });
    }

    /**
     * Uses the application context and a short duration.
     */
    private void showToast(String msg) {
        Context context = getApplicationContext();
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, msg, duration);
        toast.show();
    }

    /**
     * Runs on every return to the activity, so the pad and list are shown again even if hidden
     * before leaving.
     */
    public void onResume() {
        super.onResume();
        invalidateEquationListView();
        showGraphicPad();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Colors are given by index, so after a removal the curves below shift to new colors, e.g. the
     * old curve 1 takes Utils.getColor(0) once curve 0 is gone. The list is then notified and the
     * graph redrawn.
     */
    private void invalidateEquationListView() {
        mEquationArray.clear();
        int count = mCurveList.getCount();
        for (int i = 0; i < count; i++) {
            GraphingCurve curve = mCurveList.getCurve(i);
            curve.setCurveColor(Utils.getColor(i));
            mEquationArray.add(curve.getEquation());
        }
        mEquationListView.notifyDataSetChanged();
        mCurveList.invalidateGraphingDisplay();
    }

    /**
     * Lazy and idempotent: the stub is inflated once, guarded by the null check, so every method
     * touching mGraphicPad calls this first. The pad starts INVISIBLE so the first
     * showGraphicPadView sees that state and animates it in.
     */
    private void createGraphicPad() {
        if (mGraphicPad == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.graphic_pad_stub);
            stub.inflate();
            mGraphicPad = (GraphingPad) findViewById(R.id.graphic_pad_inflated);
            mGraphicPad.setVisibility(View.INVISIBLE);
            inflateGraphicPad();
        }
    }

    /**
     * False from the start of any pad or list animation until its end, blocking the show button so
     * a toggle cannot start mid-animation.
     */
    private boolean mGraphicShowButtonReady = true;
    @Override
    public void onClick(View v) {
        // Only the show button is registered with this listener; the pad is created first since
        // its visibility is read next.
        createGraphicPad();
        if (v.getId() == R.id.graphic_show_button &&  mGraphicShowButtonReady) {
            if (mGraphicPad.getVisibility() == View.VISIBLE) {
                // Swaps the icon back to "show" when hiding; showing leaves the icon unchanged.
                mGraphicShowButton.setBackgroundResource(R.drawable.showpad);
                hideGraphicPad();
            } else {
                showGraphicPad();
            }
        }
    }

    /**
     * Bottom buttons are hidden at once; they come back only at the end of the pad's hide
     * animation.
     */
    public void showGraphicPad() {
        createGraphicPad();
        showGraphicPadView();
        showEquationListView();
        mBottomButtons.setVisibility(View.GONE);
    }

    /**
     * Acts only from INVISIBLE; the pad becomes VISIBLE in the end callback rather than when the
     * animation is set.
     */
    private void showGraphicPadView() {
        createGraphicPad();
        if (mGraphicPad.getVisibility() == View.INVISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_graphic_pad);
            anim.setDuration(FADE_DURATION);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    mGraphicPad.setVisibility(View.VISIBLE);
                    mGraphicShowButtonReady = true;
                    mShowingGraphicPadView = false;
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    mGraphicShowButtonReady = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // A new animation is loaded on each call, but it is attached only if no show is
            // already pending.
            if (!mShowingGraphicPadView) {
                mShowingGraphicPadView = true;
                mGraphicPad.setAnimation(anim);
            }
        }
    }
    
    private void hideGraphicPadView() {
        createGraphicPad();
        // Acts only when the pad is fully shown and no hide is pending; also starts hiding the
        // list.
        if (mGraphicPad.getVisibility() == View.VISIBLE && !mHidingGraphicPadView) {
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_graphic_pad);
            anim.setDuration(FADE_DURATION);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    mGraphicPad.setVisibility(View.INVISIBLE);
                    mGraphicShowButtonReady = true;
                    // Restores the buttons hidden by showGraphicPad.
                    mBottomButtons.setVisibility(View.VISIBLE);
                    mHidingGraphicPadView = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    mGraphicShowButtonReady = false;
                }
            });
            mGraphicPad.setAnimation(anim);
            mHidingGraphicPadView = true;
            hideEquationListView();
        }
    }
    
    private void showEquationListView() {
        // Only INVISIBLE triggers the show; a list in GONE state is left alone.
        if (mEquationListView.getVisibility() == View.INVISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_equation_list);
            anim.setDuration(FADE_DURATION);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    mEquationListView.setVisibility(View.VISIBLE);
                    mGraphicShowButtonReady = true;
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    mGraphicShowButtonReady = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mEquationListView.setAnimation(anim);
        }
    }

    private void hideEquationListView() {
        // Only VISIBLE triggers the hide; visibility flips to INVISIBLE when the animation ends.
        if (mEquationListView.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_equation_list);
            anim.setDuration(FADE_DURATION);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    mEquationListView.setVisibility(View.INVISIBLE);
                    mGraphicShowButtonReady = true;
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    mGraphicShowButtonReady = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mEquationListView.setAnimation(anim);
        }
    }
    
    public void hideGraphicPad() {
        createGraphicPad();
        hideGraphicPadView();
        hideEquationListView();
        // hideGraphicPadView already hides the list when the pad is visible; the direct call here
        // covers a pad that is not visible.
        mGraphicShowButton.clearAnimation();
    }
    
    private void inflateGraphicPad() {
        
        // One listener serves every pad key: it reads the selected curve's equation, edits it by
        // key, writes it back, then refreshes and saves.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int buttonID = v.getId();
                // Hiding does not stop this press; it still runs the edit path below like any
                // other key.
                if (buttonID == R.id.buttonHidePad) {
                    hideGraphicPadView();
                }
                
                // An out-of-range position, e.g. -1 when nothing is selected, leaves currentLine
                // empty and skips the write-back, but the list is still refreshed and saved.
                int position = mEquationListView.getClickedPosition();
                String currentLine = "";
                boolean isPositionValid = isPositionValid(position);
                if (isPositionValid) {
                    GraphingCurve curve = mCurveList.getCurve(position); 
                    currentLine = curve.getEquation();
                    if (currentLine == null) {
                        currentLine = "";
                    }
                }
                
                // The default label sits between cases, which Java allows; the later cases are
                // still matched by their own values and never reach it.
                switch (buttonID) {
                case R.id.button0:
                case R.id.button1:
                case R.id.button2:
                case R.id.button3:
                case R.id.button4:
                case R.id.button5:
                case R.id.button6:
                case R.id.button7:
                case R.id.button8:
                case R.id.button9:
                case R.id.buttonDot:
                    Button button = (Button) v;
                    currentLine += button.getText();
                    // falls through to also append the pad's string for this button
                default:
                    currentLine += mGraphicPad.getButtonString(buttonID);
                    break;
                case R.id.buttonClear:
                    currentLine = "";
                    break;
                // Only toggles the pad's shift state; the unchanged line is still written back
                // below.
                case R.id.buttonShift:
                    mGraphicPad.pressedShift();
                    break;
                // Appends a new "x" curve at the end; the selected curve's line is then written
                // back unchanged.
                case R.id.buttonAddCurve:
                    mCurveList.addCurve("x");
                    invalidateEquationListView();
                    break;
                case R.id.buttonRemoveCurve:
                    // Removing needs a valid selection and at least two curves, so the list never
                    // becomes empty. The early return skips the write-back, which would otherwise
                    // put currentLine on the curve that moved into the removed index.
                    if (isPositionValid && mCurveList.getCount() > 1) {
                        mCurveList.removeCurve(position);
                        mEquationListView.resetClickedPosition();
                        invalidateEquationListView();
                        saveEquations();
                        return;
                    }
                    break;
                case R.id.buttonBackSpace:
                    // Drops one character; an empty line is left as is.
                    if (currentLine.equals("")) {
                    // do nothing
                    } else {
                        currentLine = currentLine.substring(0, currentLine.length() - 1);
                    }
                    break;
                }

                // A curve whose equation fails to set is hidden rather than drawn; one that sets
                // is shown again.
                if (isPositionValid) {
                    boolean result = mCurveList.getCurve(position).setEquation(currentLine);
                    if (result) {
                        mCurveList.getCurve(position).setVisible(true);
                    } else {
                        mCurveList.getCurve(position).setVisible(false);
                    }
                }
                // Every key press refreshes colors, rows and graph, then persists all equations.
                invalidateEquationListView();
                saveEquations();
            }
        };

        findViewById(R.id.button0).setOnClickListener(onClick);
        findViewById(R.id.button1).setOnClickListener(onClick);
        findViewById(R.id.button2).setOnClickListener(onClick);
        findViewById(R.id.button3).setOnClickListener(onClick);
        findViewById(R.id.button4).setOnClickListener(onClick);
        findViewById(R.id.button5).setOnClickListener(onClick);
        findViewById(R.id.button6).setOnClickListener(onClick);
        findViewById(R.id.button7).setOnClickListener(onClick);
        findViewById(R.id.button8).setOnClickListener(onClick);
        findViewById(R.id.button9).setOnClickListener(onClick);
        findViewById(R.id.buttonPlus).setOnClickListener(onClick);
        findViewById(R.id.buttonMinus).setOnClickListener(onClick);
        findViewById(R.id.buttonTimes).setOnClickListener(onClick);
        findViewById(R.id.buttonDivide).setOnClickListener(onClick);
        findViewById(R.id.buttonSin).setOnClickListener(onClick);
        findViewById(R.id.buttonCos).setOnClickListener(onClick);
        findViewById(R.id.buttonTan).setOnClickListener(onClick);
        findViewById(R.id.buttonArcSin).setOnClickListener(onClick);
        findViewById(R.id.buttonArcCos).setOnClickListener(onClick);
        findViewById(R.id.buttonArcTan).setOnClickListener(onClick);
        findViewById(R.id.buttonOpenParenthesis).setOnClickListener(onClick);
        findViewById(R.id.buttonCloseParenthesis).setOnClickListener(onClick);
        findViewById(R.id.buttonNeg).setOnClickListener(onClick);
        findViewById(R.id.buttonDot).setOnClickListener(onClick);
        findViewById(R.id.buttonFactorial).setOnClickListener(onClick);
        findViewById(R.id.buttonPower).setOnClickListener(onClick);
        findViewById(R.id.buttonClear).setOnClickListener(onClick);
        findViewById(R.id.buttonBackSpace).setOnClickListener(onClick);
        findViewById(R.id.buttonAbs).setOnClickListener(onClick);
        findViewById(R.id.buttonPi).setOnClickListener(onClick);
        findViewById(R.id.buttonSquare).setOnClickListener(onClick);
        findViewById(R.id.button10x).setOnClickListener(onClick);
        findViewById(R.id.buttonEx).setOnClickListener(onClick);
        
        // Html.fromHtml renders the x as a small superscript on the key label.
        TextView textButton10x = (TextView)findViewById(R.id.button10x);
        textButton10x.setText(Html.fromHtml("10<sup><small>x</small></sup>"));
        
        TextView textButtonEx = (TextView)findViewById(R.id.buttonEx);
        textButtonEx.setText(Html.fromHtml("e<sup><small>x</small></sup>"));
        
        findViewById(R.id.buttonX).setOnClickListener(onClick);

        findViewById(R.id.buttonAddCurve).setOnClickListener(onClick);
        findViewById(R.id.buttonRemoveCurve).setOnClickListener(onClick);
        findViewById(R.id.buttonShift).setOnClickListener(onClick);
        
        Button arcSinButton = (Button)findViewById(R.id.buttonArcSin);
        arcSinButton.setText(Html.fromHtml("sin<sup><small>-1</small></sup>"));
        Button arcCosButton = (Button)findViewById(R.id.buttonArcCos);
        arcCosButton.setText(Html.fromHtml("cos<sup><small>-1</small></sup>"));
        Button arcTanButton = (Button)findViewById(R.id.buttonArcTan);
        arcTanButton.setText(Html.fromHtml("tan<sup><small>-1</small></sup>"));
        
        findViewById(R.id.buttonHidePad).setOnClickListener(onClick);
    }
 
    /**
     * Joins equations with ';' and no trailing separator, e.g. ["x", "sin(x)"] saves "x;sin(x)"
     * with count 2; commit writes synchronously.
     */
    private void saveEquations() {
        String saveString = "";
        int count = mCurveList.getCount();
        for (int i = 0; i < count; i++) {
            GraphingCurve curve = mCurveList.getCurve(i);
            saveString += curve.getEquation();
            if (i < count-1) {
                saveString += ";";
            }
        }
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt(CALCULATOR_EQUATIONS_COUNT, count);
        editor.putString(CALCULATOR_EQUATIONS, saveString);
        editor.commit();
    }

    private boolean isPositionValid(int pos) {
        // Valid positions run from 0 to the curve count minus one.
        return pos >= 0 && pos < mCurveList.getCount();
    }
    /**
     * A click on the list footer hides the pad, which also hides the list.
     */
    private EquationListView.onListFooterClickedListener mOnListFooterClickedListener = new EquationListView.onListFooterClickedListener() {

        @Override
        public void onListFooterClicked(View view) {
            hideGraphicPadView();
        }
    };
}
