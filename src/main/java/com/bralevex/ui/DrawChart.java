/*
 * Draws a paged line chart of recorded samples, or a summary panel for one history entry, on an
 * Android View. Samples live in mHashMap under string keys: "X<n>SN" and "X<n>FN" hold the first
 * and last sample index of entry n. The index plus a letter (D, T, V, U, F, R or N) holds one
 * field of that sample. setHeightWidth sizes the plot and has to run before any draw, and
 * setViewHash or mSetHistoryViewHash loads an entry's index span. onDraw then runs preparePoint,
 * drawTable and drawCurve in that order, so the last prepared sample's function, unit and range
 * label the axes. The cursor methods, the zoom methods and the draw pass all read and rewrite the
 * same page state: mPageCount, mPagePoint, mXFirstVal and mViewVal.
 */
package com.bralevex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.example.bluetooth.le.DebugUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is held in instance fields that the public setters write and onDraw reads. Drawing
 * also rewrites some of them, namely mXFirstVal, mPageCount, mViewVal and the old* label fields,
 * so one draw pass affects the next.
 */
public class DrawChart extends View {

	/**
	 * Plot height, width and margins in pixels. These defaults are replaced by setHeightWidth,
	 * which derives each of them from the device size.
	 */
	private int CHARTH = 320;
	private int CHARTW = 240;
	/**
	 * Width before it is snapped to a whole number of pixels per sample. Every zoom method
	 * recomputes X_INTERVAL and CHARTW from this value rather than from CHARTW, so repeated zooms
	 * do not shrink the plot step by step.
	 */
	private int originalCHARTW = CHARTH;
	private int OFFSET_LEFT = 70;
	private int OFFSET_TOP = 50;
	private int TEXT_OFFSET = 20;

	/**
	 * X_INTERVAL is pixels per sample along x, so the n-th sample of a page sits n * X_INTERVAL
	 * right of the y-axis. Y_INTERVAL is the spacing of the eight vertical divisions.
	 */
	private int X_INTERVAL = 2;
	private int Y_INTERVAL = 40;
	private int Width = 20;

	/**
	 * range is the full-scale value of the last prepared sample and is the divisor that maps
	 * values to pixels. It stays 0 until a sample has been prepared.
	 */
	private int range = 0;
	/**
	 * The old* fields hold the label text drawn last time. Their starting values differ from the
	 * defaults of the current labels, so the first draw takes the changed-label path in drawTable.
	 */
	private int oldRange = 40000;
	private String funcStr = "AC+DC";
	private String oldFuncStr = " ";
	private String unitStr = "mV";
	private String oldUnitStr = " ";
	private double doublevalue = 0; // double value

	public boolean Disflag = false;
	public long RXCount = 0;
	private long OldRXCount = 0;
	
    /**
     * mXFirstVal is the label under the first x tick and mXInterval is the label step between
     * ticks. drawTable walks mXFirstVal up through ten labels and then restores it.
     */
    private int mXFirstVal = 31;
    private int mXInterval = 30;
    /**
     * mPageCount is the zero-based page index and mDefaultPagePoint is the number of samples per
     * tick, kept within 5 to 55 by zooming. mPagePoint is samples per page, ten ticks' worth, and
     * stays 0 until setHeightWidth runs.
     */
    private int mPageCount = 0;
    private int mDefaultPagePoint = 30;
    private int mOldDefaultPagePoint = 30;
    private int mPagePoint = 0;
    /**
     * mViewVal is the cursor position in samples from the start of the page. A null mViewTime
     * hides the cursor and its three text lines.
     */
    private int mViewVal = 0;
    private String mViewTime = null;
    private String mViewValue = null;
    private String mViewNumber = null;
    private String mUnitStr;
	private String mFunctionStr;
	private String mNumberStr;
	private String mRecordTimeStr;
	private String mNoStr;
	private String mPointStr;
	private String mHistoryTitleStr;

	/**
	 * Screen points of the page being drawn. preparePoint rebuilds them on each draw and drawCurve
	 * reads them.
	 */
	private List<Point> plist = new ArrayList<Point>();

	/**
	 * Sample store keyed by index plus one letter; setViewHash and preparePoint show which keys
	 * are read.
	 */
	HashMap<String, String> mHashMap = new HashMap<String, String>();
	/**
	 * SN and FN are the first and last sample index of the loaded entry, both inclusive.
	 */
	private int SN = 0;
	private int FN = 0;
	/**
	 * mTotalCount is FN - SN + 1. mViewTotalCount is set only by setViewHash, from the entry
	 * number passed to it.
	 */
	private int mTotalCount;
	private int mViewTotalCount;
	private int mViewNo;
	private int mViewTypeFlag; // 0-draw chart view; 1-view the chart by history
	private String mViewTimeStr;
	private String mViewUnitStr;
	private String mViewFuncStr;
	private String mViewDataCountStr;
	private String mViewCountStr;
	private String mViewNoStr;
	/**
	 * Device size from setHeightWidth. The history panel fields below take 3/5 of it and are
	 * offset by 1/5.
	 */
	private int mDeviceHeight;
	private int mDeviceWidth;
	private int CHARTH2;
	private int CHARTW2;
	private int OFFSET_LEFT2;
	private int OFFSET_TOP2;
	private DebugUtil myLog;	
	private int ChineseFlag = 0; //0-English; 1-Chinese

	public DrawChart(Context context) {
		super(context);
	}

	public DrawChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Flag 1 selects the Chinese labels and any other value selects the English ones. These
	 * strings start null and are used by the history panel and by the cursor's point-number line,
	 * so call this before a draw that shows them.
	 */
	public void setLanguage(int flag){
		ChineseFlag = flag;
		if(ChineseFlag == 1){
			mUnitStr = "单位:";
			mFunctionStr = "功能:";
			mNumberStr = "点数:";
			mRecordTimeStr = "记录时间:";
			mNoStr = "第";
			mPointStr = "个点";
			mHistoryTitleStr = "历史曲线图";			
		}else{
			mUnitStr = "Unit:";
			mFunctionStr = "Function:";
			mNumberStr = "Number:";
			mRecordTimeStr = "Record Time:";
			mNoStr = "No. ";
			mPointStr = " Point";
			mHistoryTitleStr = "Trend Capture Collections";			
		}
	}
	
