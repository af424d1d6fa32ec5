/*
 * Draws a horizontal analog scale for a meter reading onto its canvas: tick marks, numeric labels
 * for a fixed set of ranges, a unit string, a thick white bar for the value and a red needle at
 * the bar's end. The caller stores the width with setBarPosition and the height with setBarHeight,
 * then passes the range and value through setBarValue. setBarValue must come after setBarPosition,
 * because the tick spacing is derived from the stored width. Before that call the spacing is 0 and
 * all ticks collapse onto one x. None of the setters requests a redraw, so the caller has to
 * invalidate the view for new values to show.
 */
package com.bralevex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DrawBarOfUT181 extends View
{
	/**
	 * mXInterval is the pixel gap between ticks and mXNumber the tick count (50 or 60); together
	 * they place every tick, label, the unit and the bar. All are zero until the setters run.
	 */
	private int mBarLength=0, mBarStartX=0, mBarStopX=0, mYLength=0, mXLength=0, mXInterval=0, mXAllLength=0, mXNumber=0, mScreenFlag=0;
	/**
	 * Defaults to a 0 to 6 scale, so a view drawn before setBarValue gets the 0 to 6 labels but no
	 * tick spacing.
	 */
	private int mRangeMax=6, mRangeMin=0;
	private float mBarFloatValue=5.0f;
	private String mBarUnit="VAC";
	private int mFunctionCode=1;

	public DrawBarOfUT181(Context context)
	{
		super(context);
	}

	public DrawBarOfUT181(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DrawBarOfUT181(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		drawLength(canvas);
	}
	/**
	 * Only mXLength feeds the later layout. setBarValue recomputes mBarStartX as one eighth of
	 * this width, so this call has to come first.
	 */
	public void setBarPosition(int length)
	{
		mBarLength=length*3/5;
		mBarStartX=length/5;
		mXLength=length;
	}
	/**
	 * The full view height. Every vertical position in drawLength is a fixed fraction of it.
	 */
	public void setBarHeight(int height)
	{
		mYLength=height;
	}
	/**
	 * Stores the reading and recomputes the horizontal layout from mXLength. The range pair chosen
	 * here later selects the label set in drawLength.
	 */
	public void setBarValue(int rangeMax, int rangeMin, float floatvalue, int functioncode, String unit, int screenflag)
	{		
		mRangeMax=rangeMax;
		mRangeMin=rangeMin;
		mBarFloatValue=floatvalue;
		mFunctionCode=functioncode;
		mBarUnit=unit;
		mScreenFlag=screenflag;
		// the 1000 and 20 ranges use a 50-tick scale, all others 60 ticks
		if(mRangeMax==1000||mRangeMax==20)
		{
			// Three quarters of the width is split into ticks with integer division. For example,
			// width 800 gives 600/50 = 12 px per tick, while the 60-tick branch below gives 600/60
			// = 10 px.
			mXInterval=mXLength*6/8/50;
			mXAllLength=mXInterval*50;
			mXNumber=50;
			
		}
		else
		{
			mXInterval=mXLength*6/8/60;
			mXAllLength=mXInterval*50;
			mXNumber=60;
		}
		// One eighth of the width is left before the first tick. The scale itself covers about six
		// eighths, which leaves the right part for the unit text.
		mBarStartX=mXLength/8;
		mBarStopX=mBarStartX+mXAllLength;
	}
	private void drawLength(Canvas canvas)
	{
		// A fresh Paint on each draw means the red colour set for the needle never carries into
		// the next frame's ticks.
		Paint paint=new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(3);
		paint.setTextSize(15);
        paint.setAntiAlias(true); //消除锯齿

		// Draws mXNumber + 1 ticks, one at each end, so a 60-tick scale has 61 marks.
		for(int i=0; i<=mXNumber; i++)
		{
			if(i%5==0)
			{
				// Android's y axis grows downward. Every fifth tick rises from 3/5 of the height
				// up to 2/5, and the others stop at 1/2, so long ticks are twice as tall.
				canvas.drawLine(mBarStartX+mXInterval*i, mYLength*3/5, mBarStartX+mXInterval*i, mYLength*2/5, paint);
			}
			else
			{
				canvas.drawLine(mBarStartX+mXInterval*i, mYLength*3/5, mBarStartX+mXInterval*i, mYLength*5/10, paint);
			}
		}
		// Labels are chosen by the exact min and max pair. A pair that matches no branch gets
		// ticks and a bar but no numbers.
		if(mRangeMin==0&&mRangeMax==6)
		{
			for(int i =0; i<=mXNumber; i++)
			{
				if(i==0)
				{
					// Labels sit at 3/10 of the height, above the ticks. The pixel offsets shift
					// each string left so it roughly centres on its tick at text size 15.
					canvas.drawText("0",mBarStartX+mXInterval*i-mXInterval+4, mYLength*3/10, paint);
				}
				else if(i==10)
				{
					canvas.drawText("1", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==20)
				{
					canvas.drawText("2", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==30)
				{
					canvas.drawText("3", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==40)
				{
					canvas.drawText("4", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==50)
				{
					canvas.drawText("5", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==60)
				{
					canvas.drawText("6", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
			}
		}
		else if(mRangeMin==0&&mRangeMax==60)
		{
			for(int i =0; i<=mXNumber; i++)
			{
				if(i%5==0)
				{
					if(i==0)
					{
						canvas.drawText("0", mBarStartX+mXInterval*i-mXInterval+6, mYLength*3/10, paint);
					}
					else if(i==5)
					{
						canvas.drawText("5", mBarStartX+mXInterval*i-mXInterval+5, mYLength*3/10, paint);
					}
					else
					{
						// On the 60-tick scale of 0 to 60, each tick is one unit, so the tick
						// index itself is the label: i = 35 prints "35".
						canvas.drawText(""+i, mBarStartX+mXInterval*i-mXInterval-4, mYLength*3/10, paint);
					}
				}
			}
		}
		else if(mRangeMin==0&&mRangeMax==20)
		{
			for(int i =0; i<=mXNumber; i++)
			{
				if(i%5==0)
				{
					if(i==0)
					{
						canvas.drawText("0", mBarStartX+mXInterval*i-mXInterval+6, mYLength*3/10, paint);
					}
					else if(i*2/5<10)
					{
						// On the 50-tick scale, each tick is 0.4 units and i*2/5 is integer
						// division: i = 5 gives 2 and i = 20 gives 8. From i = 25 (value 10) the
						// labels have two digits and take the wider left shift below.
						canvas.drawText(""+i*2/5, mBarStartX+mXInterval*i-mXInterval+6, mYLength*3/10, paint);
					}
					else
					{
						canvas.drawText(""+i*2/5, mBarStartX+mXInterval*i-mXInterval-4, mYLength*3/10, paint);
					}
				}
			}
		}
		else if(mRangeMin==0&&mRangeMax==600)
		{
			for(int i =0; i<=mXNumber; i++)
			{
				// Every tenth tick is labelled, so the 60 ticks carry seven labels in steps of
				// 100.
				if(i%10==0)
				{
					if(i==0)
					{
						canvas.drawText("0", mBarStartX+mXInterval*i-mXInterval+6, mYLength*3/10, paint);
					}
					else if(i==10)
					{
						canvas.drawText("100", mBarStartX+mXInterval*i-mXInterval-8, mYLength*3/10, paint);
					}
					else if(i==20)
					{
						canvas.drawText("200", mBarStartX+mXInterval*i-mXInterval-8, mYLength*3/10, paint);
					}
					else if(i==30)
					{
						canvas.drawText("300", mBarStartX+mXInterval*i-mXInterval-8, mYLength*3/10, paint);
					}
					else if(i==40)
					{
						canvas.drawText("400", mBarStartX+mXInterval*i-mXInterval-8, mYLength*3/10, paint);
					}
					else if(i==50)
					{
						canvas.drawText("500", mBarStartX+mXInterval*i-mXInterval-8, mYLength*3/10, paint);
					}
					else if(i==60)
					{
						canvas.drawText("600", mBarStartX+mXInterval*i-mXInterval-8, mYLength*3/10, paint);
					}
				}
			}
		}
		else if(mRangeMin==0&&mRangeMax==1000)
		{
			for(int i =0; i<=mXNumber; i++)
			{
				// This range uses the 50-tick layout, so ten ticks are 200 units and 1000 falls on
				// the last tick.
				if(i%10==0)
				{
					if(i==0)
					{
						canvas.drawText("0", mBarStartX+mXInterval*i-mXInterval+6, mYLength*3/10, paint);
					}
					else if(i==10)
					{
						canvas.drawText("200", mBarStartX+mXInterval*i-mXInterval-8, mYLength*3/10, paint);
					}
					else if(i==20)
					{
						canvas.drawText("400", mBarStartX+mXInterval*i-mXInterval-8, mYLength*3/10, paint);
					}
					else if(i==30)
					{
						canvas.drawText("600", mBarStartX+mXInterval*i-mXInterval-8, mYLength*3/10, paint);
					}
					else if(i==40)
					{
						canvas.drawText("800", mBarStartX+mXInterval*i-mXInterval-8, mYLength*3/10, paint);
					}
					else if(i==50)
					{
						canvas.drawText("1000", mBarStartX+mXInterval*i-mXInterval-12, mYLength*3/10, paint);
					}					
				}
			}
		}
		else if(mRangeMin==0&&mRangeMax==6000)
		{
			for(int i=0; i<=mXNumber; i++)
			{
				if(i%10==0)
				{
					if(i==0)
					{
						canvas.drawText("0", mBarStartX+mXInterval*i-mXInterval+6, mYLength*3/10, paint);
					}
					else if(i==10)
					{
						canvas.drawText("1000", mBarStartX+mXInterval*i-mXInterval-12, mYLength*3/10, paint);
					}
					else if(i==20)
					{
						canvas.drawText("2000", mBarStartX+mXInterval*i-mXInterval-12, mYLength*3/10, paint);
					}
					else if(i==30)
					{
						canvas.drawText("3000", mBarStartX+mXInterval*i-mXInterval-12, mYLength*3/10, paint);
					}
					else if(i==40)
					{
						canvas.drawText("4000", mBarStartX+mXInterval*i-mXInterval-12, mYLength*3/10, paint);
					}
					else if(i==50)
					{
						canvas.drawText("5000", mBarStartX+mXInterval*i-mXInterval-12, mYLength*3/10, paint);
					}
					else if(i==60)
					{
						canvas.drawText("6000", mBarStartX+mXInterval*i-mXInterval-12, mYLength*3/10, paint);
					}
				}
			}
		}
		else if(mRangeMin==0&&mRangeMax==3)
		{
			// The 0 to 3 range is not in the 50-tick list, so it has 60 ticks and each label step
			// of ten ticks is 0.5.
			for(int i=0; i<=mXNumber; i++)
			{
				if(i==0)
				{
					canvas.drawText("0.0", mBarStartX+mXInterval*i-mXInterval-4, mYLength*3/10, paint);
				}
				else if(i==10)
				{
					canvas.drawText("0.5", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==20)
				{
					canvas.drawText("1.0", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==30)
				{
					canvas.drawText("1.5", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==40)
				{
					canvas.drawText("2.0", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==50)
				{
					canvas.drawText("2.5", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==60)
				{
					canvas.drawText("3.0", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
			}
		}
		else if(mRangeMin==-6&&mRangeMax==6)
		{
			// On a symmetric 60-tick scale the centre tick i = 30 is zero, and each five ticks add
			// one unit.
			for(int i=0; i<=mXNumber; i++)
			{
				if(i==0)
				{
					canvas.drawText("-6", mBarStartX+mXInterval*i-mXInterval-4, mYLength*3/10, paint);
				}
				else if(i==5)
				{
					canvas.drawText("-5", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==10)
				{
					canvas.drawText("-4", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==15)
				{
					canvas.drawText("-3", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==20)
				{
					canvas.drawText("-2", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==25)
				{
					canvas.drawText("-1", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==30)
				{
					canvas.drawText("0", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==35)
				{
					canvas.drawText("1", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==40)
				{
					canvas.drawText("2", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==45)
				{
					canvas.drawText("3", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==50)
				{
					canvas.drawText("4", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==55)
				{
					canvas.drawText("5", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==60)
				{
					canvas.drawText("6", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
			}
		}
		else if(mRangeMin==-60&&mRangeMax==60)
		{
			for(int i=0; i<=mXNumber; i++)
			{
				if(i==0)
				{
					canvas.drawText("-60", mBarStartX+mXInterval*i-mXInterval-8, mYLength*3/10, paint);
				}
				else if(i==5)
				{
					canvas.drawText("-50", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==10)
				{
					canvas.drawText("-40", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==15)
				{
					canvas.drawText("-30", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==20)
				{
					canvas.drawText("-20", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==25)
				{
					canvas.drawText("-10", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==30)
				{
					canvas.drawText("0", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==35)
				{
					canvas.drawText("10", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==40)
				{
					canvas.drawText("20", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==45)
				{
					canvas.drawText("30", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==50)
				{
					canvas.drawText("40", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==55)
				{
					canvas.drawText("50", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==60)
				{
					canvas.drawText("60", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
			}
		}
		else if(mRangeMin==-600&&mRangeMax==600)
		{
			for(int i=0; i<=mXNumber; i++)
			{
				// Labels every ten ticks step by 200, from -600 at i = 0 to 600 at i = 60.
				if(i==0)
				{
					canvas.drawText("-600", mBarStartX+mXInterval*i-mXInterval-12, mYLength*3/10, paint);
				}
				else if(i==10)
				{
					canvas.drawText("-400", mBarStartX+mXInterval*i-16, mYLength*3/10, paint);
				}
				else if(i==20)
				{
					canvas.drawText("-200", mBarStartX+mXInterval*i-16, mYLength*3/10, paint);
				}
				else if(i==30)
				{
					canvas.drawText("0", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==40)
				{
					canvas.drawText("200", mBarStartX+mXInterval*i-16, mYLength*3/10, paint);
				}
				else if(i==50)
				{
					canvas.drawText("400", mBarStartX+mXInterval*i-16, mYLength*3/10, paint);
				}
				else if(i==60)
				{
					canvas.drawText("600", mBarStartX+mXInterval*i-16, mYLength*3/10, paint);
				}
			}
		}
		else if(mRangeMin==-1000&&mRangeMax==1000)
		{
			// With 50 ticks spanning 2000 units, each tick is 40 units and zero falls on i = 25.
			// That is why the labels at i = 20 and i = 30 read -200 and 200 and not hundreds of a
			// round step.
			for(int i=0; i<=mXNumber; i++)
			{
				if(i==0)
				{
					canvas.drawText("-1000", mBarStartX+mXInterval*i-mXInterval-16, mYLength*3/10, paint);
				}
				else if(i==10)
				{
					canvas.drawText("-600", mBarStartX+mXInterval*i-20, mYLength*3/10, paint);
				}
				else if(i==20)
				{
					canvas.drawText("-200", mBarStartX+mXInterval*i-20, mYLength*3/10, paint);
				}
				else if(i==25)
				{
					canvas.drawText("0", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==30)
				{
					canvas.drawText("200", mBarStartX+mXInterval*i-16, mYLength*3/10, paint);
				}
				else if(i==40)
				{
					canvas.drawText("600", mBarStartX+mXInterval*i-16, mYLength*3/10, paint);
				}
				else if(i==50)
				{
					canvas.drawText("1000", mBarStartX+mXInterval*i-20, mYLength*3/10, paint);
				}
			}
		}
		else if(mRangeMin==-6000&&mRangeMax==6000)
		{
			for(int i=0; i<=mXNumber; i++)
			{
				if(i==0)
				{
					canvas.drawText("-6000", mBarStartX+mXInterval*i-mXInterval-16, mYLength*3/10, paint);
				}
				else if(i==10)
				{
					canvas.drawText("-4000", mBarStartX+mXInterval*i-20, mYLength*3/10, paint);
				}
				else if(i==20)
				{
					canvas.drawText("-2000", mBarStartX+mXInterval*i-20, mYLength*3/10, paint);
				}
				else if(i==30)
				{
					canvas.drawText("0", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==40)
				{
					canvas.drawText("2000", mBarStartX+mXInterval*i-16, mYLength*3/10, paint);
				}
				else if(i==50)
				{
					canvas.drawText("4000", mBarStartX+mXInterval*i-16, mYLength*3/10, paint);
				}
				else if(i==60)
				{
					canvas.drawText("6000", mBarStartX+mXInterval*i-16, mYLength*3/10, paint);
				}
			}
		}
		else if(mRangeMin==-20&&mRangeMax==20)
		{
			// Here 50 ticks span 40 units, 0.8 each, so every fifth tick steps by 4 and zero is at
			// i = 25.
			for(int i=0; i<=mXNumber; i++)
			{
				if(i==0)
				{
					canvas.drawText("-20", mBarStartX+mXInterval*i-mXInterval-8, mYLength*3/10, paint);
				}
				else if(i==5)
				{
					canvas.drawText("-16", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==10)
				{
					canvas.drawText("-12", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==15)
				{
					canvas.drawText("-8", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==20)
				{
					canvas.drawText("-4", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==25)
				{
					canvas.drawText("0", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==30)
				{
					canvas.drawText("4", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==35)
				{
					canvas.drawText("8", mBarStartX+mXInterval*i-4, mYLength*3/10, paint);
				}
				else if(i==40)
				{
					canvas.drawText("12", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==45)
				{
					canvas.drawText("16", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
				else if(i==50)
				{
					canvas.drawText("20", mBarStartX+mXInterval*i-8, mYLength*3/10, paint);
				}
			}
		}

		// The unit is drawn larger than the scale numbers, with its baseline level with the bottom
		// of the ticks.
		paint.setTextSize(25);
		// Placed two tick gaps past the last tick, so it moves with the scale length and does not
		// overlap the final label.
		canvas.drawText(mBarUnit, mBarStartX+(mXNumber+2)*mXInterval, mYLength*3/5, paint);
		// A zero minimum gives a bar growing from the left end. Any other minimum is drawn as a
		// scale centred on zero, sized only by mRangeMax, so it assumes the minimum equals minus
		// the maximum.
		if(mRangeMin==0)
		{
			paint.setStrokeWidth(20);
			// The clamp writes back into the field, so the stored reading stays capped until
			// setBarValue is called again. Only the upper end is limited here.
			if(mBarFloatValue>mRangeMax)
			{
				mBarFloatValue=mRangeMax;
			}
			// The length is value/max times the full scale width in float. For example, 3 on a 0
			// to 6 scale with 60 ticks of 10 px gives 0.5 * 600 = 300 px from the start.
			canvas.drawLine(mBarStartX, mYLength*4/5, mBarStartX+(mBarFloatValue/mRangeMax)*mXNumber*mXInterval, mYLength*4/5, paint);
			paint.setStrokeWidth(6);
			paint.setColor(Color.RED);
			// A thinner red needle marks the bar's end, reaching from the tick baseline down to
			// the bar's height at 4/5.
			canvas.drawLine(mBarStartX+(mBarFloatValue/mRangeMax)*mXNumber*mXInterval, mYLength*3/5, mBarStartX+(mBarFloatValue/mRangeMax)*mXNumber*mXInterval, mYLength*4/5, paint);
		}
		else
		{
			// symmetric range: the bar grows left or right from the centre of the scale
			if(mBarFloatValue<0)
			{
				// Negative readings are mirrored to a positive length for the clamp and the
				// geometry, then drawn leftward from the centre.
				paint.setStrokeWidth(20);
				mBarFloatValue=0-mBarFloatValue;
				if(mBarFloatValue>mRangeMax)
				{
					mBarFloatValue=mRangeMax;
				}
				// The centre is mXNumber/2 ticks from the start, which is 30 or 25 since both
				// counts are even. The half-span uses 2.0f so the fraction stays in float. For
				// example, -3 on ±6 with 10 px ticks and start 100 gives a centre of 400 and a bar
				// to 400 - 0.5 * 300 = 250.
				canvas.drawLine(mBarStartX+(mXNumber/2)*mXInterval, mYLength*4/5, mBarStartX+(mXNumber/2)*mXInterval-(mBarFloatValue/mRangeMax)*(mXNumber/2.0f)*mXInterval, mYLength*4/5, paint);
				paint.setStrokeWidth(6);
				paint.setColor(Color.RED);
				// The needle is placed at the bar's left end. It uses the same expression as the
				// bar end, so the two stay aligned.
				canvas.drawLine(mBarStartX+(mXNumber/2)*mXInterval-(mBarFloatValue/mRangeMax)*(mXNumber/2.0f)*mXInterval, mYLength*3/5, mBarStartX+(mXNumber/2)*mXInterval-(mBarFloatValue/mRangeMax)*(mXNumber/2.0f)*mXInterval, mYLength*4/5, paint);
				// The sign goes back, so a redraw with no new value keeps the bar on the left.
				mBarFloatValue=0-mBarFloatValue;
			}
			else
			{
				// Positive readings are clamped before the bar is drawn. The same write-back as
				// the one-sided case keeps the capped value for later redraws.
				if(mBarFloatValue>mRangeMax)
				{
					mBarFloatValue=mRangeMax;
				}
				paint.setStrokeWidth(20);
				// Mirrors the negative case, growing rightward from the centre by value/max of
				// half the scale width.
				canvas.drawLine(mBarStartX+(mXNumber/2)*mXInterval, mYLength*4/5, mBarStartX+(mXNumber/2)*mXInterval+(mBarFloatValue/mRangeMax)*(mXNumber/2.0f)*mXInterval, mYLength*4/5, paint);
				paint.setStrokeWidth(6);
				paint.setColor(Color.RED);
				canvas.drawLine(mBarStartX+(mXNumber/2)*mXInterval+(mBarFloatValue/mRangeMax)*(mXNumber/2.0f)*mXInterval, mYLength*3/5, mBarStartX+(mXNumber/2)*mXInterval+(mBarFloatValue/mRangeMax)*(mXNumber/2.0f)*mXInterval, mYLength*4/5, paint);	
			}
		}
	}

}
