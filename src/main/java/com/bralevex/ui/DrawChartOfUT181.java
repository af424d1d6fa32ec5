/*
 * A custom View that plots recorded samples from a string map. Each sample is keyed by its index
 * plus a suffix (D, T, MV, MU, N, M, R), and a block's first and last index sit under X<n>SN and
 * X<n>FN. One of the setViewHash methods picks a block and sets SN, FN and mTotalCount, and
 * setHeightWidth derives the layout. Each onDraw then runs three steps in order: preparePoint
 * turns the newest page of samples into screen points, drawTable draws axes, labels and the
 * cursor, and drawCurve joins the points. Values scale between a given min and max when
 * mNormalFlag is 1, and otherwise symmetrically about the centre line using a range parsed from
 * each sample. The zoom methods change how many samples fall between X ticks, and mViewAdd and
 * mViewSub move a cursor whose time, value and number drawTable prints; when mViewTypeFlag is 1
 * the view draws a gray summary panel for the block and no curve.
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
 * Chart coordinates follow Canvas, where y grows downward, so larger readings get smaller y
 * pixels. The X axis runs through the vertical middle at OFFSET_TOP + CHARTH / 2 and the Y axis
 * sits at OFFSET_LEFT. All fields are shared between the public setters and onDraw without any
 * locking.
 */
public class DrawChartOfUT181 extends View {

    private DebugUtil myLog;

    private int mDeviceHeight;
    private int mDeviceWidth;
    /**
     * Geometry of the summary panel drawn when mViewTypeFlag is 1. setHeightWidth sets the size to
     * 3/5 of the view and insets it by 1/5 from the left and top; nothing else assigns these.
     */
    private int CHARTH2;
    private int CHARTW2;
    private int OFFSET_LEFT2;
    private int OFFSET_TOP2;
    private int CHARTH = 320; // Y轴高度
    private int CHARTW = 240; // X轴长度
    private int originalCHARTW = 320; // 默认X轴长度
    private int OFFSET_LEFT = 70; // 绝对坐标X
    private int OFFSET_TOP = 50; // 绝对坐标Y
    private int TEXT_OFFSET = 20;
    private int X_INTERVAL = 2; // X轴刻度线间隔
    /**
     * setHeightWidth sets this to CHARTH / 8. The default 40 is 320 / 8, which matches the default
     * CHARTH.
     */
    private int Y_INTERVAL = 40;
    private int Width = 20;

    /**
     * Full scale used in range mode, parsed from the R entry of each sample preparePoint loads, so
     * the last parsed sample wins. It stays 0 until one is parsed, and drawTable then shows
     * oldRange instead.
     */
    private int range = 0;
    /**
     * The range last printed on the Y labels. drawTable repaints it in black to erase it when
     * range changes, and its starting value 40000 is what the labels show before any range is
     * parsed.
     */
    private int oldRange = 40000;
    /**
     * funcStr and unitStr hold the last loaded sample's M and MU entries. Their old copies start
     * as a single space so the first drawTable always sees a change and redraws them.
     */
    private String funcStr = "AC+DC";
    private String oldFuncStr = " ";
    private String unitStr = "mV";
    private String oldUnitStr = " ";
    /**
     * Hand-off from preparePoint to prepareLine for one sample at a time. prepareLine negates it
     * in place for negative readings, which is harmless because the next sample overwrites it.
     */
    private double doublevalue = 0;
    public boolean Disflag = false;
    public long RXCount = 0;
    private long OldRXCount = 0;

    /**
     * drawTable adds mXInterval once for each of the ten labels and then takes nine intervals back
     * off. Between draws it therefore holds the first label of the current page.
     */
    private int mXFirstVal = 31; // X轴第一个刻度线数字
    private int mXInterval = 30; // X轴刻度线显示数字间隔
    /**
     * Recomputed as (mTotalCount - 1) / mPagePoint. At 300 per page, 300 samples stay on page 0
     * and the 301st opens page 1.
     */
    private int mPageCount = 0; // 总数除于每页显示的数字所得“页数”
    private int mDefaultPagePoint = 30; // X轴显示刻度线的总数
    private int mOldDefaultPagePoint = 30; // 缩放时原始X轴显示刻度线的总数
    /**
     * Always ten times mDefaultPagePoint, since the axis has ten ticks. Only setHeightWidth and
     * the zoom methods set it, and preparePoint divides by it, so one of them must run before a
     * block with samples is drawn.
     */
    private int mPagePoint = 0; // 每页显示的数字
    /**
     * The cursor position, counted in samples from the page's left edge. drawTable puts the dashed
     * line at OFFSET_LEFT + X_INTERVAL * mViewVal.
     */
    private int mViewVal = 0; // 每次点击刻度线时判断点击位置
    /**
     * Null hides the cursor text. Paging, zooming, a function change and mViewSub reaching 0 all
     * drop the cursor by setting it to null.
     */
    private String mViewTime = null; // 存储点击刻度线时对应时间
    private String mViewValue = null; // 存储点击刻度线时对应值
    private String mViewNumber = null; // 存储点击刻度线时对应点数

    /**
     * Screen points of the page being drawn, rebuilt by preparePoint on each draw while samples
     * exist. Index 0 is an extra lead-in point on the Y axis.
     */
    private List<Point> plist = new ArrayList<Point>();
    /**
     * Keys are a sample index followed by D and T (date and time text), MV (value), MU (unit), N
     * (number), M (function) or R (range text). X<n>SN and X<n>FN give the first and last index of
     * block n.
     */
    HashMap<String, String> mHashMap = new HashMap<String, String>();
    /**
     * First and last sample index of the selected block, inclusive. They keep their old values
     * whenever the block's SN key is missing.
     */
    private int SN = 0;
    private int FN = 0;
    /**
     * The number of samples in the block, FN - SN + 1. At 0, preparePoint loads nothing.
     */
    private int mTotalCount;
    /**
     * Set only by setViewHash, to its viewNo. The cursor methods test whether it is above 1, and
     * the summary title prints it.
     */
    private int mViewTotalCount;
    /**
     * 1 selects min/max scaling with mFloatOfMin and mFloatOfMax. Any other value selects
     * symmetric scaling around 0 with range.
     */
    private int mNormalFlag = 0;
    /**
     * Bounds for min/max mode, set by setViewHashOfTrend. They are also the values that overload
     * markers are pinned to, and they are printed as the top and bottom Y labels.
     */
    private float mFloatOfMax = 3;
    private float mFloatOfMin = 3;
    private int mViewNo;
    /**
     * 1 makes drawTable draw the summary panel and makes drawCurve draw nothing. Any other value
     * draws the chart.
     */
    private int mViewTypeFlag;
    /**
     * Texts for the summary panel, filled by setViewHash and mSetHistoryViewHash from the selected
     * block's first and last samples.
     */
    private String mViewDataCountStr;
    private String mViewCountStr;
    private String mViewNoStr;
    private String mViewTimeStr;
    private String mViewUnitStr;
    private String mViewFuncStr;

    /**
     * Label texts chosen by setLanguage. They stay null until it runs, and drawTable uses them for
     * the cursor number and the summary panel.
     */
    private int ChineseFlag = 0;
    private String mNoStr;
    private String mPointStr;
    private String mHistoryTitleStr;
    private String mUnitStr;
    private String mFunctionStr;
    private String mNumberStr;
    private String mRecordTimeStr;