	/**
	 * Loads entry toViewNo from toHashMap. The map reference itself is stored, so later changes to
	 * that map appear on the next draw. toViewNo also becomes mViewTotalCount, which
	 * mSetHistoryViewHash leaves unchanged. The history header therefore shows the number passed
	 * here as the count, and the cursor methods renumber points from 1 only when that number is
	 * above 1.
	 */
	public void setViewHash(HashMap<String, String> toHashMap, int toViewNo, int toViewTypeFlag) {
		mHashMap = toHashMap;
		mViewNo = toViewNo;
		mViewTotalCount = toViewNo;
		mViewTypeFlag = toViewTypeFlag;

		String tmpStr = "X" + mViewNo;
		tmpStr = mHashMap.get(tmpStr + "SN");
		// The entry has no start index, so return before anything else is parsed. The earlier SN,
		// FN and text stay, but the new map is already in place.
		if (tmpStr == null) {
			return;
		}
		SN = Integer.parseInt(tmpStr);

		tmpStr = "X" + mViewNo;
		tmpStr = mHashMap.get(tmpStr + "FN");
		// The end key is parsed without a null check, and Integer.parseInt throws
		// NumberFormatException when the key is absent.
		FN = Integer.parseInt(tmpStr);
		// For example, SN 101 and FN 400 give 300 samples.
		mTotalCount = FN - SN + 1; //记录总点数
		mViewDataCountStr = ""+mTotalCount;
		mViewCountStr = ""+mViewTotalCount;
		mViewNoStr = ""+mViewNo;
		
		// Build the span text from the D and T fields of sample SN, a dash, then the D and T
		// fields of sample FN.
		tmpStr = "" + SN;
		mViewTimeStr = mHashMap.get(tmpStr + "D");
		mViewTimeStr = mViewTimeStr + ' ';
		mViewTimeStr = mViewTimeStr + mHashMap.get(tmpStr + "T");

		tmpStr = "" + FN;
		mViewTimeStr = mViewTimeStr + ' ' + '-' + ' ';
		mViewTimeStr = mViewTimeStr + mHashMap.get(tmpStr + "D");
		mViewTimeStr = mViewTimeStr + ' ';
		mViewTimeStr = mViewTimeStr + mHashMap.get(tmpStr + "T");

		// tmpStr still holds FN here, so the unit and function come from the last sample of the
		// entry.
		mViewUnitStr = mHashMap.get(tmpStr + "U");

		mViewFuncStr = mHashMap.get(tmpStr + "F");
	}
	
	/**
	 * Switches to another entry in the map that setViewHash stored. The mode and entry number are
	 * set first, so a flag other than 1 changes them but loads nothing. Otherwise the parsing
	 * matches setViewHash, except that mViewTotalCount is left as it was.
	 */
	public void mSetHistoryViewHash(int toViewNo, int toViewTypeFlag) {
		mViewTypeFlag = toViewTypeFlag;
		mViewNo = toViewNo;

		if (mViewTypeFlag != 1) {
			return;
		}
		
		String tmpStr = "X" + mViewNo;
		tmpStr = mHashMap.get(tmpStr + "SN");
		if (tmpStr == null) {
			return;
		}
		SN = Integer.parseInt(tmpStr);

		tmpStr = "X" + mViewNo;
		tmpStr = mHashMap.get(tmpStr + "FN");
		FN = Integer.parseInt(tmpStr);
		mTotalCount = FN - SN + 1;
		mViewDataCountStr = ""+mTotalCount;
		mViewCountStr = ""+mViewTotalCount;
		mViewNoStr = ""+mViewNo;
		
		tmpStr = "" + SN;
		mViewTimeStr = mHashMap.get(tmpStr + "D");
		mViewTimeStr = mViewTimeStr + ' ';
		mViewTimeStr = mViewTimeStr + mHashMap.get(tmpStr + "T");

		tmpStr = "" + FN;
		mViewTimeStr = mViewTimeStr + ' ' + '-' + ' ';
		mViewTimeStr = mViewTimeStr + mHashMap.get(tmpStr + "D");
		mViewTimeStr = mViewTimeStr + ' ';
		mViewTimeStr = mViewTimeStr + mHashMap.get(tmpStr + "T");

		mViewUnitStr = mHashMap.get(tmpStr + "U");

		mViewFuncStr = mHashMap.get(tmpStr + "F");
	}
	
	/**
	 * Drops the sample count and the points. preparePoint then returns at once, so no curve is
	 * drawn until an entry is loaded again; SN, FN, the page and the cursor are kept.
	 */
	public void reSetChart(){
		
		mTotalCount = 0;	
		if(plist.size()>0){
			plist.clear();
		}
	}

    /**
     * Moves the cursor toValue samples right and loads the D and T text, the value with its unit,
     * and the point number of the sample under it. mViewTime ends up non-null, so the next draw
     * shows the cursor.
     */
    public void mViewAdd(int toValue) {
    	int ii = 0;
    	
    	// The cursor advances only while mViewVal is below the number of samples on the current
    	// page. For example, 650 samples at 300 per page allow up to 50, and 600 allow 300.
    	if(mViewVal < (mTotalCount - mPageCount*mPagePoint)){
    		mViewVal = mViewVal + toValue;
    	}
    	
    	//for N points in one page
    	ii = mViewVal + mPageCount * mPagePoint + SN - 1;
    	if( ii<SN)  //mViewVal==0 -> SN
    		ii = SN;
    	
		String tmpStr = "" + ii;
		mViewTime = mHashMap.get(tmpStr + "D");
		mViewTime = mViewTime + ' ';
		mViewTime = mViewTime + mHashMap.get(tmpStr + "T");
		
		mViewValue = mHashMap.get(tmpStr + "V");
		mViewValue = mViewValue + ' ';
		mViewValue = mViewValue + mHashMap.get(tmpStr + "U");
		
		mViewNumber = mHashMap.get(tmpStr + "N");
		// The stored N field is shown as it is when mViewTotalCount is 1 or less. Otherwise it is
		// renumbered from 1 within the entry, so N 405 with SN 101 becomes 305. A missing or
		// non-numeric N field makes parseInt throw.
		int tmpInt =Integer.parseInt(mViewNumber);        
		if(mViewTotalCount>1){
			tmpInt = tmpInt - SN + 1;
		}
		mViewNumber = "" + tmpInt;
		
		DebugUtil.e("Test", "mViewVal的值是：" + mViewVal);
    }

