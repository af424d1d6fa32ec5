/*
 * Draws a paged line chart of recorded readings, or a framed summary box for one recorded group,
 * on an Android View. Callers pass in a string-keyed map. setViewHash, setViewHashOfTrend and
 * mSetHistoryViewHash pick a first and last reading index from it. setHeightWidth has to run
 * before readings are drawn: until then the page size is 0 and the paging code divides by it. When
 * there are readings, onDraw rebuilds the point list for the newest page in preparePoint, which
 * calls prepareLine once per reading to turn doublevalue into a pixel point. drawTable then draws
 * the frame, labels and cursor, and drawCurve draws the segments, while mViewAdd and mViewSub move
 * the cursor and read its texts from the same map.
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
 * 功能: 绘制表格和曲线
 */
public class DrawChartOfUT171 extends View {
	/**
	 * CHARTH: 表格高度 
	 * CHARTW: 表格宽度 
	 * OFFSET_LEFT: 左边Y轴起始点坐标 
	 * OFFSET_TOP: 左边Y轴顶端点坐标 
	 * TEXT_OFFSET: 测量值文本框的偏移值 
	 * X_INTERVAL: 每个单位X轴像素值
	 */
	private int CHARTH = 320;
	private int CHARTW = 240;
	/**
	 * Chart width before it is snapped to a whole number of X steps. The zoom methods divide this
	 * value rather than CHARTW, which keeps the rounding from one zoom out of the next.
	 */
	private int originalCHARTW = 320;
	private int OFFSET_LEFT = 70;
	private int OFFSET_TOP = 50;
	private int TEXT_OFFSET = 20;
	private int X_INTERVAL = 2;

	/**
	 * Pixel geometry of the history box, the counterpart of the trend fields above; setHeightWidth
	 * sets it and only the history branch of drawTable reads it.
	 */
	private int CHARTH2;
	private int CHARTW2;
	private int OFFSET_LEFT2;
	private int OFFSET_TOP2;
 
	/**
	 * Pixel gap between Y label rows, CHARTH / 8 after setHeightWidth. Only rows 0, 4 and 8 carry
	 * text, which puts the labels at the top, centre and bottom.
	 */
	private int Y_INTERVAL = 40;
	private int Width = 20;

	/**
	 * Full-scale value parsed from the R entry of each reading in the non-min/max mode;
	 * prepareLine divides by it, and the value left from the last reading labels the Y axis.
	 */
	private int range = 0;
	/**
	 * Range shown on the Y axis before the current one, starting at 40000. drawTable shows it
	 * while range is 0 and replaces it once a different nonzero range has been drawn at the bottom
	 * row.
	 */
	private int oldRange = 40000;
	/**
	 * Function text of the last prepared reading. drawTable compares it with oldFuncStr to detect
	 * a change, and a change resets the cursor and the page labels.
	 */
	private String funcStr = "AC+DC";
	/**
	 * Starts as a single space, so the first trend draw counts as a change unless the function
	 * text is itself a single space.
	 */
	private String oldFuncStr = " ";
	/**
	 * Unit text of the last prepared reading, compared with oldUnitStr in the same way, but a
	 * change resets nothing.
	 */
	private String unitStr = "mV";
	private String oldUnitStr = " ";

	/**
	 * Carries the current reading from preparePoint to prepareLine. prepareLine may negate it, so
	 * after a draw it can hold the absolute value.
	 */
	private double doublevalue = 0;

	public boolean Disflag = false;

	public long RXCount = 0;
	private long OldRXCount = 0;

	// 图片缩略分页记录的参数
	private int mXFirstVal = 31;
	/**
	 * mXFirstVal is the label under the first X tick and this is the step between tick labels,
	 * equal to mDefaultPagePoint after setHeightWidth or any zoom call.
	 */
	private int mXInterval = 30;
	/**
	 * Zero-based index of the page shown. The paging code sets it to the newest page, (mTotalCount
	 * - 1) / mPagePoint, which Java's truncating division makes 0 for an empty group.
	 */
	private int mPageCount = 0;
	/**
	 * Points per tick, changed by zooming and kept between 5 and 55 by setZoomInAndOut; one page
	 * is ten ticks.
	 */
	private int mDefaultPagePoint = 30;
	/**
	 * Value that setZoomRecovery returns to; nothing in this class assigns it after its
	 * initialiser.
	 */
	private int mOldDefaultPagePoint = 30;
	/**
	 * Points per page, mDefaultPagePoint * 10; it is zero until setHeightWidth runs.
	 */
	private int mPagePoint = 0;

	/**
	 * Cursor position in X steps right of OFFSET_LEFT. Because the first reading adds two points,
	 * position k sits over the k-th reading of the page.
	 */
	private int mViewVal = 0;
	/**
	 * Time text at the cursor. While it is null, drawTable draws the dashed line on the Y axis and
	 * no cursor text.
	 */
	private String mViewTime = null;
	private String mViewValue = null;
	private String mViewNumber = null;

	// 定义存放点坐标的链表
	private List<Point> plist = new ArrayList<Point>();
	/**
	 * Readings keyed by text. "X" plus a group number plus "SN" or "FN" gives the first and last
	 * reading index of that group, and a reading index plus a suffix (D, T, MV, MU, M, R, N) gives
	 * one field of that reading.
	 */
	HashMap<String, String> mHashMap = new HashMap<String, String>();
	/**
	 * First and last reading index of the selected group, read from the map; the last one is
	 * included in the group.
	 */
	private int SN = 0;
	private int FN = 0;
	/**
	 * Readings in the selected group, FN - SN + 1. A value of zero makes preparePoint build no
	 * points.
	 */
	private int mTotalCount;
	/**
	 * Set to the group number by setViewHash. mViewAdd and mViewSub rebase the shown point number
	 * to the group start only while it is above 1, and the history header shows it first.
	 */
	private int mViewTotalCount;
	private int mViewNo;
	private String mViewDataCountStr;
	private String mViewCountStr;
	private String mViewNoStr;
	private String mViewTimeStr;
	private String mViewUnitStr;
	private String mViewFuncStr;

	/**
	 * A value of 1 selects the history box in drawTable and suppresses the curve; any other value
	 * selects the trend chart.
	 */
	private int mViewTypeFlag;
	private int mDeviceHeight;
	private int mDeviceWidth;

	private DebugUtil myLog;
	/**
	 * A value of 1 scales readings between mFloatOfMin and mFloatOfMax. Any other value puts zero
	 * on the centre line and scales each reading by its own R range.
	 */
	private int mNormalFlag = 0;
	/**
	 * Top and bottom of the Y scale in min/max mode; flagged readings are also placed on them.
	 * setViewHashOfTrend sets both.
	 */
	private float mFloatOfMax = 3;
	private float mFloatOfMin = 3;