    /**
     * A flag of 1 picks the Chinese labels and any other value picks English. Only the cursor
     * number and the summary panel use these strings.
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
     * Takes effect at the next draw, since preparePoint, prepareLine and drawTable each read the
     * flag.
     */
    public void setNormalFlag(int flag) {
        mNormalFlag = flag;
    }

    public int getNormalFlag() {
        return mNormalFlag;
    }

    /**
     * Loads the map for the trend chart, always from block X1, and takes the bounds used when
     * mNormalFlag is 1. Unlike setViewHash, it leaves mViewTotalCount and the summary strings as
     * they were. When X1SN is missing, SN, FN and mTotalCount keep their previous values.
     */
    public void setViewHashOfTrend(HashMap hashMap, float max, float min,
            int viewTypeFlag) {
        mHashMap = hashMap;
        mFloatOfMax = max;
        mFloatOfMin = min;
        mViewTypeFlag = viewTypeFlag;
        String tmpStr = "X1";
        String snStr = mHashMap.get(tmpStr + "SN");
        if (snStr != null) {
            SN = Integer.parseInt(snStr);
            // Once X1SN exists, X1FN must hold an integer too, or Integer.parseInt throws
            // NumberFormatException.
            String fnStr = mHashMap.get(tmpStr + "FN");
            FN = Integer.parseInt(fnStr);
            // For example, X1SN 1 and X1FN 750 give 750 samples.
            mTotalCount = FN - SN + 1;
        }
    }   
    
    /**
     * Selects block viewNo and fills the summary strings from its first and last samples. viewNo
     * also becomes mViewTotalCount, which the cursor methods test and the summary title prints.
     */
    public void setViewHash(HashMap hashMap, int viewNo, int viewTypeFlag) {
        mHashMap = hashMap;
        mViewNo = viewNo;
        mViewTotalCount = viewNo;
        mViewTypeFlag = viewTypeFlag;
        String tmpStr = "X" + mViewNo;
        String snStr = mHashMap.get(tmpStr + "SN");
        if (snStr != null) {
            SN = Integer.parseInt(snStr);
            String fnStr = mHashMap.get(tmpStr + "FN");
            FN = Integer.parseInt(fnStr);
            mTotalCount = FN - SN + 1;
            // With X2SN 101 and X2FN 350 the block holds 250 samples. The time span then comes
            // from keys 101D, 101T, 350D and 350T, giving first date and time, a dash, then last
            // date and time.
            mViewDataCountStr = "" + mTotalCount;
            mViewCountStr = "" + mViewTotalCount;
            mViewNoStr = "" + mViewNo;
            tmpStr = "" + SN;
            mViewTimeStr = mHashMap.get(tmpStr + "D");
            mViewTimeStr += " ";
            mViewTimeStr += mHashMap.get(tmpStr + "T");
            tmpStr = "" + FN;
            mViewTimeStr += " - ";
            mViewTimeStr += mHashMap.get(tmpStr + "D");
            mViewTimeStr += " ";
            mViewTimeStr += mHashMap.get(tmpStr + "T");
            // tmpStr holds FN at this point, so the unit and function come from the block's last
            // sample.
            mViewUnitStr = mHashMap.get(tmpStr + "MU");
            mViewFuncStr = mHashMap.get(tmpStr + "M");
        }
    }