	/**
	 * Moves the cursor toValue samples left, stopping at 0. At 0 mViewTime is cleared at the end,
	 * so the cursor is hidden. For example, mViewVal 3 with toValue 3 goes to 0 and hides it.
	 */
	public void mViewSub(int toValue) {
    	int ii = 0;
		
    	if(mViewVal>toValue){
    		mViewVal = mViewVal - toValue;
    	}else{
    		mViewVal = 0;
    	}

    	// With mViewVal 0 the formula drops the minus one, so the lookup lands on the page's first
    	// sample, SN + mPageCount * mPagePoint.
    	if(mViewVal==0){
    		ii = mViewVal + mPageCount * mPagePoint + SN;
    	}else{
    		ii = mViewVal + mPageCount * mPagePoint + SN - 1;
    		
    	}
		String tmpStr = "" + ii;
		mViewTime = mHashMap.get(tmpStr + "D");
		mViewTime = mViewTime + ' ';
		mViewTime = mViewTime + mHashMap.get(tmpStr + "T");

		mViewValue = mHashMap.get(tmpStr + "V");
		mViewValue = mViewValue + ' ';
		mViewValue = mViewValue + mHashMap.get(tmpStr + "U");

		mViewNumber = mHashMap.get(tmpStr + "N");
		int tmpInt =Integer.parseInt(mViewNumber);
		if(mViewTotalCount>1){
			tmpInt = tmpInt - SN + 1;
		}
		mViewNumber = "" + tmpInt;
		
		if(mViewVal==0){
			mViewTime = null;
		}
    }
    
    /**
     * Must run before any drawing or cursor move: mPagePoint starts at 0 and is used as a divisor
     * in mViewAdd, preparePoint and the zoom methods. For example, height 1920 and width 1080 give
     * CHARTH 1280, tick spacing 160, OFFSET_LEFT 120 and OFFSET_TOP 192. The history panel gets
     * 3/5 of each side, offset by 1/5: 648 x 1152 at (216, 384).
     */
    public void setHeightWidth(int height, int width) {

		mDeviceHeight = height;
		mDeviceWidth = width;
		CHARTH2 = height * 3 / 5;
		CHARTW2 = width * 3 / 5;
		OFFSET_LEFT2 = width / 5;
		OFFSET_TOP2 = height / 5;
		
		CHARTH = height * 2/3;
		Y_INTERVAL = CHARTH / 8;
		CHARTW = width * 86 / 100;
		originalCHARTW = CHARTW;
		OFFSET_LEFT = width/9;
		OFFSET_TOP = height/10;

		// Integer division snaps the plot to whole pixels per sample. For example, with width
		// 1080, originalCHARTW = 928 and X_INTERVAL = 928/10/30 = 3. mPagePoint is then 300, so
		// CHARTW becomes 900 rather than 928. Ten ticks each cover mDefaultPagePoint samples.
		X_INTERVAL = originalCHARTW/10/mDefaultPagePoint;
		// Labels start at mDefaultPagePoint and step by it, so tick t reads t * mDefaultPagePoint.
		// mPageCount is not applied here; preparePoint adds the page offset when the page changes.
		mXFirstVal = mDefaultPagePoint;
		mXInterval = mDefaultPagePoint;
		mPagePoint = mDefaultPagePoint*10;
		
		CHARTW = mPagePoint * X_INTERVAL;

    }

    /**
     * itemflag 0 adds itemChecked samples per tick, capped at 55, so more samples fit on a page;
     * any other flag subtracts, with a floor of 5. With width 1080 (originalCHARTW 928), 55 gives
     * X_INTERVAL 92 / 55 = 1 and a 550-pixel page of 550 samples. A value of 5 gives X_INTERVAL 18
     * and a 900-pixel page of 50 samples.
     */
    public void setZoomInAndOut(int itemChecked, int itemflag) {
    	if(itemflag==0){
    		mDefaultPagePoint = mDefaultPagePoint + itemChecked;
    		if(mDefaultPagePoint>55)
    			mDefaultPagePoint = 55;
    	}
    	else{
    		mDefaultPagePoint = mDefaultPagePoint - itemChecked;
    		if(mDefaultPagePoint<5)
    			mDefaultPagePoint = 5;
    	}
		X_INTERVAL = originalCHARTW/10/mDefaultPagePoint;
		mXInterval = mDefaultPagePoint;
		mPagePoint = mDefaultPagePoint*10;

		CHARTW = mPagePoint * X_INTERVAL;

    	// Jump to the newest page for the new page size: 650 samples at 200 per page give page 649
    	// / 200 = 3. With no samples, (0 - 1) / mPagePoint truncates toward zero, giving page 0.
    	if(mPageCount!=((mTotalCount-1)/mPagePoint)){
    		mPageCount = (mTotalCount-1)/mPagePoint;
    	}

		// Rebase the first label on that page, for example 3 * 200 + 20 = 620 at 20 samples per
		// tick. The cursor is then hidden because its offset belonged to the old scale.
		mXFirstVal = mPageCount * mPagePoint + mDefaultPagePoint;
		mViewTime = null; // return to original
		mViewVal = 0;
    }
    
