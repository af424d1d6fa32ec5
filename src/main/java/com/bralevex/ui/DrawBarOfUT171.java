/*
 * A custom Android view that draws a horizontal scale of tick marks, numeric labels for one of a
 * fixed set of ranges, and a thick bar with a red end marker whose length shows a float value
 * inside that range. Callers give the drawing span through setBarPosition and setBarHeight, then
 * pass the range and value to setBarValue, which derives the tick count and spacing from the
 * stored span. setBarValue has to come after setBarPosition, because the spacing is computed once
 * from the width stored there. onDraw reads only these fields, and nothing here calls invalidate,
 * so the caller must request a redraw for new values to show.
 */
package com.bralevex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

/**
 * All layout and value state lives in the fields below; the constructors only forward to View, so
 * a new view draws with these defaults until the setters run.
 */
public class DrawBarOfUT171 extends View{
	private int mBarLength = 0;
	private int mBarStartX = 0;
	private int mBarStopX = 0;
	/**
	 * Vertical span in pixels: ticks sit between 2/5 and 3/5 of it, labels on 3/10, and the bar on
	 * 4/5, with y growing downward.
	 */
	private int mYLength = 0;
	/**
	 * Horizontal span in pixels; the scale starts at 1/8 of it and covers about 6/8.
	 */
	private int mXLength = 0;
	/**
	 * Pixel gap between neighbouring ticks; it stays 0 until setBarValue runs, and with mXNumber
	 * also 0 onDraw then draws just one tick.
	 */
	private int mXInterval = 0;
	private int mXAllLength = 0;
	/**
	 * Number of tick gaps: 50 when the maximum is 20 or 1000, otherwise 60; the loops draw
	 * mXNumber+1 ticks.
	 */
	private int mXNumber = 0;
	private int mScreenFlag = 0;
	/**
	 * With the default minimum, these defaults select the 0 to 6 label branch in drawLength.
	 */
	private int mRangeMax = 6;
	private int mRangeMin = 0;
	/**
	 * onDraw clamps this to mRangeMax in place, so after one draw a value above the maximum is
	 * stored as the maximum.
	 */
	private float mBarFloatValue = 5.0f;
	private String mBarUnit = "VAC";
	private int mFunctionCode = 1;
    public DrawBarOfUT171(Context context){
    	super(context);
    }
    public DrawBarOfUT171(Context context, AttributeSet attrs){
    	super(context, attrs);
    }
    public DrawBarOfUT171(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    }
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	// All drawing is done by drawLength from the fields the setters filled.
    	drawLength(canvas);
    }
    public void setBarPosition(int barPosition){
    	mBarLength = barPosition*3/5;
    	// Provisional start, used only until setBarValue replaces it with mXLength/8.
    	mBarStartX = barPosition/5;
    	mXLength = barPosition;
    }
    /**
     * Sets the vertical span that drawLength splits into fractions for ticks, labels and bar.
     */
    public void setBarHeight(int barHeight){
    	mYLength = barHeight;
    }
    /**
     * Stores the range and value and recomputes the tick layout from mXLength, so mXLength must
     * already be set.
     */
    public void setBarValue(int max, int min, float floatvalue, int functioncode, String unit, int flag){
    	mRangeMax = max;
    	mRangeMin = min;
    	mBarFloatValue = floatvalue;
    	mFunctionCode = functioncode;
    	mBarUnit = unit;
    	mScreenFlag = flag;
    	// Maximums of 20 and 1000 divide evenly into 50 ticks, giving 0.4 or 20 units per tick;
    	// the other ranges use 60 ticks.
    	if((mRangeMax == 1000) || (mRangeMax == 20)){
    		// Multiplication runs before the divisions to keep integer precision: a width of 800
    		// gives 4800/8 = 600, then 600/50 = 12 pixels per tick.
    		mXInterval = mXLength*6/8/50;
    		mXAllLength = mXInterval*50;
    		mXNumber = 50;
    	}else{
    		// Integer division can leave pixels unused: 800 gives 600/60 = 10, while 810 gives
    		// 4860/8 = 607 and still 10, so 7 pixels of the 6/8 span are left over.
    		mXInterval = mXLength*6/8/60;
    		mXAllLength = mXInterval*50;
    		mXNumber = 60;
    	}
    	// A left margin of one eighth of the width; with 800 the first tick lands at x = 100.
    	mBarStartX = mXLength/8;
    	mBarStopX = mBarStartX + mXAllLength;
    }
    private void drawLength(Canvas canvas){
    	// A new Paint on each draw means every draw starts white, even though the previous draw
    	// ended by switching to red.
    	Paint paint = new Paint();
    	paint.setColor(Color.WHITE);
    	paint.setStyle(Style.FILL);
    	paint.setStrokeWidth(3);
    	paint.setTextSize(15);
    	paint.setAntiAlias(true);
    	for(int i = 0; i <= mXNumber; i++){
    		// Every fifth tick is major and runs from 3/5 of the height up to 2/5; minor ticks
    		// only reach 1/2.
    		if(i%5 == 0){
    			canvas.drawLine(mBarStartX + mXInterval*i, mYLength*3/5, mBarStartX + mXInterval*i, mYLength*2/5, paint);
    		}else{
    			canvas.drawLine(mBarStartX + mXInterval*i, mYLength*3/5, mBarStartX + mXInterval*i, mYLength*5/10, paint);
    		} 		
    	}
    	// Each branch matches one exact min/max pair; any other pair still gets ticks and a bar,
    	// but no labels. Labels sit on the 3/10 baseline, and the pixel offsets move each string
    	// left of its tick, more for longer strings.
    	if((mRangeMin == 0) && (mRangeMax == 6)){
	    	for(int i = 0; i <= mXNumber; i++){
	    			if(i == 0){
	    				// The first label is also shifted one whole interval left of the first
	    				// tick.
	    				canvas.drawText("0", mBarStartX + mXInterval*i - mXInterval + 4, mYLength*3/10, paint);
	    			}else if(i == 10){
	    				canvas.drawText("1", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
	    			}else if(i == 20){
	    				canvas.drawText("2", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
	    			}else if(i == 30){
	    				canvas.drawText("3", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
	    			}else if(i == 40){
	    				canvas.drawText("4", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
	    			}else if(i == 50){
	    				canvas.drawText("5", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
	    			}else if(i == 60){
	    				canvas.drawText("6", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
	    			}
	    		}
    	}else if((mRangeMin == 0) && (mRangeMax == 60)){
    		// Here 60 ticks cover 0 to 60, so one tick is one unit, and every fifth tick is
    		// labelled with its own index.
    		for(int i = 0; i <= mXNumber; i++){
    			if(i%5 == 0){
    				if(i == 0){
	    				canvas.drawText("0", mBarStartX + mXInterval*i - mXInterval + 6, mYLength*3/10, paint);
	    			}else if(i == 5){
	    				canvas.drawText("5", mBarStartX + mXInterval*i - mXInterval + 5, mYLength*3/10, paint);
	    			}else{
	    				canvas.drawText(""+i, mBarStartX + mXInterval*i - mXInterval-4, mYLength*3/10, paint);
	    			}
    			}
    		}
    	}else if((mRangeMin == 0) && (mRangeMax == 20)){
    		// Here 50 ticks cover 0 to 20, so the label is i*2/5: i = 25 gives 10, i = 50 gives
    		// 20, and five-tick steps read 0, 2, 4 and so on.
    		for(int i = 0; i <= mXNumber; i++){
    			if(i%5 == 0){
    				if(i == 0){
	    				canvas.drawText("0", mBarStartX + mXInterval*i - mXInterval + 6, mYLength*3/10, paint);
	    			}else if((i*2/5) < 10){
	    				canvas.drawText(""+(i*2/5), mBarStartX + mXInterval*i - mXInterval + 6, mYLength*3/10, paint);
	    			}else{
	    				canvas.drawText(""+(i*2/5), mBarStartX + mXInterval*i - mXInterval-4, mYLength*3/10, paint);
	    			}
    			}
    		}
    	}else if((mRangeMin == 0) && (mRangeMax == 600)){
    		// 60 ticks over 600 make 10 units per tick, so a label every 10 ticks is 100 apart.
    		for(int i = 0; i <= mXNumber; i++){
    			if(i%10 == 0){
    				if(i == 0){
	    				canvas.drawText("0", mBarStartX + mXInterval*i - mXInterval + 6, mYLength*3/10, paint);
	    			}else if(i == 10){
	    				canvas.drawText("100", mBarStartX + mXInterval*i - mXInterval-8, mYLength*3/10, paint);
	    			}else if(i == 20){
	    				canvas.drawText("200", mBarStartX + mXInterval*i - mXInterval-8, mYLength*3/10, paint);
	    			}else if(i == 30){
	    				canvas.drawText("300", mBarStartX + mXInterval*i - mXInterval-8, mYLength*3/10, paint);
	    			}else if(i == 40){
	    				canvas.drawText("400", mBarStartX + mXInterval*i - mXInterval-8, mYLength*3/10, paint);
	    			}else if(i == 50){
	    				canvas.drawText("500", mBarStartX + mXInterval*i - mXInterval-8, mYLength*3/10, paint);
	    			}else if(i == 60){
	    				canvas.drawText("600", mBarStartX + mXInterval*i - mXInterval-8, mYLength*3/10, paint);
	    			}
    			}
    		}
    	}else if((mRangeMin == 0) && (mRangeMax == 1000)){
    		// This range has 50 ticks, so each tick is 20 units and labels every 10 ticks step by
    		// 200 up to 1000 at tick 50.
    		for(int i = 0; i <= mXNumber; i++){
    			if(i%10 == 0){
    				if(i == 0){
	    				canvas.drawText("0", mBarStartX + mXInterval*i - mXInterval + 6, mYLength*3/10, paint);
	    			}else if(i == 10){
	    				canvas.drawText("200", mBarStartX + mXInterval*i - mXInterval-8, mYLength*3/10, paint);
	    			}else if(i == 20){
	    				canvas.drawText("400", mBarStartX + mXInterval*i - mXInterval-8, mYLength*3/10, paint);
	    			}else if(i == 30){
	    				canvas.drawText("600", mBarStartX + mXInterval*i - mXInterval-8, mYLength*3/10, paint);
	    			}else if(i == 40){
	    				canvas.drawText("800", mBarStartX + mXInterval*i - mXInterval-8, mYLength*3/10, paint);
	    			}else if(i == 50){
	    				canvas.drawText("1000", mBarStartX + mXInterval*i - mXInterval-12, mYLength*3/10, paint);
	    			}
    			}
    		}
    	}else if((mRangeMin == 0) && (mRangeMax == 6000)){
    		// 60 ticks over 6000 make 100 units per tick, and labels every 10 ticks are 1000
    		// apart.
    		for(int i = 0; i <= mXNumber; i++){
    			if(i%10 == 0){
    				if(i == 0){
	    				canvas.drawText("0", mBarStartX + mXInterval*i - mXInterval + 6, mYLength*3/10, paint);
	    			}else if(i == 10){
	    				canvas.drawText("1000", mBarStartX + mXInterval*i - mXInterval-12, mYLength*3/10, paint);
	    			}else if(i == 20){
	    				canvas.drawText("2000", mBarStartX + mXInterval*i - mXInterval-12, mYLength*3/10, paint);
	    			}else if(i == 30){
	    				canvas.drawText("3000", mBarStartX + mXInterval*i - mXInterval-12, mYLength*3/10, paint);
	    			}else if(i == 40){
	    				canvas.drawText("4000", mBarStartX + mXInterval*i - mXInterval-12, mYLength*3/10, paint);
	    			}else if(i == 50){
	    				canvas.drawText("5000", mBarStartX + mXInterval*i - mXInterval-12, mYLength*3/10, paint);
	    			}else if(i == 60){
	    				canvas.drawText("6000", mBarStartX + mXInterval*i - mXInterval-12, mYLength*3/10, paint);
	    			}
    			}
    		}
    	}else if((mRangeMin == 0) && (mRangeMax == 3)){
    		// 60 ticks over 3 make 0.05 per tick, so labels every 10 ticks step by 0.5.
    		for(int i = 0; i <= mXNumber; i++){
    			if(i == 0){
    				canvas.drawText("0.0", mBarStartX + mXInterval*i - mXInterval-4, mYLength*3/10, paint);
    			}else if(i == 10){
    				canvas.drawText("0.5", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 20){
    				canvas.drawText("1.0", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 30){
    				canvas.drawText("1.5", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 40){
    				canvas.drawText("2.0", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 50){
    				canvas.drawText("2.5", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 60){
    				canvas.drawText("3.0", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}
    		}
    	}else if((mRangeMin == -6) && (mRangeMax == 6)){
    		// Symmetric range over 60 ticks, 0.2 per tick: zero falls on tick 30, the centre that
    		// the bar code below uses as its origin.
    		for(int i = 0; i <= mXNumber; i++){
    			if(i == 0){
    				canvas.drawText("-6", mBarStartX + mXInterval*i - mXInterval-4, mYLength*3/10, paint);
    			}else if(i == 5){
    				canvas.drawText("-5", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 10){
    				canvas.drawText("-4", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 15){
    				canvas.drawText("-3", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 20){
    				canvas.drawText("-2", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 25){
    				canvas.drawText("-1", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 30){
    				canvas.drawText("0", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 35){
    				canvas.drawText("1", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 40){
    				canvas.drawText("2", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 45){
    				canvas.drawText("3", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 50){
    				canvas.drawText("4", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 55){
    				canvas.drawText("5", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 60){
    				canvas.drawText("6", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}
    		}
    	}else if((mRangeMin == -60) && (mRangeMax == 60)){
    		// 120 units over 60 ticks is 2 per tick, so five-tick label steps are 10 apart, with 0
    		// at tick 30.
    		for(int i = 0; i <= mXNumber; i++){
    			if(i == 0){
    				canvas.drawText("-60", mBarStartX + mXInterval*i - mXInterval-8, mYLength*3/10, paint);
    			}else if(i == 5){
    				canvas.drawText("-50", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 10){
    				canvas.drawText("-40", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 15){
    				canvas.drawText("-30", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 20){
    				canvas.drawText("-20", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 25){
    				canvas.drawText("-10", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 30){
    				canvas.drawText("0", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 35){
    				canvas.drawText("10", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 40){
    				canvas.drawText("20", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 45){
    				canvas.drawText("30", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 50){
    				canvas.drawText("40", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 55){
    				canvas.drawText("50", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 60){
    				canvas.drawText("60", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}
    		}
    	}else if((mRangeMin == -600) && (mRangeMax == 600)){
    		// 1200 units over 60 ticks is 20 per tick, so labels every 10 ticks are 200 apart.
    		for(int i = 0; i <= mXNumber; i++){
    			if(i == 0){
    				canvas.drawText("-600", mBarStartX + mXInterval*i - mXInterval-12, mYLength*3/10, paint);
    			}else if(i == 10){
    				canvas.drawText("-400", mBarStartX + mXInterval*i - 16, mYLength*3/10, paint);
    			}else if(i == 20){
    				canvas.drawText("-200", mBarStartX + mXInterval*i - 16, mYLength*3/10, paint);
    			}else if(i == 30){
    				canvas.drawText("0", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 40){
    				canvas.drawText("200", mBarStartX + mXInterval*i - 16, mYLength*3/10, paint);
    			}else if(i == 50){
    				canvas.drawText("400", mBarStartX + mXInterval*i - 16, mYLength*3/10, paint);
    			}else if(i == 60){
    				canvas.drawText("600", mBarStartX + mXInterval*i - 16, mYLength*3/10, paint);
    			}
    		}
    	}else if((mRangeMin == -1000) && (mRangeMax == 1000)){
    		// A maximum of 1000 gives 50 ticks here, so each tick is 40 units, zero sits at the
    		// centre tick 25, and labels 10 ticks apart differ by 400.
    		for(int i = 0; i <= mXNumber; i++){
    			if(i == 0){
    				canvas.drawText("-1000", mBarStartX + mXInterval*i - mXInterval-16, mYLength*3/10, paint);
    			}else if(i == 10){
    				canvas.drawText("-600", mBarStartX + mXInterval*i - 20, mYLength*3/10, paint);
    			}else if(i == 20){
    				canvas.drawText("-200", mBarStartX + mXInterval*i - 20, mYLength*3/10, paint);
    			}else if(i == 25){
    				canvas.drawText("0", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 30){
    				canvas.drawText("200", mBarStartX + mXInterval*i - 16, mYLength*3/10, paint);
    			}else if(i == 40){
    				canvas.drawText("600", mBarStartX + mXInterval*i - 16, mYLength*3/10, paint);
    			}else if(i == 50){
    				canvas.drawText("1000", mBarStartX + mXInterval*i - 20, mYLength*3/10, paint);
    			}
    		}
    	}else if((mRangeMin == -6000) && (mRangeMax == 6000)){
    		// 12000 units over 60 ticks is 200 per tick, so labels every 10 ticks are 2000 apart.
    		for(int i = 0; i <= mXNumber; i++){
    			if(i == 0){
    				canvas.drawText("-6000", mBarStartX + mXInterval*i - mXInterval-16, mYLength*3/10, paint);
    			}else if(i == 10){
    				canvas.drawText("-4000", mBarStartX + mXInterval*i - 20, mYLength*3/10, paint);
    			}else if(i == 20){
    				canvas.drawText("-2000", mBarStartX + mXInterval*i - 20, mYLength*3/10, paint);
    			}else if(i == 30){
    				canvas.drawText("0", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 40){
    				canvas.drawText("2000", mBarStartX + mXInterval*i - 16, mYLength*3/10, paint);
    			}else if(i == 50){
    				canvas.drawText("4000", mBarStartX + mXInterval*i - 16, mYLength*3/10, paint);
    			}else if(i == 60){
    				canvas.drawText("6000", mBarStartX + mXInterval*i - 16, mYLength*3/10, paint);
    			}
    		}
    	}else if((mRangeMin == -20) && (mRangeMax == 20)){
    		// 50 ticks over 40 units is 0.8 per tick, so five-tick steps are 4 apart, with 0 at
    		// tick 25.
    		for(int i = 0; i <= mXNumber; i++){
    			if(i == 0){
    				canvas.drawText("-20", mBarStartX + mXInterval*i - mXInterval-8, mYLength*3/10, paint);
    			}else if(i == 5){
    				canvas.drawText("-16", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 10){
    				canvas.drawText("-12", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 15){
    				canvas.drawText("-8", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 20){
    				canvas.drawText("-4", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 25){
    				canvas.drawText("0", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 30){
    				canvas.drawText("4", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 35){
    				canvas.drawText("8", mBarStartX + mXInterval*i - 4, mYLength*3/10, paint);
    			}else if(i == 40){
    				canvas.drawText("12", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 45){
    				canvas.drawText("16", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}else if(i == 50){
    				canvas.drawText("20", mBarStartX + mXInterval*i - 8, mYLength*3/10, paint);
    			}
    		}
    	}
    	paint.setTextSize(40);
    	canvas.drawText(" " , mBarStartX + (mXNumber+4)*mXInterval , mYLength*3/5, paint);
    	
    	// A zero minimum grows the bar rightward from the first tick; the full tick span stands
    	// for mRangeMax.
    	if(mRangeMin == 0){
        	paint.setStrokeWidth(20);
        	if(mBarFloatValue > mRangeMax){
        		mBarFloatValue = mRangeMax;
        	}
        	// mBarFloatValue is a float, so the ratio is not truncated. With a width of 800, range
        	// 0 to 20 and value 8, the result is 8/20*50*12 = 240, so the bar ends at x = 340,
        	// tick 20, labelled 8.
        	canvas.drawLine(mBarStartX, mYLength*4/5, mBarStartX + (mBarFloatValue/mRangeMax)*mXNumber*mXInterval, mYLength*4/5, paint);
        	paint.setStrokeWidth(6);
        	// Red is set only after the white bar, so the marker stands out at the bar's end,
        	// reaching from the scale baseline at 3/5 down to the bar at 4/5.
        	paint.setColor(Color.RED);
        	canvas.drawLine(mBarStartX + (mBarFloatValue/mRangeMax)*mXNumber*mXInterval,mYLength*3/5,mBarStartX + (mBarFloatValue/mRangeMax)*mXNumber*mXInterval,mYLength*4/5,paint);
    	}else{
    		// Any non-zero minimum takes this branch, which treats the range as symmetric: half
    		// the ticks on each side of the centre stand for mRangeMax.
    		if(mBarFloatValue < 0){
    			paint.setStrokeWidth(20);
    			// Works on the magnitude, so that the clamp against mRangeMax applies to negative
    			// values too.
    			mBarFloatValue = 0-mBarFloatValue;
            	if(mBarFloatValue > mRangeMax){
            		mBarFloatValue = mRangeMax;
            	}
            	// mXNumber is 50 or 60, so mXNumber/2 is exact. For -3 on -6 to 6 at width 800,
            	// the centre is 100+30*10 = 400, and the bar runs 3/6*30*10 = 150 left to x = 250,
            	// tick 15, labelled -3.
            	canvas.drawLine(mBarStartX + (mXNumber/2)*mXInterval,mYLength*4/5,mBarStartX + (mXNumber/2)*mXInterval - (mBarFloatValue/mRangeMax)*(mXNumber/2f)*mXInterval,mYLength*4/5,paint);
            	paint.setStrokeWidth(6);
            	paint.setColor(Color.RED);
            	canvas.drawLine(mBarStartX + (mXNumber/2)*mXInterval - (mBarFloatValue/mRangeMax)*(mXNumber/2f)*mXInterval,mYLength*3/5,mBarStartX + (mXNumber/2)*mXInterval - (mBarFloatValue/mRangeMax)*(mXNumber/2f)*mXInterval,mYLength*4/5,paint);
            	// The sign goes back, so a redraw with no new value keeps the bar on the left.
            	mBarFloatValue = 0-mBarFloatValue;
    		}else{
            	// The clamp writes the field, so a value over the maximum stays at the maximum for
            	// later draws.
            	if(mBarFloatValue > mRangeMax){
            		mBarFloatValue = mRangeMax;
            	}
            	paint.setStrokeWidth(20);
            	// For 500 on -1000 to 1000 at width 800, the centre is 100+25*12 = 400, and the
            	// bar runs 500/1000*25*12 = 150 right to x = 550, which is tick 37.5, between the
            	// 200 and 600 labels.
            	canvas.drawLine(mBarStartX + (mXNumber/2)*mXInterval,mYLength*4/5,mBarStartX + (mXNumber/2)*mXInterval + (mBarFloatValue/mRangeMax)*(mXNumber/2f)*mXInterval,mYLength*4/5,paint);
            	paint.setStrokeWidth(6);
            	paint.setColor(Color.RED);
            	canvas.drawLine(mBarStartX + (mXNumber/2)*mXInterval + (mBarFloatValue/mRangeMax)*(mXNumber/2f)*mXInterval,mYLength*3/5,mBarStartX + (mXNumber/2)*mXInterval + (mBarFloatValue/mRangeMax)*(mXNumber/2f)*mXInterval,mYLength*4/5,paint);
    		}
    	}
         
    }
}