	private String mNoStr;
	private String mPointStr;
	private int ChineseFlag = 0;
	private String mHistoryTitleStr;
	private String mUnitStr;
	private String mFunctionStr;
	private String mNumberStr;
	private String mRecordTimeStr;

	/**
	 * Standard View constructors. The layout fields keep their small defaults until setHeightWidth
	 * replaces them, and the label texts stay null until setLanguage runs.
	 */
	public DrawChartOfUT171(Context context) {
		super(context);
	}

	public DrawChartOfUT171(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawChartOfUT171(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Fills the label texts that drawTable uses: flag 1 gives Chinese labels and any other value
	 * gives English. It has to run before the history box or cursor text is drawn, or the
	 * concatenated prefixes appear as "null".
	 */
	public void setLanguage(int flag) {
		ChineseFlag = flag;
		if (ChineseFlag == 1) {
			mUnitStr = "单位:";
			mFunctionStr = "功能:";
			mNumberStr = "点数:";
			mRecordTimeStr = "记录时间:";
			mNoStr = "第";
			mPointStr = "个点";
			mHistoryTitleStr = "历史曲线图";
		} else {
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
	 * Selects the Y scaling mode read by preparePoint, prepareLine and drawTable; the change shows
	 * on the next draw.
	 */
	public void setNormalFlag(int flag) {
		mNormalFlag = flag;
	}

	public int getNormalFlag() {
		return mNormalFlag;
	}

	/**
	 * Prepares the trend chart by storing the map and the min/max scale, then reads only group X1.
	 * "X1SN" 1 and "X1FN" 650 give mTotalCount 650. Without an X1SN entry the old SN, FN and count
	 * stay; an X1SN entry without X1FN makes parseInt fail on null.
	 */
	public void setViewHashOfTrend(HashMap map, float maxFloat, float minFloat,
			int viewTypeFlag) {
		mHashMap = map;
		mFloatOfMax = maxFloat;
		mFloatOfMin = minFloat;
		mViewTypeFlag = viewTypeFlag;

		String tmpStr = "X1";

		String tmpStr2 = mHashMap.get(tmpStr + "SN");
		if (tmpStr2 != null) {
			SN = Integer.parseInt(tmpStr2);
			tmpStr2 = mHashMap.get(tmpStr + "FN");
			FN = Integer.parseInt(tmpStr2);
			mTotalCount = FN - SN + 1;
		}
	}

	/**
	 * Selects group toViewNo for the history box and builds its header texts. mViewTotalCount is
	 * set to the same number, and the header shows it before the group number.
	 */
	public void setViewHash(HashMap map, int toViewNo, int viewTypeFlag) {
		mHashMap = map;
		mViewNo = toViewNo;
		mViewTotalCount = toViewNo;
		mViewTypeFlag = viewTypeFlag;

		String tmpStr = "X" + mViewNo;

		String tmpStr2 = mHashMap.get(tmpStr + "SN");
		if (tmpStr2 != null) {
			SN = Integer.parseInt(tmpStr2);
		} else {

			// A group without an SN entry stops here after the map and flags are stored, so the
			// header keeps the texts of the previous group.
			return;
		}
		tmpStr2 = mHashMap.get(tmpStr + "FN");
		FN = Integer.parseInt(tmpStr2);
		mTotalCount = FN - SN + 1;
		mViewDataCountStr = mTotalCount + "";
		mViewCountStr = mViewTotalCount + "";
		mViewNoStr = mViewNo + "";

		// tmpStr now switches from the group key to a reading index, first SN and then FN. With SN
		// 1 and FN 650 the time text is the 1D and 1T entries, " - ", and then the 650D and 650T
		// entries.
		tmpStr = SN + "";
		mViewTimeStr = mHashMap.get(tmpStr + "D");
		mViewTimeStr += " ";
		mViewTimeStr += mHashMap.get(tmpStr + "T");

		tmpStr = FN + "";
		mViewTimeStr += " - ";
		mViewTimeStr += mHashMap.get(tmpStr + "D");
		mViewTimeStr += " ";
		mViewTimeStr += mHashMap.get(tmpStr + "T");

		// tmpStr still holds FN here, so unit and function come from the last reading of the
		// group.
		mViewUnitStr = mHashMap.get(tmpStr + "MU");
		mViewFuncStr = mHashMap.get(tmpStr + "M");
	}

	/**
	 * Switches the history box to group toViewNo using the stored map, but only when viewTypeFlag
	 * is 1. mViewTotalCount keeps its value from the last setViewHash, and a missing group leaves
	 * the texts unchanged.
	 */
	public void mSetHistoryViewHash(int toViewNo, int viewTypeFlag) {
		mViewTypeFlag = viewTypeFlag;
		mViewNo = toViewNo;
		if (mViewTypeFlag == 1) {
			String tmpStr = "X" + mViewNo;

			String tmpStr2 = mHashMap.get(tmpStr + "SN");
			if (tmpStr2 != null) {
				SN = Integer.parseInt(tmpStr2);
				tmpStr2 = mHashMap.get(tmpStr + "FN");
				FN = Integer.parseInt(tmpStr2);
				mTotalCount = FN - SN + 1;
				mViewDataCountStr = mTotalCount + "";
				mViewCountStr = mViewTotalCount + "";
				mViewNoStr = mViewNo + "";

				tmpStr = SN + "";
				mViewTimeStr = mHashMap.get(tmpStr + "D");
				mViewTimeStr += " ";
				mViewTimeStr += mHashMap.get(tmpStr + "T");

				tmpStr = FN + "";
				mViewTimeStr += " - ";
				mViewTimeStr += mHashMap.get(tmpStr + "D");
				mViewTimeStr += " ";
				mViewTimeStr += mHashMap.get(tmpStr + "T");

				mViewUnitStr = mHashMap.get(tmpStr + "MU");
				mViewFuncStr = mHashMap.get(tmpStr + "M");
			}
		}
	}

	/**
	 * Empties the chart: with mTotalCount 0, preparePoint adds nothing, and the cleared list gives
	 * drawCurve no segments. The map, SN and FN are kept.
	 */
	public void reSetChart() {
		mTotalCount = 0;
		if (plist.size() > 0) {
			plist.clear();
		}
	}

	public void mViewAdd(int addVal) {
		// The cursor only advances while below the number of points on the page shown: 650 at
		// 300 per page gives 50, and 600 gives 300.
		if (mViewVal < mTotalCount - mPageCount * mPagePoint) {
			mViewVal += addVal;
		}
		// Converts the cursor to a reading index on the current page. SN 1, page 2 of 300 points
		// and cursor 5 give 605, the reading drawn at OFFSET_LEFT + 5 * X_INTERVAL. The raise to
		// SN only matters for cursor 0 on page 0.
		int ii = mViewVal + mPageCount * mPagePoint + SN - 1;
		if (ii < SN) {
			ii = SN;
		}
		String tmpStr = ii + "";

		// The cursor texts come from this reading's entries: D and T joined by a space, then MV
		// and MU.
		mViewTime = mHashMap.get(tmpStr + "D");
		mViewTime += " ";
		mViewTime += mHashMap.get(tmpStr + "T");

		mViewValue = mHashMap.get(tmpStr + "MV");
		mViewValue += " ";
		mViewValue += mHashMap.get(tmpStr + "MU");

		// N is parsed as an integer, so a missing or non-numeric entry throws here. For a group
		// above 1 it is shown relative to SN: N 605 with SN 601 gives 5.
		mViewNumber = mHashMap.get(tmpStr + "N");
		int tmpInt = Integer.parseInt(mViewNumber);
		if (mViewTotalCount > 1) {
			tmpInt = tmpInt - SN + 1;
		}
		mViewNumber = tmpInt + "";
		DebugUtil.e("Test", "mViewVal的值是：" + mViewVal);
	}

	/**
	 * Moves the cursor back and stops at 0. Reaching 0 hides the cursor by clearing mViewTime at
	 * the end.
	 */
	public void mViewSub(int subVal) {
		if (mViewVal > subVal) {
			mViewVal -= subVal;
		} else {
			mViewVal = 0;
		}
		String tmpStr;
		// At 0 the first reading of the page is read instead of the one before it, which keeps the
		// lookup inside the group.
		if (mViewVal == 0) {
			int ii = mViewVal + mPageCount * mPagePoint + SN;
			tmpStr = ii + "";
		} else {
			int ii = mViewVal + mPageCount * mPagePoint + SN - 1;
			tmpStr = ii + "";
		}

		mViewTime = mHashMap.get(tmpStr + "D");
		mViewTime += " ";
		mViewTime += mHashMap.get(tmpStr + "T");

		mViewValue = mHashMap.get(tmpStr + "MV");
		mViewValue += " ";
		mViewValue += mHashMap.get(tmpStr + "MU");

		mViewNumber = mHashMap.get(tmpStr + "N");
		int tmpInt = Integer.parseInt(mViewNumber);
		if (mViewTotalCount > 1) {
			tmpInt = tmpInt - SN + 1;
		}
		mViewNumber = tmpInt + "";
		// The texts above still hold the first reading of the page, but with mViewTime null
		// drawTable draws none of them.
		if (mViewVal == 0) {
			mViewTime = null;
		}
	}

	public void setHeightWidth(int height, int width) {
		mDeviceHeight = height;
		mDeviceWidth = width;
		// The history view uses a box at 3/5 of the screen with 1/5 margins. The trend chart uses
		// 2/3 of the height, and Y_INTERVAL spaces its eight Y divisions: height 1920 gives CHARTH
		// 1280 and Y_INTERVAL 160.
		CHARTH2 = height * 3 / 5;
		CHARTW2 = width * 3 / 5;
		OFFSET_LEFT2 = width / 5;
		OFFSET_TOP2 = height / 5;

		CHARTH = height * 2 / 3;
		Y_INTERVAL = CHARTH / 8;
		// CHARTW starts at 86% of the width, OFFSET_LEFT at a ninth of the width and OFFSET_TOP at
		// a tenth of the height. Width 1080 and height 1920 give 928, 120 and 192.
		CHARTW = width * 86 / 100;
		originalCHARTW = width * 86 / 100;
		OFFSET_LEFT = width / 9;
		OFFSET_TOP = height / 10;

		// The step is the whole number of pixels that fits one tick's points into a tenth of the
		// chart, and CHARTW is then snapped to the page's exact span. 928 / 10 / 30 gives 3, a
		// 300-point page and CHARTW 900.
		X_INTERVAL = originalCHARTW / 10 / mDefaultPagePoint;
		// Labels restart as for page 0: at 30 points per tick the first tick reads 30 and each
		// later tick adds 30, up to 300 at the right end.
		mXFirstVal = mDefaultPagePoint;
		mXInterval = mDefaultPagePoint;
		mPagePoint = mDefaultPagePoint * 10;
		CHARTW = mPagePoint * X_INTERVAL;
	}

	/**
	 * Changes points per tick by mZoomVal: flag 0 adds and caps at 55, and any other flag
	 * subtracts and floors at 5. Going from 30 to 35 with originalCHARTW 928 gives X_INTERVAL 92 /
	 * 35 = 2, a 350-point page and CHARTW 700.
	 */
	public void setZoomInAndOut(int mZoomVal, int mZoomFlag) {
		if (mZoomFlag == 0) {
			mDefaultPagePoint += mZoomVal;
			if (mDefaultPagePoint > 55) {
				mDefaultPagePoint = 55;
			}
		} else {
			mDefaultPagePoint -= mZoomVal;
			if (mDefaultPagePoint < 5) {
				mDefaultPagePoint = 5;
			}
		}
		X_INTERVAL = originalCHARTW / 10 / mDefaultPagePoint;
		mXInterval = mDefaultPagePoint;
		mPagePoint = mDefaultPagePoint * 10;
		CHARTW = mPagePoint * X_INTERVAL;
		// Selects the newest page: 650 points at 300 per page give page 2, 600 give page 1.
		if (mPageCount != ((mTotalCount - 1) / mPagePoint)) {
			mPageCount = ((mTotalCount - 1) / mPagePoint);
		}
		// The first label is the page start plus one tick, so page 2 at 30 points per tick reads
		// 630.
		mXFirstVal = mPageCount * mPagePoint + mDefaultPagePoint;
		// The page may have moved, so the cursor text is cleared and the cursor returns to the
		// left edge.
		mViewTime = null;
		mViewVal = 0;
	}

	/**
	 * Returns to the starting 30 points per tick, then rebuilds the layout, newest page and labels
	 * as setZoomInAndOut does.
	 */
	public void setZoomRecovery() {
		mDefaultPagePoint = mOldDefaultPagePoint;

		X_INTERVAL = originalCHARTW / 10 / mDefaultPagePoint;
		mXInterval = mDefaultPagePoint;
		mPagePoint = mDefaultPagePoint * 10;
		CHARTW = mPagePoint * X_INTERVAL;
		if (mPageCount != ((mTotalCount - 1) / mPagePoint)) {
			mPageCount = ((mTotalCount - 1) / mPagePoint);
		}
		mXFirstVal = mPageCount * mPagePoint + mDefaultPagePoint;
		mViewTime = null;
		mViewVal = 0;
	}

	/**
	 * Rebuilds the layout, newest page and labels for the current zoom without changing it, so a
	 * new mTotalCount is paged correctly.
	 */
	public void setZoomOriginal() {
		X_INTERVAL = originalCHARTW / 10 / mDefaultPagePoint;
		mXInterval = mDefaultPagePoint;
		mPagePoint = mDefaultPagePoint * 10;
		CHARTW = mPagePoint * X_INTERVAL;
		if (mPageCount != ((mTotalCount - 1) / mPagePoint)) {
			mPageCount = ((mTotalCount - 1) / mPagePoint);
		}
		mXFirstVal = mPageCount * mPagePoint + mDefaultPagePoint;
		mViewTime = null;
		mViewVal = 0;
	}

	public int getmDefaultPagePoint() {
		return mDefaultPagePoint;
	}

	/**
	 * The order matters. preparePoint sets the funcStr, unitStr and range that drawTable labels
	 * and builds the plist that drawCurve draws. drawTable may also reset the page labels when the
	 * function text changes.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		preparePoint();
		drawTable(canvas);
		drawCurve(canvas);
	}

	/**
	 * 准备数据
	 */
	private void preparePoint() {

		if (mTotalCount > 0) {// total大于0时绘制图形
			// 准备点数据
			if (plist.size() > 0) {
				plist.clear();// 移除所有数据
			}
			// 测量次数小于那页的数量
			if (mTotalCount <= mPagePoint) {
				// Everything fits on one page, so page 0 is shown from SN; 200 readings at 300 per
				// page plot indices SN to SN + 199.
				mPageCount = 0;
				for (int i = SN; i < SN + mTotalCount; i++) {
					String tmpStr = "" + i;
					// funcStr and unitStr are overwritten for each reading, so after the loop they
					// hold the last reading's texts.
					funcStr = mHashMap.get(tmpStr + "M");
					unitStr = mHashMap.get(tmpStr + "MU");
					if (mNormalFlag == 1) {
						String tmpStr1 = mHashMap.get(tmpStr + "MV");
						if (tmpStr1.contains("L") || tmpStr1.contains("H") || tmpStr1.contains("F") || tmpStr1.contains("I")) {
							if (tmpStr1.contains("-")) {
								doublevalue = mFloatOfMin;
							} else {
								doublevalue = mFloatOfMax;
							}
						} else {
							// Any other text has to parse as a double; text that does not throws
							// NumberFormatException out of onDraw.
							doublevalue = Double.parseDouble(tmpStr1);
						}
						prepareLine();
					} else {
						// 获取Range
						String tmpStr1 = mHashMap.get(tmpStr + "R");
						DebugUtil.e("TAG", "Range:" + tmpStr1);
						// A reading without an R entry is skipped and adds no point, so each later
						// reading is drawn one step further left.
						if (tmpStr1 != null) {
							// The range is the text after the first ":" up to the end, so text
							// ending in ":400" gives 400. With no ":" indexOf returns -1 and the
							// whole text is parsed.
							int end = tmpStr1.length();
							int start = tmpStr1.indexOf(":");
							start = start + 1;
							range = Integer.parseInt(tmpStr1.substring(start,
									end));
							// 获取绘制数值
							tmpStr1 = mHashMap.get(tmpStr + "MV");
							if (tmpStr1.contains("L") || tmpStr1.contains("H") || tmpStr1.contains("F") || tmpStr1.contains("I")) {
								if (tmpStr1.contains("-")) { 
									// Flagged readings land 100 beyond the range, -500 for range
									// 400, so prepareLine pins them to an edge, where drawCurve
									// paints red.
									doublevalue = (-100 - range);
								} else {
									doublevalue = (100 + range);
								} 
							} else { 
								doublevalue = Double.parseDouble(tmpStr1); 
							} 
							prepareLine();
						}
					}
				}
			} else {
				// With more readings than fit on a page, the newest page is shown. mXFirstVal
				// moves by whole pages because mXInterval * 10 equals mPagePoint, so page 0 to
				// page 2 at 300 per page turns 30 into 630. The cursor is cleared because it
				// pointed into the old page.
				if (mPageCount != ((mTotalCount - 1) / mPagePoint)) {
					mXFirstVal -= mXInterval * 10 * mPageCount;
					mPageCount = ((mTotalCount - 1) / mPagePoint);
					mXFirstVal += mXInterval * 10 * mPageCount;
					mViewVal = 0;
					mViewTime = null;
				}
				// Only the last page is loaded: SN 1, FN 650 and 300 per page read indices 601 to
				// 650, which is 50 points.
				for (int i = SN + mPageCount * mPagePoint; i <= FN; i++) {
					String tmpStr = "" + i;
					funcStr = mHashMap.get(tmpStr + "M");
					unitStr = mHashMap.get(tmpStr + "MU");
					// The handling of each reading is the same as in the single-page loop above.
					if (mNormalFlag == 1) {
						String tmpStr1 = mHashMap.get(tmpStr + "MV");
						if (tmpStr1.contains("L") || tmpStr1.contains("H") || tmpStr1.contains("F") || tmpStr1.contains("I")) {
							if (tmpStr1.contains("-")) {
								doublevalue = mFloatOfMin;
							} else {
								doublevalue = mFloatOfMax;
							}
						} else {
							doublevalue = Double.parseDouble(tmpStr1);
						}
						prepareLine();
					} else {
						// 获取Range
						String tmpStr1 = mHashMap.get(tmpStr + "R");
						DebugUtil.e("TAG", "Range:" + tmpStr1);
						if (tmpStr1 != null) {
							int end = tmpStr1.length();
							int start = tmpStr1.indexOf(":");
							start = start + 1;
							range = Integer.parseInt(tmpStr1.substring(start,
									end));
							// 获取绘制数值
							tmpStr1 = mHashMap.get(tmpStr + "MV");
								if (tmpStr1.contains("L") || tmpStr1.contains("H") || tmpStr1.contains("F") || tmpStr1.contains("I")) {
								if (tmpStr1.contains("-")) { 
									doublevalue = (-100 - range);
								} else {
									doublevalue = (100 + range);
								} 
							} else { 
								doublevalue = Double.parseDouble(tmpStr1); 
							} 
							prepareLine();
						}
					}
				}
			}
		}
	}

	/**
	 * 准备线的数据
	 */
	private void prepareLine() {
		// Turns doublevalue into a pixel row, with larger values higher up, and appends a point
		// whose column follows from the length of the list.
		int py;
		if (mNormalFlag == 1) {
			// Places the value linearly between mFloatOfMin at the bottom and mFloatOfMax at the
			// top. Equal limits would divide by zero, so the span becomes 1. Min 0, max 10, value
			// 5, OFFSET_TOP 192 and CHARTH 1280 give 192 + 1280 - 640 = 832.
			float Range = mFloatOfMax - mFloatOfMin;
			if (Range == 0) {
				Range = 1;
			}
			py = (int) (OFFSET_TOP + CHARTH - ((doublevalue - mFloatOfMin) / Range * CHARTH));

			// A value below the bottom pins to OFFSET_TOP + CHARTH, the row that drawCurve paints
			// red. An in-range value that lands exactly there moves up one pixel and stays white.
			if (py > (OFFSET_TOP + CHARTH)) { 
				py = (OFFSET_TOP + CHARTH);
			} else if (py == (OFFSET_TOP + CHARTH)) { 
				py = (OFFSET_TOP + CHARTH - 1); 
			} 

			// Same rule for the top. Above the top pins to OFFSET_TOP, and an in-range value that
			// hits it exactly moves to OFFSET_TOP + 1 so it is not mistaken for a clamped point.
			if (py < OFFSET_TOP) { 
				py = OFFSET_TOP;
			} else if (py == OFFSET_TOP) { 
				py = OFFSET_TOP + 1;
			}
		} else {
			// Zero sits on the centre line and range maps to half the height; the sign is dropped
			// once the lower half is chosen. Range 400, CHARTH 1280 and OFFSET_TOP 192 give 192 +
			// 640 + 320 = 1152 for -200, and 512 for +200.
			if (doublevalue < 0) { 
				doublevalue = 0 - doublevalue; 
				py = OFFSET_TOP + CHARTH / 2 + (int) (doublevalue * CHARTH / range / 2);

				if (py > (OFFSET_TOP + CHARTH)) { 
					py = (OFFSET_TOP + CHARTH);
				} else if (py == (OFFSET_TOP + CHARTH)) { 
					py = (OFFSET_TOP + CHARTH - 1); 
				} 
			} else { 
				py = OFFSET_TOP + CHARTH / 2 - (int) (doublevalue * CHARTH / range / 2);

				// Top pinning follows the same rule as in the min/max branch.
				if (py < OFFSET_TOP) { 
					py = OFFSET_TOP;
				} else if (py == OFFSET_TOP) { 
					py = OFFSET_TOP + 1;
				} 
			} 
		}
		// 设置一个代表结束的坐标点
		Point p = new Point(OFFSET_LEFT, py);
		plist.add(p);
		// The first reading is added twice, which gives drawCurve the two points it needs for one
		// segment; the copy then takes the step below.
		if (plist.size() == 1) {
			Point p1 = new Point(OFFSET_LEFT, py);			
			plist.add(p1);
		}
		if (plist.size() > 1) {
			// Each new point starts at OFFSET_LEFT and is then shifted right by (size - 1) steps.
			// With X_INTERVAL 4, the first value gives points at OFFSET_LEFT and OFFSET_LEFT + 4,
			// the second value lands at OFFSET_LEFT + 8, and the third at OFFSET_LEFT + 12.
			plist.get(plist.size() - 1).x += (plist.size() - 1) * X_INTERVAL;
		}
	}

	// 绘制表格
	private void drawTable(Canvas canvas) {
		// Any flag except 1 draws the trend chart: axes, ticks, labels, the function, range and
		// unit texts, and the cursor.
		if (mViewTypeFlag != 1) {
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);

			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP, OFFSET_LEFT, OFFSET_TOP
					+ CHARTH, paint); // 左边Y轴
			// X轴
			canvas.drawLine(OFFSET_LEFT + CHARTW / 10, OFFSET_TOP + CHARTH / 2,
					OFFSET_LEFT + CHARTW / 10, OFFSET_TOP + CHARTH / 2 - 10,
					paint);
			canvas.drawLine(OFFSET_LEFT + CHARTW * 2 / 10, OFFSET_TOP
					+ CHARTH / 2, OFFSET_LEFT + CHARTW * 2 / 10, OFFSET_TOP
					+ CHARTH / 2 - 10, paint);
			canvas.drawLine(OFFSET_LEFT + CHARTW * 3 / 10, OFFSET_TOP
					+ CHARTH / 2, OFFSET_LEFT + CHARTW * 3 / 10, OFFSET_TOP
					+ CHARTH / 2 - 10, paint);
			canvas.drawLine(OFFSET_LEFT + CHARTW * 4 / 10, OFFSET_TOP
					+ CHARTH / 2, OFFSET_LEFT + CHARTW * 4 / 10, OFFSET_TOP
					+ CHARTH / 2 - 10, paint);
			canvas.drawLine(OFFSET_LEFT + CHARTW * 5 / 10, OFFSET_TOP
					+ CHARTH / 2, OFFSET_LEFT + CHARTW * 5 / 10, OFFSET_TOP
					+ CHARTH / 2 - 10, paint);

			canvas.drawLine(OFFSET_LEFT + CHARTW * 6 / 10, OFFSET_TOP
					+ CHARTH / 2, OFFSET_LEFT + CHARTW * 6 / 10, OFFSET_TOP
					+ CHARTH / 2 - 10, paint);
			canvas.drawLine(OFFSET_LEFT + CHARTW * 7 / 10, OFFSET_TOP
					+ CHARTH / 2, OFFSET_LEFT + CHARTW * 7 / 10, OFFSET_TOP
					+ CHARTH / 2 - 10, paint);
			canvas.drawLine(OFFSET_LEFT + CHARTW * 8 / 10, OFFSET_TOP
					+ CHARTH / 2, OFFSET_LEFT + CHARTW * 8 / 10, OFFSET_TOP
					+ CHARTH / 2 - 10, paint);
			canvas.drawLine(OFFSET_LEFT + CHARTW * 9 / 10, OFFSET_TOP
					+ CHARTH / 2, OFFSET_LEFT + CHARTW * 9 / 10, OFFSET_TOP
					+ CHARTH / 2 - 10, paint);

			canvas.drawLine(OFFSET_LEFT + CHARTW * 10 / 10, OFFSET_TOP
					+ CHARTH / 2, OFFSET_LEFT + CHARTW * 10 / 10, OFFSET_TOP
					+ CHARTH / 2 - 10, paint);
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 2, OFFSET_LEFT
					+ CHARTW, OFFSET_TOP + CHARTH / 2, paint);

			// Y轴分割线
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP, OFFSET_LEFT + 10,
					OFFSET_TOP, paint);
			// The Y ticks continue at each eighth of CHARTH down to the bottom, nine in all
			// counting the top one.
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 8, OFFSET_LEFT
					+ 10, OFFSET_TOP + CHARTH / 8, paint);
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 4, OFFSET_LEFT
					+ 10, OFFSET_TOP + CHARTH / 4, paint);
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH * 3 / 8,
					OFFSET_LEFT + 10, OFFSET_TOP + CHARTH * 3 / 8, paint);
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 2, OFFSET_LEFT
					+ 10, OFFSET_TOP + CHARTH / 2, paint);
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 2 + CHARTH / 8,
					OFFSET_LEFT + 10, OFFSET_TOP + CHARTH / 2 + CHARTH / 8,
					paint);
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 2 + CHARTH / 4,
					OFFSET_LEFT + 10, OFFSET_TOP + CHARTH / 2 + CHARTH / 4,
					paint);
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 2 + CHARTH * 3
					/ 8, OFFSET_LEFT + 10, OFFSET_TOP + CHARTH / 2 + CHARTH * 3
					/ 8, paint);
			canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 2 + CHARTH / 2,
					OFFSET_LEFT + 10, OFFSET_TOP + CHARTH / 2 + CHARTH / 2,
					paint);

			/******* 绘制X的标注 *****/
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(30);
			paint.setAntiAlias(true); // 去除锯齿

			// Each tick label moves 10 px further left for each extra digit. The same chain
			// repeats for all ten ticks as mXFirstVal steps by mXInterval.
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 10, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 20, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 30, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 40, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 50, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 60, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 70, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			}

			// Steps to the next tick's label, so 30 becomes 60 at the default zoom on page 0.
			// After the tenth label the nine steps are subtracted again, so mXFirstVal holds the
			// first label between draws.
			mXFirstVal += mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 2 / 10 - 10, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 2 / 10 - 20, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 2 / 10 - 30, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 2 / 10 - 40, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 2 / 10 - 50, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 2 / 10 - 60, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 2 / 10 - 70, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			}

			mXFirstVal += mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 3 / 10 - 10, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 3 / 10 - 20, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 3 / 10 - 30, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 3 / 10 - 40, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 3 / 10 - 50, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 3 / 10 - 60, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 3 / 10 - 70, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			}

			mXFirstVal += mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 4 / 10 - 10, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 4 / 10 - 20, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 4 / 10 - 30, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 4 / 10 - 40, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 4 / 10 - 50, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 4 / 10 - 60, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 4 / 10 - 70, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			}

			mXFirstVal += mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 5 / 10 - 10, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 5 / 10 - 20, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 5 / 10 - 30, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 5 / 10 - 40, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 5 / 10 - 50, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 5 / 10 - 60, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 5 / 10 - 70, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			}

			mXFirstVal += mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 6 / 10 - 10, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 6 / 10 - 20, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 6 / 10 - 30, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 6 / 10 - 40, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 6 / 10 - 50, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 6 / 10 - 60, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 6 / 10 - 70, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			}

			mXFirstVal += mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 7 / 10 - 10, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 7 / 10 - 20, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 7 / 10 - 30, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 7 / 10 - 40, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 7 / 10 - 50, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 7 / 10 - 60, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 7 / 10 - 70, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			}

			mXFirstVal += mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 8 / 10 - 10, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 8 / 10 - 20, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 8 / 10 - 30, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 8 / 10 - 40, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 8 / 10 - 50, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 8 / 10 - 60, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 8 / 10 - 70, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			}

			mXFirstVal += mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 9 / 10 - 10, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 9 / 10 - 20, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 9 / 10 - 30, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 9 / 10 - 40, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 9 / 10 - 50, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 9 / 10 - 60, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 9 / 10 - 70, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			}

			mXFirstVal += mXInterval;
			if (mXFirstVal < 10) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 10 / 10 - 10, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 10 / 10 - 20, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 10 / 10 - 30, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 10000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 10 / 10 - 40, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 100000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 10 / 10 - 60, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else if (mXFirstVal < 1000000) {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 10 / 10 - 70, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			} else {
				canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW * 10 / 10 - 80, OFFSET_TOP
						+ CHARTH / 2 + 50, paint);
			}

			/******* 绘制Y的标注 *****/
			mXFirstVal -= mXInterval * 9;
			// Only rows 0, 4 and 8 draw text: the top row shows the function, scale top and unit,
			// the centre shows 0 or a blank, and the bottom shows the negative scale or
			// mFloatOfMin. The other rows do nothing.
			for (int i = 0; i < 9; i++) {

				if (i < 4) {
					// When the function text changes, the old text is painted in black at the same
					// spot and the new one in white. The cursor and page labels then restart at
					// page 0, with mDefaultPagePoint as the first label.
					if (i == 0) {

						/**************** 画功能、量程和单位标签 *****************/
						if (!(funcStr.equals(oldFuncStr))) {
							paint.setColor(Color.BLACK);
							canvas.drawText(oldFuncStr, 60, 60, paint);

							paint.setColor(Color.WHITE);
							canvas.drawText(funcStr, 60, 60, paint);

							oldFuncStr = funcStr;
							mViewVal = 0;
							mViewTime = null;

							mPageCount = 0;
							mXFirstVal = mViewVal + mPageCount * mPagePoint + mDefaultPagePoint;
						} else {
							canvas.drawText(funcStr, 60, 60, paint);
						}
						if (mNormalFlag == 1) {
							// The top label shows mFloatOfMax in min/max mode, the previous range
							// while range is 0, and otherwise the current range, padded with one
							// space fewer for each extra digit.
							canvas.drawText(" " + mFloatOfMax, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						} else if (range == 0) {
							canvas.drawText(" " + oldRange, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						} else if (range != oldRange) {
							// A changed range paints the old label in black first and the new one
							// in white. oldRange is updated only at row 8, so both rows compare
							// against the old value.
							paint.setColor(Color.BLACK);
							if (oldRange < 10) {
								canvas.drawText("     " + oldRange, 60, OFFSET_TOP
										+ Y_INTERVAL * i + 5, paint);
							} else if (oldRange < 100) {
								canvas.drawText("    " + oldRange, 60, OFFSET_TOP
										+ Y_INTERVAL * i + 5, paint);
							} else if (oldRange < 1000) {
								canvas.drawText("   " + oldRange, 60, OFFSET_TOP
										+ Y_INTERVAL * i + 5, paint);
							} else if (oldRange < 10000) {
								canvas.drawText("  " + oldRange, 60, OFFSET_TOP
										+ Y_INTERVAL * i + 5, paint);
							} else {
								canvas.drawText(" " + oldRange, 60, OFFSET_TOP
										+ Y_INTERVAL * i + 5, paint);
							}

							paint.setColor(Color.WHITE);
							if (range < 10) {
								canvas.drawText("     " + range, 60, OFFSET_TOP
										+ Y_INTERVAL * i + 5, paint);
							} else if (range < 100) {
								canvas.drawText("    " + range, 60, OFFSET_TOP
										+ Y_INTERVAL * i + 5, paint);
							} else if (range < 1000) {
								canvas.drawText("   " + range, 60, OFFSET_TOP
										+ Y_INTERVAL * i + 5, paint);
							} else if (range < 10000) {
								canvas.drawText("  " + range, 60, OFFSET_TOP
										+ Y_INTERVAL * i + 5, paint);
							} else {
								canvas.drawText(" " + range, 60, OFFSET_TOP
										+ Y_INTERVAL * i + 5, paint);
							}

						} else {

							if (range < 10) {
								canvas.drawText("     " + range, 60, OFFSET_TOP
										+ Y_INTERVAL * i + 5, paint);
							} else if (range < 100) {
								canvas.drawText("    " + range, 60, OFFSET_TOP
										+ Y_INTERVAL * i + 5, paint);
							} else if (range < 1000) {
								canvas.drawText("   " + range, 60, OFFSET_TOP
										+ Y_INTERVAL * i + 5, paint);
							} else if (range < 10000) {
								canvas.drawText("  " + range, 60, OFFSET_TOP
										+ Y_INTERVAL * i + 5, paint);
							} else {
								canvas.drawText(" " + range, 60, OFFSET_TOP
										+ Y_INTERVAL * i + 5, paint);
							}
						}

						// The unit label follows the function rule at OFFSET_TOP + 60: old text in
						// black, new text in white, then remembered in oldUnitStr.
						if (!(unitStr.equals(oldUnitStr))) {
							paint.setColor(Color.BLACK);
							canvas.drawText(oldUnitStr, 60, OFFSET_TOP + 60,
									paint);

							paint.setColor(Color.WHITE);
							canvas.drawText(unitStr, 60, OFFSET_TOP + 60, paint);
							oldUnitStr = unitStr;
						} else {
							canvas.drawText(unitStr, 60, OFFSET_TOP + 60, paint);
						}
					}
				} else if (i == 4) {
					// The centre row is blank in min/max mode, where the middle need not be zero,
					// and shows 0 otherwise.
					if (mNormalFlag == 1) {
						canvas.drawText("      ", 100, OFFSET_TOP + Y_INTERVAL * i
								+ 5, paint);
					} else {
						canvas.drawText("     0", 100, OFFSET_TOP + Y_INTERVAL * i
								+ 5, paint);
					}
				} else if (i == 8) {
					if (mNormalFlag == 1) {
						canvas.drawText(" " + mFloatOfMin, 60, OFFSET_TOP
								+ Y_INTERVAL * i + 5, paint);
					} else if (range == 0) {
						canvas.drawText(" -" + oldRange, 60, OFFSET_TOP + Y_INTERVAL
								* i + 5, paint);
					} else if (range != oldRange) {
						paint.setColor(Color.BLACK);
						if (oldRange < 10) {
							canvas.drawText("     -" + oldRange, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						} else if (oldRange < 100) {
							canvas.drawText("    -" + oldRange, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						} else if (oldRange < 1000) {
							canvas.drawText("   -" + oldRange, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						} else if (oldRange < 10000) {
							canvas.drawText("  -" + oldRange, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						} else {
							canvas.drawText(" -" + oldRange, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						}

						paint.setColor(Color.WHITE);
						if (range < 10) {
							canvas.drawText("     -" + range, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						} else if (range < 100) {
							canvas.drawText("    -" + range, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						} else if (range < 1000) {
							canvas.drawText("   -" + range, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						} else if (range < 10000) {
							canvas.drawText("  -" + range, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						} else {
							canvas.drawText(" -" + range, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						}
						// Storing the range here, after both rows have drawn, gives row 0 the
						// value to compare against on the next draw.
						oldRange = range;
					} else {
						if (range < 10) {
							canvas.drawText("     -" + range, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						} else if (range < 100) {
							canvas.drawText("    -" + range, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						} else if (range < 1000) {
							canvas.drawText("   -" + range, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						} else if (range < 10000) {
							canvas.drawText("  -" + range, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						} else {
							canvas.drawText(" -" + range, 60, OFFSET_TOP
									+ Y_INTERVAL * i + 5, paint);
						}
					}
				}
			}

			// The cursor is a red dashed vertical line. The dash effect stays on the paint for the
			// texts drawn beside it.
			Path path = new Path(); // 波动虚线的路径对象
			PathEffect effects = new DashPathEffect(new float[] { 2, 2, 2, 2 },
					1); // 虚线的效果
			paint.setStyle(Paint.Style.STROKE);
			paint.setAntiAlias(false);
			paint.setPathEffect(effects);

			paint.setColor(Color.RED); // 波动虚线的颜色

			// With a cursor, the line sits mViewVal steps right of OFFSET_LEFT, and the time,
			// value and point number are stacked 50 px apart to its right.
			if (mViewTime != null) {
				path.moveTo(OFFSET_LEFT + X_INTERVAL * mViewVal, OFFSET_TOP);
				path.lineTo(OFFSET_LEFT + X_INTERVAL * mViewVal, OFFSET_TOP
						+ CHARTH);
				canvas.drawPath(path, paint);

				canvas.drawText(mViewTime, OFFSET_LEFT + X_INTERVAL * mViewVal
						+ 10, OFFSET_TOP + 10, paint);
				canvas.drawText(mViewValue, OFFSET_LEFT + X_INTERVAL
						* mViewVal + 10, OFFSET_TOP + 10 + 50, paint);
				canvas.drawText(mNoStr + mViewNumber + mPointStr, OFFSET_LEFT
						+ X_INTERVAL * mViewVal + 10, OFFSET_TOP + 10 + 100,
						paint);
			} else {
				// Without a cursor the dashed line covers the Y axis and the three texts are
				// single spaces.
				path.moveTo(OFFSET_LEFT, OFFSET_TOP);
				path.lineTo(OFFSET_LEFT, OFFSET_TOP + CHARTH);
				canvas.drawPath(path, paint);

				canvas.drawText(" ",
						OFFSET_LEFT + X_INTERVAL * mViewVal + 10, OFFSET_TOP
								+ 10, paint);
				canvas.drawText(" ",
						OFFSET_LEFT + X_INTERVAL * mViewVal + 10, OFFSET_TOP
								+ 10 + 50, paint);
				canvas.drawText(" ",
						OFFSET_LEFT + X_INTERVAL * mViewVal + 10, OFFSET_TOP
								+ 10 + 100, paint);
			}
		} else {
			// The history view draws a box 10 px larger than its axis area on each side, then the
			// same centre line, ten X ticks and nine Y ticks scaled to CHARTH2, CHARTW2,
			// OFFSET_LEFT2 and OFFSET_TOP2, with no curve.
			Paint paint = new Paint(); // 画笔工具
			// Both gradient colours are the same gray, so the box fill is flat.
			Shader shader = new LinearGradient(0, 0, 50, 50,
					Color.rgb(105, 105, 105), Color.rgb(105, 105, 105),
					Shader.TileMode.MIRROR);
			paint.setShader(shader);
			canvas.drawRect(OFFSET_LEFT2 - 10, OFFSET_TOP2 - 10, CHARTW2 + OFFSET_LEFT2 + 10, CHARTH2 + OFFSET_TOP2 + 10, paint);
			
			paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);

			// X轴
			canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 2,
					OFFSET_LEFT2 + CHARTW2, OFFSET_TOP2 + CHARTH2 / 2, paint);
			canvas.drawLine(OFFSET_LEFT2 + CHARTW2 / 10, OFFSET_TOP2
					+ CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 / 10, OFFSET_TOP2
					+ CHARTH2 / 2 - 10, paint);
			canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 2 / 10, OFFSET_TOP2
					+ CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 2 / 10, OFFSET_TOP2
					+ CHARTH2 / 2 - 10, paint);
			canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 3 / 10, OFFSET_TOP2
					+ CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 3 / 10, OFFSET_TOP2
					+ CHARTH2 / 2 - 10, paint);
			canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 4 / 10, OFFSET_TOP2
					+ CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 4 / 10, OFFSET_TOP2
					+ CHARTH2 / 2 - 10, paint);
			canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 5 / 10, OFFSET_TOP2
					+ CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 5 / 10, OFFSET_TOP2
					+ CHARTH2 / 2 - 10, paint);

			canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 6 / 10, OFFSET_TOP2
					+ CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 6 / 10, OFFSET_TOP2
					+ CHARTH2 / 2 - 10, paint);
			canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 7 / 10, OFFSET_TOP2
					+ CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 7 / 10, OFFSET_TOP2
					+ CHARTH2 / 2 - 10, paint);
			canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 8 / 10, OFFSET_TOP2
					+ CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 8 / 10, OFFSET_TOP2
					+ CHARTH2 / 2 - 10, paint);
			canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 9 / 10, OFFSET_TOP2
					+ CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 9 / 10, OFFSET_TOP2
					+ CHARTH2 / 2 - 10, paint);

			canvas.drawLine(OFFSET_LEFT2 + CHARTW2 * 10 / 10, OFFSET_TOP2
					+ CHARTH2 / 2, OFFSET_LEFT2 + CHARTW2 * 10 / 10,
					OFFSET_TOP2 + CHARTH2 / 2 - 10, paint);

			// Y轴
			canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2, OFFSET_LEFT2, OFFSET_TOP2
					+ CHARTH2, paint); // 左边Y轴
			canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2, OFFSET_LEFT2 + 10,
					OFFSET_TOP2, paint);
			canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 8,
					OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 8, paint);
			canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 4,
					OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 4, paint);
			canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 * 3 / 8,
					OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 * 3 / 8, paint);
			canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 2,
					OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 2, paint);
			canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 2 + CHARTH2
					/ 8, OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 2
					+ CHARTH2 / 8, paint);
			canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 2 + CHARTH2
					/ 4, OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 2
					+ CHARTH2 / 4, paint);
			canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 2 + CHARTH2
					* 3 / 8, OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 2
					+ CHARTH2 * 3 / 8, paint);
			canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 2 + CHARTH2
					/ 2, OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 2
					+ CHARTH2 / 2, paint);
			

			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(40);
			paint.setAntiAlias(true);
			// The title uses the trend layout's OFFSET_LEFT at y 50. The header above the box
			// shows mViewCountStr, " - ", then mViewNoStr, and the unit, function, point count and
			// record time texts sit inside the top eighth of the box.
			canvas.drawText(mHistoryTitleStr, OFFSET_LEFT, 50, paint);
			canvas.drawText(mViewCountStr + " - " + mViewNoStr, OFFSET_LEFT + CHARTW2 / 2 + 40,
					OFFSET_TOP2 - 50, paint);
			paint.setTextSize(25);
			canvas.drawText(mUnitStr + mViewUnitStr, OFFSET_LEFT2 + 10, OFFSET_TOP2
					+ CHARTH2 / 16, paint);
			canvas.drawText(mFunctionStr + mViewFuncStr, OFFSET_LEFT2 + CHARTW2
					/ 3, OFFSET_TOP2 + CHARTH2 / 16, paint);
			canvas.drawText(mNumberStr + mViewDataCountStr, OFFSET_LEFT2 + CHARTW2
					* 2 / 3, OFFSET_TOP2 + CHARTH2 / 16, paint);
			canvas.drawText(mRecordTimeStr + mViewTimeStr, OFFSET_LEFT2 + 10,
					OFFSET_TOP2 + CHARTH2 / 8, paint);
		}
	}

	// 绘制曲线
	private void drawCurve(Canvas canvas) {
		// Only the trend view draws a curve.
		if (mViewTypeFlag != 1) {
			// 定义绘制曲线的画笔
			Paint paint = new Paint(); // 画笔工具
			paint.setStrokeWidth(3); // 画笔宽度
			paint.setTextSize(15);
			paint.setAntiAlias(true); // 去除锯齿

			// 绘制曲线
			if (plist.size() >= 2) {
				// With fewer than two points nothing is drawn; otherwise each neighbouring pair in
				// plist becomes one 3 px segment.
				for (int i = 0; i < plist.size() - 1; i++) {
					// Segments touching a point pinned to OFFSET_TOP or OFFSET_TOP + CHARTH are
					// red, and in-range segments white.
					if (plist.get(i).y != OFFSET_TOP
							&& plist.get(i).y != (OFFSET_TOP + CHARTH)
							&& plist.get(i + 1).y != OFFSET_TOP
							&& plist.get(i + 1).y != (OFFSET_TOP + CHARTH)) {
						paint.setColor(Color.WHITE);
					} else {
						paint.setColor(Color.RED);
					}
					canvas.drawLine(plist.get(i).x, plist.get(i).y,
							plist.get(i + 1).x, plist.get(i + 1).y, paint);
				}
			}
		}
	}

}