    /**
     * Returns the scale to mOldDefaultPagePoint, which starts at 30, then rebases the page and
     * labels the same way setZoomInAndOut does.
     */
    public void setZoomRecovery(){
		//restore the original
        mDefaultPagePoint = mOldDefaultPagePoint;
        X_INTERVAL = originalCHARTW/10/mDefaultPagePoint;
        mXInterval = mDefaultPagePoint;
		mPagePoint = mDefaultPagePoint*10;
		
		CHARTW = mPagePoint * X_INTERVAL;
		
    	if(mPageCount!=((mTotalCount-1)/mPagePoint)){
    		mPageCount = (mTotalCount-1)/mPagePoint;
    	}
		
		mXFirstVal = mPageCount * mPagePoint + mDefaultPagePoint;
	    mViewTime = null; // return to original
	    mViewVal = 0;
    }
    
	/**
	 * Rebuilds the layout for the current mDefaultPagePoint without changing it, moving to the
	 * newest page and hiding the cursor.
	 */
	public void setZoomOriginal() {
		X_INTERVAL = originalCHARTW / 10 / mDefaultPagePoint;
		mXInterval = mDefaultPagePoint;
		mPagePoint = mDefaultPagePoint * 10;

		CHARTW = mPagePoint * X_INTERVAL;

		if (mPageCount != ((mTotalCount - 1) / mPagePoint)) {
			mPageCount = (mTotalCount - 1) / mPagePoint;
		}

		mXFirstVal = mPageCount * mPagePoint + mDefaultPagePoint;
		mViewTime = null; // return to original
		mViewVal = 0;
	}

	public int getmDefaultPagePoint(){
		return mDefaultPagePoint;
	}
    
	/**
	 * preparePoint runs first because it fills plist and sets range, funcStr and unitStr from the
	 * samples. drawTable needs those for the y-axis labels, and drawCurve needs plist for the
	 * line.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		preparePoint();
		drawTable(canvas);
		drawCurve(canvas);
	}


	/** Prepare Points to Draw lines */
	private void preparePoint() {

		// With no samples nothing is rebuilt, and range, funcStr and unitStr keep their last
		// values for the labels.
		if (mTotalCount > 0) {
			if (plist.size() > 0) {
				plist.clear();
			}
		}else{
			return ;
		}
		//for N points in one page
		if(mTotalCount<=mPagePoint){
			// All samples fit on one page, so the page index is forced to 0 and mXFirstVal is left
			// as it is.
			mPageCount = 0;
			for (int i = SN; i < SN+mTotalCount; i++) {
				String tmpStr = "" + i;

				funcStr = mHashMap.get(tmpStr + "F");
				unitStr = mHashMap.get(tmpStr + "U");
				String rangeStr = mHashMap.get(tmpStr + "R");
				// R is the full-scale range that prepareLine divides by. A missing R or V key for
				// any index in SN..FN makes parseInt or contains throw.
				range = Integer.parseInt(rangeStr);
				String valueStr = mHashMap.get(tmpStr + "V");
				if ((valueStr.contains("L")) || (valueStr.contains("H")) || (valueStr.contains("F")) || (valueStr.contains("I"))){
					// overload value such as "-OL" or "+OL"
					if (valueStr.contains("-")){
						// Overload values are placed beyond full scale so that prepareLine clamps
						// them onto an edge row. With CHARTH 1280, OFFSET_TOP 192 and range 400,
						// the value -500 maps to row 1632 and is clamped to the bottom row 1472,
						// which drawCurve paints red.
						doublevalue = -100 - range;
					}
					else{
						doublevalue = 100 + range;
					}
				}
				else{
					doublevalue = Double.parseDouble(valueStr);
				}

				prepareLine();
			}

			return ;
		}

		// The page is the newest one that holds samples, so only it is drawn. For example, 650
		// samples at 300 per page give page 2, drawing samples SN+600 to FN, and 600 give page 1.
		// On a page change the old page's label offset (10 ticks of mXInterval per page) is
		// removed and the new one added, and the cursor is reset.
		if(mPageCount!=((mTotalCount-1)/mPagePoint)){
			mXFirstVal = mXFirstVal - mXInterval*10*mPageCount;
			mPageCount = (mTotalCount-1)/mPagePoint;
			mXFirstVal = mXFirstVal + mXInterval*10*mPageCount;
			mViewVal = 0;
			mViewTime = null; // return to original
		}

		// Only the current page is turned into points; for example, page 2 at 300 per page with SN
		// 101 starts at sample 701. plist therefore holds at most mPagePoint + 1 points.
		for (int i = SN+mPageCount*mPagePoint; i <= (FN); i++) {
			String tmpStr = "" + i;

			funcStr = mHashMap.get(tmpStr + "F");
			unitStr = mHashMap.get(tmpStr + "U");
			String rangeStr = mHashMap.get(tmpStr + "R");
			range = Integer.parseInt(rangeStr);
			String valueStr = mHashMap.get(tmpStr + "V");
			if ((valueStr.contains("L")) || (valueStr.contains("H")) || (valueStr.contains("F")) || (valueStr.contains("I"))){
				// overload value such as "-OL" or "+OL"
				if (valueStr.contains("-")){
					doublevalue = -100 - range;
				}
				else{
					doublevalue = 100 + range;
				}
			}
			else{
				doublevalue = Double.parseDouble(valueStr);
			}

			prepareLine();
		}
	}