    /**
     * Reselects a block in the map already held, but only when viewTypeFlag is 1. mViewTotalCount
     * keeps the value set by setViewHash.
     */
    public void mSetHistoryViewHash(int viewNo, int viewTypeFlag) {
        mViewTypeFlag = viewTypeFlag;
        mViewNo = viewNo;
        // Any other flag stores only viewNo and the type, so SN, FN and the summary strings stay
        // as the previous block left them.
        if (mViewTypeFlag == 1) {
            String tmpStr = "X" + mViewNo;
            String snStr = mHashMap.get(tmpStr + "SN");
            if (snStr != null) {
                SN = Integer.parseInt(snStr);
                String fnStr = mHashMap.get(tmpStr + "FN");
                FN = Integer.parseInt(fnStr);
                mTotalCount = FN - SN + 1;
                mViewDataCountStr = "" + mTotalCount;
                mViewCountStr = "" + mViewTotalCount;
                mViewNoStr = "" + mViewNo;
                tmpStr = "" + SN;
                mViewTimeStr = mHashMap.get(tmpStr + "D");
                mViewTimeStr += " ";
                mViewTimeStr += mHashMap.get(tmpStr + "T");
                tmpStr = "" + FN;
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
     * With mTotalCount at 0, preparePoint skips loading. Clearing plist here is what removes the
     * old curve, because preparePoint clears the list only when samples exist. SN, FN and the map
     * are kept.
     */
    public void reSetChart() {
        mTotalCount = 0;
        if (plist.size() > 0)
            plist.clear();
    }

    /**
     * Moves the cursor right by val while it is still within the samples of the page shown,
     * mTotalCount - mPageCount * mPagePoint. The test comes before the add, so mViewVal can end up
     * to val - 1 past that.
     */
    public void mViewAdd(int val) {
        if (mViewVal < (mTotalCount - mPageCount * mPagePoint))
            mViewVal += val;
        // Cursor step k maps to sample k - 1 of the page, because prepareLine puts sample j at
        // OFFSET_LEFT + (j + 1) * X_INTERVAL. For example, SN 101 on page 1 of 300 with mViewVal 5
        // gives ii 405.
        int ii = mViewVal + (mPageCount * mPagePoint) + SN - 1;
        // At mViewVal 0 on page 0 the formula gives SN - 1, which lies outside the block, so it is
        // raised to SN.
        if (ii < SN)
            ii = SN;
        String tmpStr = "" + ii;
        mViewTime = mHashMap.get(tmpStr + "D");
        mViewTime += " ";
        mViewTime += mHashMap.get(tmpStr + "T");
        mViewValue = mHashMap.get(tmpStr + "MV");
        mViewValue += " ";
        mViewValue += mHashMap.get(tmpStr + "MU");
        mViewNumber = mHashMap.get(tmpStr + "N");
        // The N entry must hold an integer, or Integer.parseInt throws NumberFormatException.
        int tmpInt = Integer.parseInt(mViewNumber);
        // When mViewTotalCount is above 1, N is rebased so the block's first sample counts as 1:
        // with SN 101 and N 105 the cursor shows 5. With 0 or 1, N is shown as stored.
        if (mViewTotalCount > 1) {
            tmpInt = tmpInt - SN + 1;
        }
        mViewNumber = "" + tmpInt;
        DebugUtil.e("Test", "mViewVal的值是：" + mViewVal);
    }

    /**
     * Moves the cursor left by val, stopping at 0, and reloads its time, value and number. With SN
     * 101 on page 0, starting at mViewVal 5: val 3 leaves 2 and reads sample 102, while val 5 or
     * more reaches 0 and reads sample 101.
     */
    public void mViewSub(int val) {
        if (mViewVal > val)
            mViewVal -= val;
        else
            mViewVal = 0;
        int ii = 0;
        // At 0 the lookup leaves out the - 1, so it reads the page's first sample instead of the
        // one before it.
        if (mViewVal == 0) {
            ii = mViewVal + (mPageCount * mPagePoint) + SN;
            String tmpStr = "" + ii;
            mViewTime = mHashMap.get(tmpStr + "D");
            mViewTime += " ";
            mViewTime += mHashMap.get(tmpStr + "T");
            mViewValue = mHashMap.get(tmpStr + "MV");
            mViewValue += " ";
            mViewValue += mHashMap.get(tmpStr + "MU");
            mViewNumber = mHashMap.get(tmpStr + "N");
        } else {
            ii = mViewVal + (mPageCount * mPagePoint) + SN - 1;
            String tmpStr = "" + ii;
            mViewTime = mHashMap.get(tmpStr + "D");
            mViewTime += " ";
            mViewTime += mHashMap.get(tmpStr + "T");
            mViewValue = mHashMap.get(tmpStr + "MV");
            mViewValue += " ";
            mViewValue += mHashMap.get(tmpStr + "MU");
            mViewNumber = mHashMap.get(tmpStr + "N");
        }
        int tmpInt = Integer.parseInt(mViewNumber);
        if (mViewTotalCount > 1) {
            tmpInt = tmpInt - SN + 1;
        }
        mViewNumber = "" + tmpInt;
        // Back at the axis the cursor text is hidden and the dashed line returns to the Y axis.
        // mViewValue and mViewNumber keep the first sample's values.
        if (mViewVal == 0)
            mViewTime = null;
    }

    /**
     * Derives all layout from the view size. For 1080 x 1920 with 30 points per tick: CHARTH 1280,
     * Y_INTERVAL 160, OFFSET_TOP 192, OFFSET_LEFT 120, originalCHARTW 928, X_INTERVAL 92 / 30 = 3,
     * mPagePoint 300 and CHARTW 900. CHARTW is recomputed as an exact multiple of mPagePoint so
     * ticks fall on samples.
     */
    public void setHeightWidth(int height, int width) {
        mDeviceHeight = height;
        mDeviceWidth = width;
        // Panel geometry for summary mode, independent of the chart's own offsets below.
        CHARTH2 = height * 3 / 5;
        CHARTW2 = width * 3 / 5;
        OFFSET_LEFT2 = width / 5;
        OFFSET_TOP2 = height / 5;
        CHARTH = height * 2 / 3;
        Y_INTERVAL = CHARTH / 8;
        CHARTW = width * 86 / 100;
        originalCHARTW = width * 86 / 100;
        OFFSET_LEFT = width / 9;
        OFFSET_TOP = height / 10;
        // This is integer division. It drops to 0 once originalCHARTW / 10 is below
        // mDefaultPagePoint, for example on a view narrower than 349 px at 30 per tick, and then
        // every point stacks at OFFSET_LEFT.
        X_INTERVAL = (originalCHARTW / 10) / mDefaultPagePoint;
        mXFirstVal = mDefaultPagePoint;
        mXInterval = mDefaultPagePoint;
        mPagePoint = mDefaultPagePoint * 10;
        CHARTW = mPagePoint * X_INTERVAL;
    }

    /**
     * A flag of 0 raises the samples per tick by val, capped at 55; any other flag lowers it,
     * floored at 5. For example, with originalCHARTW 928, 750 samples and a move from 30 to 40:
     * X_INTERVAL becomes 92 / 40 = 2, mPagePoint 400, CHARTW 800, mPageCount 749 / 400 = 1 and
     * mXFirstVal 400 + 40 = 440.
     */
    public void setZoomInAndOut(int val, int flag) {
        if (flag == 0) {
            mDefaultPagePoint += val;
            if (mDefaultPagePoint > 55)
                mDefaultPagePoint = 55;
        } else {
            mDefaultPagePoint -= val;
            if (mDefaultPagePoint < 5)
                mDefaultPagePoint = 5;
        }
        // On 928 px, 55 per tick gives 92 / 55 = 1 pixel per sample and 5 per tick gives 18.
        X_INTERVAL = (originalCHARTW / 10) / mDefaultPagePoint;
        mXInterval = mDefaultPagePoint;
        mPagePoint = mDefaultPagePoint * 10;
        CHARTW = mPagePoint * X_INTERVAL;
        // The test only skips assigning an equal value, so the page always ends up as the one
        // holding the newest sample. With mTotalCount 0, (0 - 1) / mPagePoint truncates toward
        // zero, giving page 0.
        if (mPageCount != ((mTotalCount - 1) / mPagePoint)) {
            mPageCount = (mTotalCount - 1) / mPagePoint;
        }
        // The labels restart at that page's first tick. The cursor is dropped because its sample
        // offset no longer matches the new spacing.
        mXFirstVal = (mPageCount * mPagePoint) + mDefaultPagePoint;
        mViewTime = null;
        mViewVal = 0;
    }

    /**
     * Goes back to mOldDefaultPagePoint, which nothing in this class reassigns, so it restores 30
     * samples per tick. It then lays out and pages exactly as setZoomInAndOut does.
     */
    public void setZoomRecovery() {
        mDefaultPagePoint = mOldDefaultPagePoint;
        X_INTERVAL = (originalCHARTW / 10) / mDefaultPagePoint;
        mXInterval = mDefaultPagePoint;
        mPagePoint = mDefaultPagePoint * 10;
        CHARTW = mPagePoint * X_INTERVAL;
        if (mPageCount != ((mTotalCount - 1) / mPagePoint)) {
            mPageCount = (mTotalCount - 1) / mPagePoint;
        }
        mXFirstVal = (mPageCount * mPagePoint) + mDefaultPagePoint;
        mViewTime = null;
        mViewVal = 0;
    }

    /**
     * Reapplies the layout for the current zoom level without changing it. A new mTotalCount or
     * originalCHARTW then takes effect, the view jumps to the newest page and the cursor is
     * dropped.
     */
    public void setZoomOriginal() {
        X_INTERVAL = (originalCHARTW / 10) / mDefaultPagePoint;
        mXInterval = mDefaultPagePoint;
        mPagePoint = mDefaultPagePoint * 10;
        CHARTW = mPagePoint * X_INTERVAL;
        if (mPageCount != ((mTotalCount - 1) / mPagePoint)) {
            mPageCount = (mTotalCount - 1) / mPagePoint;
        }
        mXFirstVal = (mPageCount * mPagePoint) + mDefaultPagePoint;
        mViewTime = null;
        mViewVal = 0;
    }

    public int getmDefaultPagePoint() {
        return mDefaultPagePoint;
    }

    /**
     * None of the constructors sets layout, labels or data. The field defaults hold until
     * setHeightWidth, setLanguage and one of the setViewHash methods run.
     */
    public DrawChartOfUT181(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawChartOfUT181(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawChartOfUT181(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // The order matters. preparePoint sets funcStr, unitStr, range and the page that drawTable
        // labels. drawTable may reset paging on a function change, which the next preparePoint
        // corrects. drawCurve paints the points over the axes.
        preparePoint();
        drawTable(canvas);
        drawCurve(canvas);
    }

    private void preparePoint() {
        // With no samples the method leaves plist untouched, so the last curve stays unless
        // reSetChart cleared it.
        if (mTotalCount > 0) {
            String tmpStr;
            if (plist.size() > 0) {
                plist.clear();
            }
            // When every sample fits on one page, all are drawn and the page resets to 0.
            // Otherwise only the newest page is drawn. With mPagePoint 300 and mTotalCount 750
            // that is page 2, samples SN + 600 through FN; 600 give page 1.
            if (mTotalCount <= mPagePoint) {
                mPageCount = 0;
                for (int i = SN; i < SN + mTotalCount; i++) {
                    tmpStr = "" + i;

                    // funcStr and unitStr are overwritten for every sample, so the labels show
                    // those of the page's last sample.
                    funcStr = mHashMap.get(tmpStr + "M");
                    unitStr = mHashMap.get(tmpStr + "MU");
                    if (mNormalFlag == 1) {
                        String valueStr = mHashMap.get(tmpStr + "MV");
                        if (valueStr.contains("L") || valueStr.contains("H")
                                || valueStr.contains("F") || valueStr.contains("I")) {
                            if (valueStr.contains("-"))
                                doublevalue = mFloatOfMin;
                            else
                                doublevalue = mFloatOfMax;
                        } else {
                            doublevalue = Double.parseDouble(valueStr);
                        }
                        prepareLine();
                    } else {
                        // In range mode a sample without an R entry is skipped and adds no point.
                        // Because x comes from list position, the later samples then sit one step
                        // further left.
                        String rangeStr = mHashMap.get(tmpStr + "R");
                        DebugUtil.e("TAG", "Range:" + rangeStr);
                        if (rangeStr != null) {
                            int end = rangeStr.length();
                            // Parses the text after the first colon. Without a colon, indexOf
                            // gives -1, start becomes 0 and the whole text is parsed.
                            int start = rangeStr.indexOf(":") + 1;
                            range = Integer.parseInt(rangeStr.substring(start, end));

                            String valueStr = mHashMap.get(tmpStr + "MV");
                            if (valueStr.contains("L") || valueStr.contains("H")
                                    || valueStr.contains("F")
                                    || valueStr.contains("I")) {
                                // Markers become -(100 + range) or 100 + range, beyond full scale,
                                // so prepareLine clamps them at or next to the chart edge. With
                                // range 400, a positive marker becomes 500.
                                if (valueStr.contains("-"))
                                    doublevalue = -100 - range;
                                else
                                    doublevalue = 100 + range;
                            } else
                                doublevalue = Double.parseDouble(valueStr);

                            prepareLine();
                        }
                    }
                }
                return;
            } else {

                // On a page change the labels are shifted by whole pages, with mXInterval * 10
                // equal to mPagePoint. For example, going from page 0 to page 2 at 300 per page
                // turns mXFirstVal 30 into 30 - 0 + 600 = 630, and the cursor is dropped.
                if (mPageCount != ((mTotalCount - 1) / mPagePoint)) {
                    mXFirstVal = mXFirstVal - ((mXInterval * 10) * mPageCount);
                    mPageCount = (mTotalCount - 1) / mPagePoint;
                    mXFirstVal = mXFirstVal + ((mXInterval * 10) * mPageCount);
                    mViewVal = 0;
                    mViewTime = null;
                }

                // Only samples from the start of the newest page through FN are loaded, so earlier
                // pages are never drawn and the cursor can browse only this page.
                for (int i = SN + (mPageCount * mPagePoint); i <= FN; i++) {
                    tmpStr = "" + i;
                    funcStr = mHashMap.get(tmpStr + "M");
                    unitStr = mHashMap.get(tmpStr + "MU");
                    if (mNormalFlag == 1) {
                        String valueStr = mHashMap.get(tmpStr + "MV");
                        if (valueStr.contains("L") || valueStr.contains("H")
                                || valueStr.contains("F") || valueStr.contains("I")) {
                            if (valueStr.contains("-"))
                                doublevalue = mFloatOfMin;
                            else
                                doublevalue = mFloatOfMax;
                        } else {
                            doublevalue = Double.parseDouble(valueStr);
                        }
                        prepareLine();
                    } else {
                        String rangeStr = mHashMap.get(tmpStr + "R");
                        DebugUtil.e("TAG", "Range:" + rangeStr);
                        if (rangeStr != null) {
                            int end = rangeStr.length();
                            int start = rangeStr.indexOf(":") + 1;
                            range = Integer.parseInt(rangeStr.substring(start, end));
                            String valueStr = mHashMap.get(tmpStr + "MV");
                            if (valueStr.contains("L") || valueStr.contains("H")
                                    || valueStr.contains("F")
                                    || valueStr.contains("I")) {
                                if (valueStr.contains("-"))
                                    doublevalue = -100 - range;
                                else
                                    doublevalue = 100 + range;
                            } else
                                doublevalue = Double.parseDouble(valueStr);
                            prepareLine();
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts doublevalue into a y pixel and appends it to plist, taking x from its list
     * position. Values are clamped to the band from OFFSET_TOP to OFFSET_TOP + CHARTH, and exact
     * border hits move one pixel inward. Only clamped values then sit on the border lines that
     * drawCurve colors red.
     */
    private void prepareLine() {

        int py;

        if (mNormalFlag == 1) {
            // Max equal to min would divide by zero, so the span is taken as 1.
            float Range = mFloatOfMax - mFloatOfMin;
            if (Range == 0)
                Range = 1;
            // For example, with min 0, max 10 and value 2.5, CHARTH 1280 and OFFSET_TOP 192: 192 +
            // 1280 - 0.25 * 1280 = 1152.
            py = (int) (OFFSET_TOP + CHARTH - ((doublevalue - mFloatOfMin)
                    / Range * CHARTH));
            // Readings below the minimum are clamped onto the bottom line, while a reading exactly
            // at the minimum is lifted one pixel.
            if (py > (OFFSET_TOP + CHARTH))
                py = (OFFSET_TOP + CHARTH);
            else if (py == (OFFSET_TOP + CHARTH))
                py = (OFFSET_TOP + CHARTH) - 1;
            // The top works the same way: clamped values land on OFFSET_TOP and an exact hit moves
            // to OFFSET_TOP + 1, as a value equal to mFloatOfMax does.
            if (py < OFFSET_TOP)
                py = OFFSET_TOP;
            else if (py == OFFSET_TOP)
                py = OFFSET_TOP + 1;
        } else {
            // Negative readings are mirrored and placed below the centre line, scaled so that
            // minus range reaches the bottom edge.
            if (doublevalue < 0) {
                doublevalue = 0 - doublevalue;
                // For example, with range 400, reading -100, CHARTH 1280 and OFFSET_TOP 192: 192 +
                // 640 + 160 = 992.
                py = (OFFSET_TOP + CHARTH / 2 + (int) (doublevalue * CHARTH
                        / range / 2));
                if (py > (OFFSET_TOP + CHARTH))
                    py = (OFFSET_TOP + CHARTH);
                else if (py == (OFFSET_TOP + CHARTH))
                    py = (OFFSET_TOP + CHARTH) - 1;
            } else {
                // Zero and positive readings go above the centre line: with the same layout,
                // reading 200 gives 192 + 640 - 320 = 512.
                py = (OFFSET_TOP + CHARTH / 2 - (int) (doublevalue * CHARTH
                        / range / 2));
                if (py < OFFSET_TOP)
                    py = OFFSET_TOP;
                else if (py == OFFSET_TOP)
                    py = OFFSET_TOP + 1;
            }
        }

        Point p = new Point(OFFSET_LEFT, py);
        plist.add(p);
        // The first sample gets a second point, so the curve starts with a short flat lead-in from
        // the Y axis. Sample j of the page then ends at OFFSET_LEFT + (j + 1) * X_INTERVAL, which
        // is what the - 1 in the cursor lookup matches.
        if (plist.size() == 1) {
            Point p1 = new Point(OFFSET_LEFT, py);
            plist.add(p1);
        }
        // Each point is added at OFFSET_LEFT and then shifted by its list index times X_INTERVAL.
        // The extra point for the first sample gets this shift too. With OFFSET_LEFT 70 and
        // X_INTERVAL 2 the x values run 70, 72, 74, 76, 78.
        if (plist.size() > 1)
            plist.get(plist.size() - 1).x += (plist.size() - 1) * X_INTERVAL;

    }

    /**
     * In chart mode this draws axes, ticks, X sample labels, the function, unit and Y scale
     * labels, and the cursor. In summary mode it draws the gray panel with the block's details.
     * Along the way it updates mXFirstVal, oldFuncStr, oldUnitStr and oldRange, and on a function
     * change it also resets the cursor and page.
     */
    private void drawTable(Canvas canvas) {
        if (mViewTypeFlag != 1) {
            Paint p = new Paint();

            p.setColor(Color.WHITE);
            p.setStyle(Paint.Style.STROKE);

            // Y axis and X ticks
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP, OFFSET_LEFT, OFFSET_TOP
                    + CHARTH, p);
            // Ten X ticks rise 10 px above the X axis at each tenth of CHARTW. Because CHARTW is
            // mPagePoint * X_INTERVAL, the ticks land exactly mDefaultPagePoint samples apart.
            canvas.drawLine(OFFSET_LEFT + CHARTW / 10, OFFSET_TOP + CHARTH / 2,
                    OFFSET_LEFT + CHARTW / 10, OFFSET_TOP + CHARTH / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT + (CHARTW * 2) / 10, OFFSET_TOP
                    + CHARTH / 2, OFFSET_LEFT + (CHARTW * 2) / 10, OFFSET_TOP
                    + CHARTH / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT + (CHARTW * 3) / 10, OFFSET_TOP
                    + CHARTH / 2, OFFSET_LEFT + (CHARTW * 3) / 10, OFFSET_TOP
                    + CHARTH / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT + (CHARTW * 4) / 10, OFFSET_TOP
                    + CHARTH / 2, OFFSET_LEFT + (CHARTW * 4) / 10, OFFSET_TOP
                    + CHARTH / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT + (CHARTW * 5) / 10, OFFSET_TOP
                    + CHARTH / 2, OFFSET_LEFT + (CHARTW * 5) / 10, OFFSET_TOP
                    + CHARTH / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT + (CHARTW * 6) / 10, OFFSET_TOP
                    + CHARTH / 2, OFFSET_LEFT + (CHARTW * 6) / 10, OFFSET_TOP
                    + CHARTH / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT + (CHARTW * 7) / 10, OFFSET_TOP
                    + CHARTH / 2, OFFSET_LEFT + (CHARTW * 7) / 10, OFFSET_TOP
                    + CHARTH / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT + (CHARTW * 8) / 10, OFFSET_TOP
                    + CHARTH / 2, OFFSET_LEFT + (CHARTW * 8) / 10, OFFSET_TOP
                    + CHARTH / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT + (CHARTW * 9) / 10, OFFSET_TOP
                    + CHARTH / 2, OFFSET_LEFT + (CHARTW * 9) / 10, OFFSET_TOP
                    + CHARTH / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT + (CHARTW * 10) / 10, OFFSET_TOP
                    + CHARTH / 2, OFFSET_LEFT + (CHARTW * 10) / 10, OFFSET_TOP
                    + CHARTH / 2 - 10, p);

            // X axis and Y ticks
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 2, OFFSET_LEFT
                    + CHARTW, OFFSET_TOP + CHARTH / 2, p);
            // Y ticks are drawn every CHARTH / 8, matching the Y_INTERVAL spacing of the Y labels.
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP, OFFSET_LEFT + 10,
                    OFFSET_TOP, p);
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 8, OFFSET_LEFT
                    + 10, OFFSET_TOP + CHARTH / 8, p);
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + CHARTH / 4, OFFSET_LEFT
                    + 10, OFFSET_TOP + CHARTH / 4, p);
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + ((CHARTH * 3) / 8),
                    OFFSET_LEFT + 10, OFFSET_TOP + ((CHARTH * 3) / 8), p);
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + (CHARTH / 2), OFFSET_LEFT
                    + 10, OFFSET_TOP + (CHARTH / 2), p);
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + (CHARTH / 2) + (CHARTH / 8),
                    OFFSET_LEFT + 10, OFFSET_TOP + (CHARTH / 2) + (CHARTH / 8), p);
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + (CHARTH / 2) + (CHARTH / 4),
                    OFFSET_LEFT + 10, OFFSET_TOP + (CHARTH / 2) + (CHARTH / 4), p);
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + (CHARTH / 2)
                    + ((CHARTH * 3) / 8), OFFSET_LEFT + 10, OFFSET_TOP
                    + (CHARTH / 2) + ((CHARTH * 3) / 8), p);
            canvas.drawLine(OFFSET_LEFT, OFFSET_TOP + (CHARTH / 2) + (CHARTH / 2),
                    OFFSET_LEFT + 10, OFFSET_TOP + (CHARTH / 2) + (CHARTH / 2), p);

            // From here the paint draws filled, anti-aliased text at size 30 for the labels.
            p.setStyle(Paint.Style.FILL);
            p.setTextSize(30);
            p.setAntiAlias(true);

            // X labels
            if (mXFirstVal < 10) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 10,
                        OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 20,
                        OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 30,
                        OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 10000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 40,
                        OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 50,
                        OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 60,
                        OFFSET_TOP + CHARTH / 2 + 50, p);
            } else {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + CHARTW / 10 - 70,
                        OFFSET_TOP + CHARTH / 2 + 50, p);
            }
            mXFirstVal += mXInterval;
            if (mXFirstVal < 10) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 2)
                        / 10 - 10, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 2)
                        / 10 - 20, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 2)
                        / 10 - 30, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 10000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 2)
                        / 10 - 40, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 2)
                        / 10 - 50, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 2)
                        / 10 - 60, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 2)
                        / 10 - 70, OFFSET_TOP + CHARTH / 2 + 50, p);
            }
            mXFirstVal += mXInterval;
            if (mXFirstVal < 10) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 3)
                        / 10 - 10, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 3)
                        / 10 - 20, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 3)
                        / 10 - 30, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 10000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 3)
                        / 10 - 40, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 3)
                        / 10 - 50, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 3)
                        / 10 - 60, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 3)
                        / 10 - 70, OFFSET_TOP + CHARTH / 2 + 50, p);
            }
            mXFirstVal += mXInterval;
            if (mXFirstVal < 10) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 4)
                        / 10 - 10, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 4)
                        / 10 - 20, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 4)
                        / 10 - 30, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 10000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 4)
                        / 10 - 40, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 4)
                        / 10 - 50, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 4)
                        / 10 - 60, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 4)
                        / 10 - 70, OFFSET_TOP + CHARTH / 2 + 50, p);
            }
            mXFirstVal += mXInterval;
            if (mXFirstVal < 10) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 5)
                        / 10 - 10, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 5)
                        / 10 - 20, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 5)
                        / 10 - 30, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 10000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 5)
                        / 10 - 40, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 5)
                        / 10 - 50, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 5)
                        / 10 - 60, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 5)
                        / 10 - 70, OFFSET_TOP + CHARTH / 2 + 50, p);
            }
            mXFirstVal += mXInterval;
            if (mXFirstVal < 10) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 6)
                        / 10 - 10, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 6)
                        / 10 - 20, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 6)
                        / 10 - 30, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 10000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 6)
                        / 10 - 40, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 6)
                        / 10 - 50, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 6)
                        / 10 - 60, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 6)
                        / 10 - 70, OFFSET_TOP + CHARTH / 2 + 50, p);
            }
            mXFirstVal += mXInterval;
            if (mXFirstVal < 10) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 7)
                        / 10 - 10, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 7)
                        / 10 - 20, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 7)
                        / 10 - 30, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 10000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 7)
                        / 10 - 40, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 7)
                        / 10 - 50, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 7)
                        / 10 - 60, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 7)
                        / 10 - 70, OFFSET_TOP + CHARTH / 2 + 50, p);
            }
            mXFirstVal += mXInterval;
            if (mXFirstVal < 10) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 8)
                        / 10 - 10, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 8)
                        / 10 - 20, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 8)
                        / 10 - 30, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 10000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 8)
                        / 10 - 40, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 8)
                        / 10 - 50, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 8)
                        / 10 - 60, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 8)
                        / 10 - 70, OFFSET_TOP + CHARTH / 2 + 50, p);
            }
            mXFirstVal += mXInterval;
            if (mXFirstVal < 10) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 9)
                        / 10 - 10, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 9)
                        / 10 - 20, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 9)
                        / 10 - 30, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 10000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 9)
                        / 10 - 40, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 9)
                        / 10 - 50, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 9)
                        / 10 - 60, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 9)
                        / 10 - 70, OFFSET_TOP + CHARTH / 2 + 50, p);
            }

            mXFirstVal += mXInterval;
            // The tenth label shifts 60, 70 and 80 px for five, six and seven or more digits, 10
            // px further than the other labels do, so long numbers stay left of the axis end.
            if (mXFirstVal < 10) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 10)
                        / 10 - 10, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 10)
                        / 10 - 20, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 10)
                        / 10 - 30, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 10000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 10)
                        / 10 - 40, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 100000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 10)
                        / 10 - 60, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else if (mXFirstVal < 1000000) {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 10)
                        / 10 - 70, OFFSET_TOP + CHARTH / 2 + 50, p);
            } else {
                canvas.drawText("" + mXFirstVal, OFFSET_LEFT + (CHARTW * 10)
                        / 10 - 80, OFFSET_TOP + CHARTH / 2 + 50, p);
            }

            // Restores the first label value, so the next draw starts from the same place.
            mXFirstVal -= mXInterval * 9;

            // Only i = 0, 4 and 8 draw anything: the top, centre and bottom labels at OFFSET_TOP +
            // Y_INTERVAL * i + 5, since Y_INTERVAL is CHARTH / 8.
            for (int i = 0; i < 9; i++) {
                if (i < 4) {
                    if (i == 0) {
                        // The old text is redrawn in black and the new text in white at the same
                        // spot, which erases the old text only on a black background. A change of
                        // function also resets the cursor and paging. The next preparePoint then
                        // sees mPageCount differ from (mTotalCount - 1) / mPagePoint and moves the
                        // labels back to the right page.
                        if (!funcStr.equals(oldFuncStr)) {
                            p.setColor(Color.BLACK);
                            canvas.drawText(oldFuncStr, 60, 60, p);
                            p.setColor(Color.WHITE);
                            canvas.drawText(funcStr, 60, 60, p);
                            oldFuncStr = funcStr;
                            mViewVal = 0;
                            mViewTime = null;
                            mPageCount = 0;
                            mXFirstVal = mViewVal + (mPageCount * mPagePoint)
                                    + mDefaultPagePoint;
                        } else
                            canvas.drawText(funcStr, 60, 60, p);

                        // In min/max mode the top label is mFloatOfMax as given. In range mode it
                        // is the range, left-padded with spaces by digit count so the numbers end
                        // near the same spot.
                        if (mNormalFlag == 1) {
                            canvas.drawText(" " + mFloatOfMax, 60, OFFSET_TOP
                                    + Y_INTERVAL * i + 5, p);
                        } else {
                            // A range of 0 means no R value has been parsed yet, so the last
                            // printed oldRange is shown instead, 40000 before any.
                            if (range == 0) {
                                canvas.drawText(" " + oldRange, 60, OFFSET_TOP
                                        + Y_INTERVAL * i + 5, p);
                            } else if (range != oldRange) {
                                // On a range change the old number is repainted in black before
                                // the new one in white. oldRange is not updated here, so the
                                // bottom label below can erase its own old text too.
                                p.setColor(Color.BLACK);
                                if (oldRange < 10) {
                                    canvas.drawText("     " + oldRange, 60,
                                            OFFSET_TOP + Y_INTERVAL * i + 5, p);
                                } else if (oldRange < 100) {
                                    canvas.drawText("    " + oldRange, 60,
                                            OFFSET_TOP + Y_INTERVAL * i + 5, p);
                                } else if (oldRange < 1000) {
                                    canvas.drawText("   " + oldRange, 60,
                                            OFFSET_TOP + Y_INTERVAL * i + 5, p);
                                } else if (oldRange < 10000) {
                                    canvas.drawText("  " + oldRange, 60,
                                            OFFSET_TOP + Y_INTERVAL * i + 5, p);
                                } else {
                                    canvas.drawText(" " + oldRange, 60,
                                            OFFSET_TOP + Y_INTERVAL * i + 5, p);
                                }
                                p.setColor(Color.WHITE);
                                if (range < 10) {
                                    canvas.drawText("     " + range, 60,
                                            OFFSET_TOP + Y_INTERVAL * i + 5, p);
                                } else if (range < 100) {
                                    canvas.drawText("    " + range, 60,
                                            OFFSET_TOP + Y_INTERVAL * i + 5, p);
                                } else if (range < 1000) {
                                    canvas.drawText("   " + range, 60,
                                            OFFSET_TOP + Y_INTERVAL * i + 5, p);
                                } else if (range < 10000) {
                                    canvas.drawText("  " + range, 60,
                                            OFFSET_TOP + Y_INTERVAL * i + 5, p);
                                } else {
                                    canvas.drawText(" " + range, 60, OFFSET_TOP
                                            + Y_INTERVAL * i + 5, p);
                                }
                            } else {
                                if (range < 10) {
                                    canvas.drawText("     " + range, 60,
                                            OFFSET_TOP + Y_INTERVAL * i + 5, p);
                                } else if (range < 100) {
                                    canvas.drawText("    " + range, 60,
                                            OFFSET_TOP + Y_INTERVAL * i + 5, p);
                                } else if (range < 1000) {
                                    canvas.drawText("   " + range, 60,
                                            OFFSET_TOP + Y_INTERVAL * i + 5, p);
                                } else if (range < 10000) {
                                    canvas.drawText("  " + range, 60, OFFSET_TOP
                                            + Y_INTERVAL * i + 5, p);
                                } else {
                                    canvas.drawText(" " + range, 60, OFFSET_TOP
                                            + Y_INTERVAL * i + 5, p);
                                }
                            }
                        }

                        // The unit is erased and redrawn at OFFSET_TOP + 60 in the same
                        // black-then-white way as the function.
                        if (!unitStr.equals(oldUnitStr)) {
                            p.setColor(Color.BLACK);
                            canvas.drawText(oldUnitStr, 60, OFFSET_TOP + 60, p);
                            p.setColor(Color.WHITE);
                            canvas.drawText(unitStr, 60, OFFSET_TOP + 60, p);
                            oldUnitStr = unitStr;
                        } else
                            canvas.drawText(unitStr, 60, OFFSET_TOP + 60, p);
                    }
                } else if (i == 4) {
                    // The centre line is labelled 0 only in range mode, where it stands for zero;
                    // min/max mode draws blanks there.
                    if (mNormalFlag == 1)
                        canvas.drawText("      ", 100, OFFSET_TOP + Y_INTERVAL * i
                                + 5, p);
                    else
                        canvas.drawText("     0", 100, OFFSET_TOP + Y_INTERVAL * i
                                + 5, p);
                } else if (i == 8) {
                    // The bottom label mirrors the top one: mFloatOfMin in min/max mode, otherwise
                    // the range with a minus sign and the same padding and erase steps.
                    if (mNormalFlag == 1) {
                        canvas.drawText(" " + mFloatOfMin, 60, OFFSET_TOP
                                + Y_INTERVAL * i + 5, p);
                    } else {
                        if (range == 0) {
                            canvas.drawText(" -" + oldRange, 60, OFFSET_TOP
                                    + Y_INTERVAL * i + 5, p);
                        } else if (range != oldRange) {
                            p.setColor(Color.BLACK);
                            if (oldRange < 10) {
                                canvas.drawText("     -" + oldRange, 60,
                                        OFFSET_TOP + Y_INTERVAL * i + 5, p);
                            } else if (oldRange < 100) {
                                canvas.drawText("    -" + oldRange, 60,
                                        OFFSET_TOP + Y_INTERVAL * i + 5, p);
                            } else if (oldRange < 1000) {
                                canvas.drawText("   -" + oldRange, 60,
                                        OFFSET_TOP + Y_INTERVAL * i + 5, p);
                            } else if (oldRange < 10000) {
                                canvas.drawText("  -" + oldRange, 60,
                                        OFFSET_TOP + Y_INTERVAL * i + 5, p);
                            } else {
                                canvas.drawText(" -" + oldRange, 60, OFFSET_TOP
                                        + Y_INTERVAL * i + 5, p);
                            }
                            p.setColor(Color.WHITE);
                            if (range < 10) {
                                canvas.drawText("     -" + range, 60,
                                        OFFSET_TOP + Y_INTERVAL * i + 5, p);
                            } else if (range < 100) {
                                canvas.drawText("    -" + range, 60,
                                        OFFSET_TOP + Y_INTERVAL * i + 5, p);
                            } else if (range < 1000) {
                                canvas.drawText("   -" + range, 60, OFFSET_TOP
                                        + Y_INTERVAL * i + 5, p);
                            } else if (range < 10000) {
                                canvas.drawText("  -" + range, 60, OFFSET_TOP
                                        + Y_INTERVAL * i + 5, p);
                            } else {
                                canvas.drawText(" -" + range, 60, OFFSET_TOP
                                        + Y_INTERVAL * i + 5, p);
                            }
                            // oldRange is updated only after both the top and the bottom labels
                            // have erased the old value.
                            oldRange = range;
                        } else {
                            if (range < 10) {
                                canvas.drawText("     -" + range, 60,
                                        OFFSET_TOP + Y_INTERVAL * i + 5, p);
                            } else if (range < 100) {
                                canvas.drawText("    -" + range, 60,
                                        OFFSET_TOP + Y_INTERVAL * i + 5, p);
                            } else if (range < 1000) {
                                canvas.drawText("   -" + range, 60, OFFSET_TOP
                                        + Y_INTERVAL * i + 5, p);
                            } else if (range < 10000) {
                                canvas.drawText("  -" + range, 60, OFFSET_TOP
                                        + Y_INTERVAL * i + 5, p);
                            } else {
                                canvas.drawText(" -" + range, 60, OFFSET_TOP
                                        + Y_INTERVAL * i + 5, p);
                            }
                        }
                    }
                }
            }

            Path path = new Path();
            // A dash pattern of 2 px on and 2 px off, drawn without anti-aliasing in red.
            PathEffect effects = new DashPathEffect(new float[] { 2, 2, 2, 2 },
                    1);
            p.setStyle(Paint.Style.STROKE);
            p.setAntiAlias(false);
            p.setPathEffect(effects);
            p.setColor(Color.RED);

            // The cursor line spans the full chart height at the cursor's x. Its time, value and
            // number are printed 10 px to the right on rows 10, 60 and 110 px below OFFSET_TOP.
            if (mViewTime != null) {
                path.moveTo((OFFSET_LEFT + X_INTERVAL * mViewVal), OFFSET_TOP);
                path.lineTo((OFFSET_LEFT + X_INTERVAL * mViewVal), OFFSET_TOP
                        + CHARTH);
                canvas.drawPath(path, p);
                canvas.drawText(mViewTime,
                        (OFFSET_LEFT + X_INTERVAL * mViewVal) + 10,
                        (OFFSET_TOP + 10), p);
                canvas.drawText(mViewValue,
                        (OFFSET_LEFT + X_INTERVAL * mViewVal) + 10,
                        (OFFSET_TOP + 10 + 50), p);
                // For example, the English labels give "No. 5 Point" for number 5.
                canvas.drawText(mNoStr + mViewNumber + mPointStr,
                        (OFFSET_LEFT + X_INTERVAL * mViewVal) + 10,
                        (OFFSET_TOP + 10 + 100), p);

            } else {

                // With no cursor, the dashed line sits on the Y axis and blank text is drawn in
                // place of the three rows.
                path.moveTo(OFFSET_LEFT, OFFSET_TOP);
                path.lineTo(OFFSET_LEFT, OFFSET_TOP + CHARTH);
                canvas.drawPath(path, p);
                canvas.drawText(" ", (OFFSET_LEFT + X_INTERVAL * mViewVal) + 10,
                        (OFFSET_TOP + 10), p);
                canvas.drawText(" ", (OFFSET_LEFT + X_INTERVAL * mViewVal) + 10,
                        (OFFSET_TOP + 10 + 50), p);
                canvas.drawText(" ", (OFFSET_LEFT + X_INTERVAL * mViewVal) + 10,
                        (OFFSET_TOP + 10 + 100), p);
            }
        } else {

            // The gradient has the same gray at both ends, so the box fills evenly. It extends 10
            // px beyond the panel on every side.
            Paint paint = new Paint();
            Shader shader = new LinearGradient(0f, 0f, 50f, 50f, Color.rgb(
                    105, 105, 105), Color.rgb(105, 105, 105), Shader.TileMode.MIRROR);
            paint.setShader(shader);
            canvas.drawRect(OFFSET_LEFT2 - 10, OFFSET_TOP2 - 10, CHARTW2
                    + OFFSET_LEFT2 + 10, CHARTH2 + OFFSET_TOP2 + 10, paint);

            Paint p = new Paint();

            p.setColor(Color.WHITE);
            p.setStyle(Paint.Style.STROKE);

            // X
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 2,
                    OFFSET_LEFT2 + CHARTW2, OFFSET_TOP2 + CHARTH2 / 2, p);

            canvas.drawLine(OFFSET_LEFT2 + CHARTW2 / 10, OFFSET_TOP2 + CHARTH2
                    / 2, OFFSET_LEFT2 + CHARTW2 / 10, OFFSET_TOP2 + CHARTH2 / 2
                    - 10, p);
            canvas.drawLine(OFFSET_LEFT2 + (CHARTW2 * 2) / 10, OFFSET_TOP2
                    + CHARTH2 / 2, OFFSET_LEFT2 + (CHARTW2 * 2) / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT2 + (CHARTW2 * 3) / 10, OFFSET_TOP2
                    + CHARTH2 / 2, OFFSET_LEFT2 + (CHARTW2 * 3) / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT2 + (CHARTW2 * 4) / 10, OFFSET_TOP2
                    + CHARTH2 / 2, OFFSET_LEFT2 + (CHARTW2 * 4) / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT2 + (CHARTW2 * 5) / 10, OFFSET_TOP2
                    + CHARTH2 / 2, OFFSET_LEFT2 + (CHARTW2 * 5) / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT2 + (CHARTW2 * 6) / 10, OFFSET_TOP2
                    + CHARTH2 / 2, OFFSET_LEFT2 + (CHARTW2 * 6) / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT2 + (CHARTW2 * 7) / 10, OFFSET_TOP2
                    + CHARTH2 / 2, OFFSET_LEFT2 + (CHARTW2 * 7) / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT2 + (CHARTW2 * 8) / 10, OFFSET_TOP2
                    + CHARTH2 / 2, OFFSET_LEFT2 + (CHARTW2 * 8) / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT2 + (CHARTW2 * 9) / 10, OFFSET_TOP2
                    + CHARTH2 / 2, OFFSET_LEFT2 + (CHARTW2 * 9) / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, p);
            canvas.drawLine(OFFSET_LEFT2 + (CHARTW2 * 10) / 10, OFFSET_TOP2
                    + CHARTH2 / 2, OFFSET_LEFT2 + (CHARTW2 * 10) / 10,
                    OFFSET_TOP2 + CHARTH2 / 2 - 10, p);

            // Y
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2, OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2, p);
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2, OFFSET_LEFT2 + 10, OFFSET_TOP2, p);
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 8, OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 8, p);
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + CHARTH2 / 4, OFFSET_LEFT2 + 10, OFFSET_TOP2 + CHARTH2 / 4, p);
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + ((CHARTH2 * 3) / 8), OFFSET_LEFT2 + 10, OFFSET_TOP2 + ((CHARTH2 * 3) / 8), p);
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + (CHARTH2 / 2), OFFSET_LEFT2 + 10, OFFSET_TOP2 + (CHARTH2 / 2), p);
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + (CHARTH2 / 2) + CHARTH2 / 8, OFFSET_LEFT2 + 10, OFFSET_TOP2 + (CHARTH2 / 2) + CHARTH2 / 8, p);
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + (CHARTH2 / 2) + CHARTH2 / 4, OFFSET_LEFT2 + 10, OFFSET_TOP2 + (CHARTH2 / 2) + CHARTH2 / 4, p);
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + (CHARTH2 / 2) + ((CHARTH2 * 3) / 8), OFFSET_LEFT2 + 10, OFFSET_TOP2 + (CHARTH2 / 2) + ((CHARTH2 * 3) / 8), p);
            canvas.drawLine(OFFSET_LEFT2, OFFSET_TOP2 + (CHARTH2 / 2) + (CHARTH2 / 2), OFFSET_LEFT2 + 10, OFFSET_TOP2 + (CHARTH2/ 2) + (CHARTH2 / 2), p);

            p.setStyle(Paint.Style.FILL);
            p.setTextSize(40);
            p.setAntiAlias(true);

            // The title uses the chart's OFFSET_LEFT, not the panel's, and sits at a fixed y of
            // 50.
            canvas.drawText(mHistoryTitleStr, OFFSET_LEFT, 50, p);
            // Prints mViewTotalCount, then the selected block number: for example, 5 from
            // setViewHash and 2 from mSetHistoryViewHash show 5 - 2.
            canvas.drawText(mViewCountStr + " - " + mViewNoStr, OFFSET_LEFT
                    + CHARTW2 / 2 + 40, OFFSET_TOP2 - 50, p);

            p.setTextSize(25);

            // Unit, function and sample count share one row at CHARTH2 / 16, starting 10 px in, at
            // a third of the width and at two thirds of the width.
            canvas.drawText(mUnitStr + mViewUnitStr, OFFSET_LEFT2 + 10,
                    OFFSET_TOP2 + CHARTH2 / 16, p);
            canvas.drawText(mFunctionStr + mViewFuncStr, OFFSET_LEFT2 + CHARTW2
                    / 3, OFFSET_TOP2 + CHARTH2 / 16, p);
            canvas.drawText(mNumberStr + mViewDataCountStr, OFFSET_LEFT2
                    + CHARTW2 * 2 / 3, OFFSET_TOP2 + CHARTH2 / 16, p);
            // The record time span goes on a second row at CHARTH2 / 8.
            canvas.drawText(mRecordTimeStr + mViewTimeStr, OFFSET_LEFT2 + 10,
                    OFFSET_TOP2 + CHARTH2 / 8, p);
        }
    }

    /**
     * Joins consecutive plist points with 3 px lines, in chart mode only; the summary panel shows
     * no curve.
     */
    private void drawCurve(Canvas canvas) {
        if (mViewTypeFlag != 1) {
            Paint p = new Paint();

            p.setStrokeWidth(3);
            p.setTextSize(15);
            p.setAntiAlias(true);

            // prepareLine adds two points for the first sample, so even a single sample draws a
            // short flat segment from the Y axis.
            if (plist.size() >= 2) {
                for (int i = 0; i < plist.size() - 1; i++) {
                    // segments touching the chart border are red, the others white
                    if ((plist.get(i).y != OFFSET_TOP)
                            && (plist.get(i).y != (OFFSET_TOP + CHARTH))
                            && (plist.get(i + 1).y != OFFSET_TOP)
                            && (plist.get(i + 1).y != (OFFSET_TOP + CHARTH))) {
                        p.setColor(Color.WHITE);
                    } else
                        p.setColor(Color.RED);
                    // Points are joined in list order, and prepareLine gives x values that rise
                    // with the list index, so the curve runs left to right.
                    canvas.drawLine(plist.get(i).x, plist.get(i).y, plist.get(
                            i + 1).x, plist.get(i + 1).y, p);
                }
            }
        }
    }
}