	/**
	 * Maps doublevalue to a y pixel: the centre row is 0, and plus or minus range reach the top
	 * and bottom rows. With CHARTH 1280, OFFSET_TOP 192 and range 400, a value of 100 gives 192 +
	 * 640 - 160 = 672 and -100 gives 832. The point joins plist at x = OFFSET_LEFT and is then
	 * shifted right.
	 */
	private void prepareLine() {
		int py = 0;

		if (doublevalue < 0){
			doublevalue = 0 - doublevalue;
			py = OFFSET_TOP + CHARTH / 2
					+ (int) ((doublevalue * CHARTH / range / 2));
			// Values beyond full scale are clamped onto the bottom row, while a value landing
			// exactly on that row is moved one pixel up. This keeps the edge rows for clamped
			// values only, which is how drawCurve picks them out; for example, -400 at range 400
			// lands on 1471, not 1472.
			if(py>(OFFSET_TOP + CHARTH))
				py = OFFSET_TOP + CHARTH;
			else if(py==(OFFSET_TOP + CHARTH))
				py = OFFSET_TOP + CHARTH-1;
		}
		else{
			py = OFFSET_TOP + CHARTH / 2
					- (int) ((doublevalue * CHARTH / range / 2));	
			// The same rule applies at the top: values above full scale clamp to OFFSET_TOP, and a
			// value of exactly full scale moves one pixel down.
			if(py<OFFSET_TOP)
				py = OFFSET_TOP;
			else if(py==OFFSET_TOP)
				py = OFFSET_TOP + 1;
		}

		Point p = new Point(OFFSET_LEFT, py);
		plist.add(p);
		// The first sample is added twice. After the shift below, the two copies sit at the y-axis
		// and at X_INTERVAL, so sample n of the page lands at n * X_INTERVAL, matching the cursor.
		// Even a single sample therefore gives drawCurve two points.
		if (plist.size() == 1) {
			p = new Point(OFFSET_LEFT, py);
			plist.add(p);
		}

		// shift the newest point right by its index
		if (plist.size() > 1) {
			// The point was added at OFFSET_LEFT, so shifting it by its list index places it. The
			// third sample has index 3 and lands at OFFSET_LEFT + 3 * X_INTERVAL.
			plist.get(plist.size() - 1).x += (plist.size() - 1)
					* X_INTERVAL;
		}		
	}

    
	/**
	 * Mode 1 draws the history panel, which follows the live-chart branch's return. Any other mode
	 * draws the live chart, whose label drawing also resets the page and cursor state when the
	 * function changes.
	 */
	private void drawTable(Canvas canvas) {

		if (mViewTypeFlag != 1) {
			// draw Vertical Line
			Paint pt = new Paint();
			pt.setColor(Color.WHITE);
			pt.setStyle(Paint.Style.STROKE);

			// -0-
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP, OFFSET_LEFT, OFFSET_TOP
					+ CHARTH, pt);
			// Ten short ticks rise 10 pixels above the centre line at each tenth of CHARTW, one
			// per mDefaultPagePoint samples.
			canvas.drawLine(OFFSET_LEFT + CHARTW / 10, OFFSET_TOP + CHARTH / 2,
					OFFSET_LEFT + CHARTW / 10, OFFSET_TOP + CHARTH / 2 - 10, pt);                         
			canvas.drawLine(OFFSET_LEFT + CHARTW * 2 / 10, OFFSET_TOP + CHARTH
					/ 2, OFFSET_LEFT + CHARTW * 2 / 10, OFFSET_TOP + CHARTH
					/ 2 - 10, pt);          
			canvas.drawLine(OFFSET_LEFT + CHARTW * 3 / 10, OFFSET_TOP + CHARTH
					/ 2, OFFSET_LEFT + CHARTW * 3 / 10, OFFSET_TOP + CHARTH
					/ 2 - 10, pt);      
			canvas.drawLine(OFFSET_LEFT + CHARTW * 4 / 10, OFFSET_TOP + CHARTH
					/ 2, OFFSET_LEFT + CHARTW * 4 / 10, OFFSET_TOP + CHARTH
					/ 2 - 10, pt);  
			canvas.drawLine(OFFSET_LEFT + CHARTW * 5 / 10, OFFSET_TOP + CHARTH
					/ 2, OFFSET_LEFT + CHARTW * 5 / 10, OFFSET_TOP + CHARTH
					/ 2 - 10, pt);  
			canvas.drawLine(OFFSET_LEFT + CHARTW * 6 / 10, OFFSET_TOP + CHARTH
					/ 2, OFFSET_LEFT + CHARTW * 6 / 10, OFFSET_TOP + CHARTH
					/ 2 - 10, pt);  
			canvas.drawLine(OFFSET_LEFT + CHARTW * 7 / 10, OFFSET_TOP + CHARTH
					/ 2, OFFSET_LEFT + CHARTW * 7 / 10, OFFSET_TOP + CHARTH
					/ 2 - 10, pt);  
			canvas.drawLine(OFFSET_LEFT + CHARTW * 8 / 10, OFFSET_TOP + CHARTH
					/ 2, OFFSET_LEFT + CHARTW * 8 / 10, OFFSET_TOP + CHARTH
					/ 2 - 10, pt);  
			canvas.drawLine(OFFSET_LEFT + CHARTW * 9 / 10, OFFSET_TOP + CHARTH
					/ 2, OFFSET_LEFT + CHARTW * 9 / 10, OFFSET_TOP + CHARTH
					/ 2 - 10, pt);  
			canvas.drawLine(OFFSET_LEFT + CHARTW * 10 / 10, OFFSET_TOP + CHARTH
					/ 2, OFFSET_LEFT + CHARTW * 10 / 10, OFFSET_TOP + CHARTH
					/ 2 - 10, pt);  
			// -1-
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 2, OFFSET_LEFT
					+ CHARTW, OFFSET_TOP + CHARTH / 2, pt);
			// -2-
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP, OFFSET_LEFT + 10,
					OFFSET_TOP, pt);
			// -3-
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH/8, OFFSET_LEFT + 10,
					OFFSET_TOP + CHARTH/8, pt);
			// -4-
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH/4, OFFSET_LEFT + 10,
					OFFSET_TOP + CHARTH/4, pt);
			// -5-
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH*3/8, OFFSET_LEFT + 10,
					OFFSET_TOP + CHARTH*3/8, pt);
			// -6-
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH/2, OFFSET_LEFT + 10,
					OFFSET_TOP + CHARTH/2, pt);
			// -7-
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH/2+CHARTH/8, OFFSET_LEFT + 10,
					OFFSET_TOP + CHARTH/2+CHARTH/8, pt);
			// -8-
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH/2+CHARTH/4, OFFSET_LEFT + 10,
					OFFSET_TOP + CHARTH/2+CHARTH/4, pt);
			// -9-
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH/2+CHARTH*3/8, OFFSET_LEFT + 10,
					OFFSET_TOP + CHARTH/2+CHARTH*3/8, pt);
			// -10-
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH/2+CHARTH/2, OFFSET_LEFT + 10,
					OFFSET_TOP + CHARTH/2+CHARTH/2, pt);

			pt.setStyle(Paint.Style.FILL);
			pt.setTextSize(30);
			pt.setAntiAlias(true);
			// -0-

			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 10,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 20,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 30,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 40,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 50,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 60,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 70,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			}
			mXFirstVal = mXFirstVal + mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 2 / 10 - 10,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 2 / 10 - 20,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 2 / 10 - 30,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 2 / 10 - 40,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 2 / 10 - 50,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 2 / 10 - 60,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 2 / 10 - 70,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			}
			mXFirstVal = mXFirstVal + mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 3 / 10 - 10,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 3 / 10 - 20,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 3 / 10 - 30,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 3 / 10 - 40,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 3 / 10 - 50,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 3 / 10 - 60,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 3 / 10 - 70,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			}
			mXFirstVal = mXFirstVal + mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 4 / 10 - 10,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 4 / 10 - 20,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 4 / 10 - 30,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 4 / 10 - 40,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 4 / 10 - 50,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 4 / 10 - 60,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 4 / 10 - 70,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			}
			mXFirstVal = mXFirstVal + mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 5 / 10 - 10,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 5 / 10 - 20,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 5 / 10 - 30,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 5 / 10 - 40,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 5 / 10 - 50,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 5 / 10 - 60,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 5 / 10 - 70,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			}
			mXFirstVal = mXFirstVal + mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 6 / 10 - 10,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 6 / 10 - 20,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 6 / 10 - 30,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 6 / 10 - 40,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 6 / 10 - 50,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 6 / 10 - 60,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 6 / 10 - 70,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			}
			mXFirstVal = mXFirstVal + mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 7 / 10 - 10,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 7 / 10 - 20,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 7 / 10 - 30,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 7 / 10 - 40,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 7 / 10 - 50,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 7 / 10 - 60,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 7 / 10 - 70,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			}
			mXFirstVal = mXFirstVal + mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 8 / 10 - 10,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 8 / 10 - 20,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 8 / 10 - 30,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 8 / 10 - 40,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 8 / 10 - 50,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 8 / 10 - 60,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 8 / 10 - 70,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			}
			mXFirstVal = mXFirstVal + mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 9 / 10 - 10,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 9 / 10 - 20,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 9 / 10 - 30,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 9 / 10 - 40,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 9 / 10 - 50,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 9 / 10 - 60,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 9 / 10 - 70,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			}
			mXFirstVal = mXFirstVal + mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 10 / 10 - 10,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 10 / 10 - 20,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 10 / 10 - 30,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 10 / 10 - 40,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 10 / 10 - 60,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 10 / 10 - 70,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 10 / 10 - 80,
						OFFSET_TOP + CHARTH / 2 + 50, pt);
			}

			// Nine increments were made between the ten labels, so subtracting nine steps restores
			// mXFirstVal for the next draw. Adding or removing a label means changing this count.
			mXFirstVal = mXFirstVal - mXInterval*9;
			
			// Only k 0, 4 and 8 draw text: top (+range, with function and unit), centre (0) and
			// bottom (-range). Y_INTERVAL is CHARTH / 8, so Y_INTERVAL * k steps by eighths.
			for (int k = 0; k < 9; k++) {
				if (k < 4) {
					if (k == 0) {
						// When the function changes, the old name is drawn in black and the new
						// one in white at the same spot. The cursor, the page and the first label
						// then return to page 0. The next preparePoint sees page 0 differ from the
						// newest page and adds that page's label offset back.
						if (!funcStr.equals(oldFuncStr)) {
							pt.setColor(Color.BLACK);
							canvas.drawText(oldFuncStr, 60, 60, pt);
							pt.setColor(Color.WHITE);
							canvas.drawText(funcStr, 60, 60, pt);
							oldFuncStr = funcStr;
							mViewVal = 0;
							mViewTime = null; // return to original
							mPageCount = 0;
							mXFirstVal = mViewVal + mPageCount * mPagePoint + mDefaultPagePoint;						
						}
						else {
							canvas.drawText(funcStr, 60, 60, pt);
						}
						
						// A range of 0 means nothing has been prepared yet, so the stored
						// oldRange, 40000 at the start, is shown instead.
						if(range==0){
							canvas.drawText(" "+oldRange, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
						}else if (range != oldRange) {
							pt.setColor(Color.BLACK);		// - Color.BLACK
							// The number of leading spaces shrinks as the digits grow, so numbers
							// end at about the same x; 400 becomes "   400". A changed range first
							// redraws the old text in black, then the new text in white.
							if(oldRange < 10){
								canvas.drawText("     "+oldRange, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(oldRange < 100){
								canvas.drawText("    "+oldRange, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(oldRange < 1000){
								canvas.drawText("   "+oldRange, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(oldRange < 10000){
								canvas.drawText("  "+oldRange, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else{
								canvas.drawText(" "+oldRange, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}
							pt.setColor(Color.WHITE);		// - Color.WHITE
							if(range < 10){
								canvas.drawText("     "+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(range < 100){
								canvas.drawText("    "+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(range < 1000){
								canvas.drawText("   "+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(range < 10000){
								canvas.drawText("  "+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else{
								canvas.drawText(" "+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}
						}
						else {
							if(range < 10){
								canvas.drawText("     "+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(range < 100){
								canvas.drawText("    "+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(range < 1000){
								canvas.drawText("   "+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(range < 10000){
								canvas.drawText("  "+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else{
								canvas.drawText(" "+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}
						}

						// The unit label sits 60 pixels below the top of the plot and gets the
						// same black-then-white redraw when it changes.
						if (!unitStr.equals(oldUnitStr)) {
							pt.setColor(Color.BLACK);
							canvas.drawText(oldUnitStr, 60, OFFSET_TOP + 60,
									pt);
							pt.setColor(Color.WHITE);
							canvas.drawText(unitStr, 60, OFFSET_TOP + 60, pt);
							oldUnitStr = unitStr;
						}
						else {
							canvas.drawText(unitStr, 60, OFFSET_TOP + 60, pt);
						}
					}
				}
				else if (k == 4) {
					// The centre row is value 0 under prepareLine's mapping.
					canvas.drawText("     0", 100, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
				}
				else {
					// The bottom label repeats the top label's logic with a minus sign. oldRange
					// is updated only here, after both the top and bottom labels have used the old
					// value. Updating it at k 0 would stop the old bottom label from being redrawn
					// in black.
					if (k == 8) {
						if(range==0){
							canvas.drawText(" -"+oldRange, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
						}else if (range != oldRange) {
							pt.setColor(Color.BLACK);		// - Color.BLACK
							if(oldRange < 10){
								canvas.drawText("     -"+oldRange, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(oldRange < 100){
								canvas.drawText("    -"+oldRange, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(oldRange < 1000){
								canvas.drawText("   -"+oldRange, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(oldRange < 10000){
								canvas.drawText("  -"+oldRange, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else{
								canvas.drawText(" -"+oldRange, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}
							pt.setColor(Color.WHITE);		// - Color.WHITE
							if(range < 10){
								canvas.drawText("     -"+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(range < 100){
								canvas.drawText("    -"+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(range < 1000){
								canvas.drawText("   -"+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(range < 10000){
								canvas.drawText("  -"+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else{
								canvas.drawText(" -"+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}
							oldRange = range;
						}
						else {
							if(range < 10){
								canvas.drawText("     -"+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(range < 100){
								canvas.drawText("    -"+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(range < 1000){
								canvas.drawText("   -"+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else if(range < 10000){
								canvas.drawText("  -"+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}else{
								canvas.drawText(" -"+range, 60, OFFSET_TOP + Y_INTERVAL * k + 5, pt);
							}
						}
					}
				}
			}
			
			//-----------------------------draw dotted-line --------------start-------------------------
			Path mPath = new Path();
			// The cursor line is drawn as 2-pixel red dashes from the top to the bottom of the
			// plot. When mViewTime is set, the line stands mViewVal samples right of the axis and
			// carries three lines of text 50 pixels apart: the D and T text, the value with its
			// unit, and the point number.
			PathEffect mEffects = new DashPathEffect(new float[]{2,2,2,2}, 1);
		    pt.setStyle(Paint.Style.STROKE);
		    pt.setAntiAlias(false);
		    pt.setPathEffect(mEffects);
		    pt.setColor(Color.RED);
		    if(mViewTime != null){
		      mPath.moveTo(OFFSET_LEFT + X_INTERVAL*mViewVal, OFFSET_TOP);
		      mPath.lineTo(OFFSET_LEFT + X_INTERVAL*mViewVal, OFFSET_TOP + CHARTH);
		      canvas.drawPath(mPath, pt);
		      canvas.drawText(mViewTime, OFFSET_LEFT + X_INTERVAL*mViewVal + 10, OFFSET_TOP + 10, pt);
		      canvas.drawText(mViewValue, OFFSET_LEFT + X_INTERVAL*mViewVal + 10, OFFSET_TOP + 10 +50, pt);
		      canvas.drawText(mNoStr+mViewNumber+mPointStr, OFFSET_LEFT + X_INTERVAL*mViewVal + 10, OFFSET_TOP + 10 +100, pt);
		    }else{
		      mPath.moveTo(OFFSET_LEFT, OFFSET_TOP);
		      mPath.lineTo(OFFSET_LEFT, OFFSET_TOP + CHARTH);
		      canvas.drawPath(mPath, pt);
		      canvas.drawText(" ", OFFSET_LEFT + X_INTERVAL*mViewVal + 10, OFFSET_TOP + 10, pt);
		      canvas.drawText(" ", OFFSET_LEFT + X_INTERVAL*mViewVal + 10, OFFSET_TOP + 10 +50, pt);
		      canvas.drawText(" ", OFFSET_LEFT + X_INTERVAL*mViewVal + 10, OFFSET_TOP + 10 +100, pt);
		    }
		    //-----------------------------draw dotted-line --------------end-------------------------

			return;

		}
		
		 // The history panel starts with a solid grey box, since the gradient has the same colour
		 // at both ends. The box extends 10 pixels beyond the panel on each side.
		 Paint paint = new Paint();
		 Shader mShader = new LinearGradient(0, 0, 50, 50, Color.rgb(105,105,105), Color.rgb(105,105,105), Shader.TileMode.MIRROR);
		 paint.setShader(mShader);
		 canvas.drawRect(OFFSET_LEFT2-10, OFFSET_TOP2-10, OFFSET_LEFT2+CHARTW2+10, OFFSET_TOP2+CHARTH2+10, paint);
		
		// draw Vertical Line
		Paint pt = new Paint();
		// Uses the same axis layout as the live chart, but on the panel geometry and without axis
		// labels.
		pt.setColor(Color.WHITE);
		pt.setStyle(Paint.Style.STROKE);

		// -0-
		canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2+CHARTH2/2, OFFSET_LEFT2+CHARTW2, OFFSET_TOP2+CHARTH2/2, pt);
		canvas.drawLine(OFFSET_LEFT2 + CHARTW2 / 10, OFFSET_TOP2 + CHARTH2 / 2,
				OFFSET_LEFT2 + CHARTW2 / 10, OFFSET_TOP2 + CHARTH2 / 2 - 10, pt);                         
		canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 2 / 10, OFFSET_TOP2 + CHARTH2
				/ 2, OFFSET_LEFT2 + CHARTW2 * 2 / 10, OFFSET_TOP2 + CHARTH2
				/ 2 - 10, pt);          
		canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 3 / 10, OFFSET_TOP2 + CHARTH2
				/ 2, OFFSET_LEFT2 + CHARTW2 * 3 / 10, OFFSET_TOP2 + CHARTH2
				/ 2 - 10, pt);      
		canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 4 / 10, OFFSET_TOP2 + CHARTH2
				/ 2, OFFSET_LEFT2 + CHARTW2 * 4 / 10, OFFSET_TOP2 + CHARTH2
				/ 2 - 10, pt);  
		canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 5 / 10, OFFSET_TOP2 + CHARTH2
				/ 2, OFFSET_LEFT2 + CHARTW2 * 5 / 10, OFFSET_TOP2 + CHARTH2
				/ 2 - 10, pt);  
		canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 6 / 10, OFFSET_TOP2 + CHARTH2
				/ 2, OFFSET_LEFT2 + CHARTW2 * 6 / 10, OFFSET_TOP2 + CHARTH2
				/ 2 - 10, pt);  
		canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 7 / 10, OFFSET_TOP2 + CHARTH2
				/ 2, OFFSET_LEFT2 + CHARTW2 * 7 / 10, OFFSET_TOP2 + CHARTH2
				/ 2 - 10, pt);  
		canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 8 / 10, OFFSET_TOP2 + CHARTH2
				/ 2, OFFSET_LEFT2 + CHARTW2 * 8 / 10, OFFSET_TOP2 + CHARTH2
				/ 2 - 10, pt);  
		canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 9 / 10, OFFSET_TOP2 + CHARTH2
				/ 2, OFFSET_LEFT2 + CHARTW2 * 9 / 10, OFFSET_TOP2 + CHARTH2
				/ 2 - 10, pt);  
		canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 10 / 10, OFFSET_TOP2 + CHARTH2
				/ 2, OFFSET_LEFT2 + CHARTW2 * 10 / 10, OFFSET_TOP2 + CHARTH2
				/ 2 - 10, pt);  
		// -1-
		canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2, OFFSET_LEFT2, OFFSET_TOP2
				+ CHARTH2, pt);
		// -2-
		canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2, OFFSET_LEFT2 + 10,
				OFFSET_TOP2, pt);
		// -3-
		canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2/8, OFFSET_LEFT2 + 10,
				OFFSET_TOP2 + CHARTH2/8, pt);
		// -4-
		canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2/4, OFFSET_LEFT2 + 10,
				OFFSET_TOP2 + CHARTH2/4, pt);
		// -5-
		canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2*3/8, OFFSET_LEFT2 + 10,
				OFFSET_TOP2 + CHARTH2*3/8, pt);
		// -6-
		canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2/2, OFFSET_LEFT2 + 10,
				OFFSET_TOP2 + CHARTH2/2, pt);
		// -7-
		canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2/2+CHARTH2/8, OFFSET_LEFT2 + 10,
				OFFSET_TOP2 + CHARTH2/2+CHARTH2/8, pt);
		// -8-
		canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2/2+CHARTH2/4, OFFSET_LEFT2 + 10,
				OFFSET_TOP2 + CHARTH2/2+CHARTH2/4, pt);
		// -9-
		canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2/2+CHARTH2*3/8, OFFSET_LEFT2 + 10,
				OFFSET_TOP2 + CHARTH2/2+CHARTH2*3/8, pt);
		// -10-
		canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2/2+CHARTH2/2, OFFSET_LEFT2 + 10,
				OFFSET_TOP2 + CHARTH2/2+CHARTH2/2, pt);
		
		pt.setStyle(Paint.Style.FILL);
		pt.setTextSize(40);
		pt.setAntiAlias(true);
		// The title is placed with the live chart's left margin, not the panel's.
		canvas.drawText(mHistoryTitleStr, OFFSET_LEFT, 50, pt);
		
		// The header is mViewCountStr, a dash, then mViewNoStr, both set when an entry is loaded.
		canvas.drawText( mViewCountStr+" - "+mViewNoStr, OFFSET_LEFT+CHARTW2/2+40, OFFSET_TOP2-50, pt);

		pt.setTextSize(25);
		// The first info row sits at 1/16 of the panel height, with unit, function and sample
		// count at 0, 1/3 and 2/3 of its width. The record-time span goes on a second row at 1/8.
		canvas.drawText(mUnitStr+mViewUnitStr, OFFSET_LEFT2 + 10,
				OFFSET_TOP2 + CHARTH2/16, pt);
		canvas.drawText(mFunctionStr+mViewFuncStr, OFFSET_LEFT2 + CHARTW2/3,
				OFFSET_TOP2 + CHARTH2/16, pt);
		canvas.drawText(mNumberStr+mViewDataCountStr, OFFSET_LEFT2 + CHARTW2*2/3,
				OFFSET_TOP2 + CHARTH2/16, pt);

		canvas.drawText(mRecordTimeStr+mViewTimeStr, OFFSET_LEFT2 + 10,
				OFFSET_TOP2 + CHARTH2/8, pt);
	}

	/**
	 * Joins consecutive plist points with 3-pixel segments; history mode draws no curve.
	 */
	private void drawCurve(Canvas canvas) {

		if (mViewTypeFlag == 1) {
			return;
		}

		// draw curve
		Paint pt = new Paint();
		pt.setStrokeWidth(3);
		pt.setTextSize(15);
		pt.setAntiAlias(true); // 锯齿不显示

		// prepareLine adds the first sample twice, so any prepared page has at least two points,
		// and an empty plist draws nothing.
		if (plist.size() >= 2) {
			for (int i = 0; i < plist.size() - 1; i++) {
				// A segment with an end on the top or bottom edge row, a clamped value, is red; a
				// fully in-range segment is white.
				if((plist.get(i).y != OFFSET_TOP) && (plist.get(i).y != (OFFSET_TOP + CHARTH)) &&
						(plist.get(i+1).y != OFFSET_TOP) && (plist.get(i+1).y != (OFFSET_TOP + CHARTH))){
					pt.setColor(Color.WHITE);		// - Color.WHITE
				}else{
					pt.setColor(Color.RED);
				}
				canvas.drawLine(plist.get(i).x, plist.get(i).y,
						plist.get(i + 1).x, plist.get(i + 1).y, pt);
			}

		}

	}
}
