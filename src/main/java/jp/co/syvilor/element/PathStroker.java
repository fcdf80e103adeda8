/*
 * Turns a run of fixed-point path points into a transformed polyline, one stroke quad per segment
 * and a bounding box, then paints them on a Canvas2. newLines resets the state and sets the start.
 * addPoint or addRelativePoint append points, each stored after myTransform and paired with four
 * corners lying half a stroke width from the segment ends. end can close the path back to its
 * start. calcDrawArea scales the box into rx1..ry2, which isVisible reads, and draw fills the
 * polygon and then draws each segment as a thick line. Point and quad arrays are kept across
 * paths, and the index fields mark how much of each is live.
 */
package jp.co.syvilor.element;

import jp.co.sdk.svg.graphics.Canvas2;

class PathStroker{
	
	private SvgPath svgtPath;

	/**
	 * Set by end so that later end calls do nothing; newLines clears it.
	 */
	private boolean isEnd = false;
	private boolean isClose = false;
	/**
	 * False until the first point reaches updateDrawArea, which then seeds the box with that point
	 * instead of widening it.
	 */
	private boolean setRect = false;

	/**
	 * Last accepted point in untransformed path coordinates. addRelativePoint offsets from it, and
	 * a point dropped as a duplicate leaves it unchanged.
	 */
	int fpNx,fpNy;

    // 線を引く現在の座標
    private int fpPreX,fpPreY;

    // 点の開始座標
    int fpSx,fpSy;

	// 座標変換
	TransformMatrix myTransform;

	/**
	 * Bounding box in transformed fixed point. With a nonzero stroke width only the quad corners
	 * widen it; otherwise the transformed points do.
	 */
	private int fpBaseRx1,fpBaseRy1,fpBaseRx2,fpBaseRy2;
	/**
	 * Integer box from calcDrawArea. newLines zeroes it, so isVisible is false until calcDrawArea
	 * runs.
	 */
	int rx1,ry1,rx2,ry2;

    /**
     * Half the stroke width in fixed point, the distance of each corner from the centre line.
     */
    private int fpSWH;
	/**
	 * Transformed polyline vertices, with basePointIndex entries live. The arrays start with five
	 * slots and grow one slot at a time.
	 */
	private int[] fpBaseXp;
	private int[] fpBaseYp;
	private int basePointIndex;
    /**
     * One int[4][2] per stroked segment: entries 0 and 1 are the corners at the segment start, and
     * entries 2 and 3 are the corners at its end.
     */
    private Object[] fpBaseStrokeRect;
    private int baseStrokeRectIndex;
    private int drawPosIndex;

    private float[] xpF,ypF;

	/**
	 * Call this before adding points. It stores the start as both the current point and the
	 * relative origin, and resets the counters without freeing the arrays, so a new path
	 * overwrites older slots.
	 */
	public void newLines(
			SvgPath svgtPath,
			int fpSx,int fpSy,
			TransformMatrix myTransform
	){
		this.svgtPath = svgtPath;

		this.fpSx = fpSx;
		this.fpSy = fpSy;
        fpPreX = fpSx;
        fpPreY = fpSy;
        setPoint(fpSx, fpSy);
        fpBaseRx1 = fpSx;
        fpBaseRy1 = fpSy;
        fpBaseRx2 = fpBaseRx1;
        fpBaseRy2 = fpBaseRy1;

		this.myTransform = myTransform;

		isEnd = false;
		isClose = false;
		setRect = false;

		// Example: a stroke width of 3.0 gives an fpSWH of 1.5.
		fpSWH = FixedMath.Div(svgtPath.fpStrokeWidth,FixedMath.intToFP(2));

		ry2 = 0;
		rx2 = 0;
		ry1 = 0;
		rx1 = 0;

		basePointIndex = 0;
		baseStrokeRectIndex = 0;
		drawPosIndex = 0;
	}

	/**
	 * Writes into p1 and p2 two points that lie fpSWH on either side of (x2,y2), perpendicular to
	 * the segment from (x1,y1), then maps both through myTransform. The inputs are untransformed
	 * fixed-point values.
	 */
	private void getStrokePos(int x1,int y1,int x2,int y2,int[] p1,int[] p2){
		int x = x2-x1;
		int y = y2-y1;
		int fpTan;
		if(x!=0){
			fpTan = FixedMath.Div(y,x);
		}else{
			// A vertical segment has no slope, so zero sends it to the axis-aligned branch.
			fpTan = 0;
		}
		//tanが極端に大きい場合は90度としておく
		
		int mtan = IntMath.abs(fpTan); 
		mtan = FixedMath.toInt(mtan);
		// A zero slope and an integer slope above 180 both use axis offsets: horizontal when |dx|
		// is under one whole unit, vertical otherwise.
		if(fpTan==0 || mtan > 180){
			if(FixedMath.toInt(IntMath.abs(x))==0){
				p1[0] = x2-fpSWH;
				p1[1] = y2;
				p2[0] = x2+fpSWH;
				p2[1] = y2;
			}else{
				p1[0] = x2;
				p1[1] = y2-fpSWH;
				p2[0] = x2;
				p2[1] = y2+fpSWH;
			}
		}else{
			// The unit normal to the direction (1,tan) is (-tan,1)/sqrt(tan²+1). Example: dx=3 and
			// dy=4 give tan 4/3 and sqrt 5/3, so with fpSWH 1, p1 lands at x2-0.8 and, after the
			// perpendicular slope -1/tan, at y2+0.6.
			p1[0] = x2-FixedMath.Div(FixedMath.Mul(fpTan,fpSWH),FixedMath.Sqrt(IntMath.abs((FixedMath.Mul(fpTan,fpTan)+FixedMath.intToFP(1)))));
			int tanr = FixedMath.Div(FixedMath.intToFP(-1),fpTan);
			p1[1] = y2 + FixedMath.Mul((p1[0]-x2),tanr);
			// p2 is filled by svgtPath.getPointSymmetry from p1 and the end point.
			svgtPath.getPointSymmetry(p1[0],p1[1],x2,y2,p2);
		}
		// The offsets are computed in path coordinates and only then transformed, like the stored
		// vertices.
		transform(p1[0],p1[1],p1);
		transform(p2[0],p2[1],p2);
	}

	private  void setPoint(int fpNx,int fpNy){
		this.fpNx = fpNx;
		this.fpNy = fpNy;
	}

	//基準の形で座標を求める
	private void transform(int x,int y,int[] p){
		myTransform.transform(x, y,p);
	}
	
	private void updateDrawArea(int x,int y){
		if(!setRect){
			//描画領域が決まってない場合は現在の位置を初期値とする
			fpBaseRx2 = fpBaseRx1 = x;
			fpBaseRy2 = fpBaseRy1 = y;
			setRect = true;
		}else{
			fpBaseRx1 = (fpBaseRx1 > x)?x:fpBaseRx1;
			fpBaseRy1 = (fpBaseRy1 > y)?y:fpBaseRy1;
			fpBaseRx2 = (fpBaseRx2 >= x)?fpBaseRx2:x;
			fpBaseRy2 = (fpBaseRy2 >= y)?fpBaseRy2:y;
		}
	}
	
	/**
	 * Appends an absolute untransformed point. The first call of each path also stores the
	 * transformed current point (the start from newLines) as vertex 0. A point that transforms
	 * onto the previous vertex is dropped.
	 */
	public void addPoint(int fpPreSx,int fpPreSy){
		int[] point = new int[2];
		int[][] strokePos;

		// 最初の点だけはnxとnyをそのまま設定する
		if(fpBaseXp == null){
			fpBaseXp = new int[5];
			fpBaseYp = new int[5];
		}
		
		if(basePointIndex == 0){
			transform(fpNx,fpNy,point);
			fpBaseXp[basePointIndex] = point[0];
			fpBaseYp[basePointIndex] = point[1];
			basePointIndex++;
		}

		transform(fpPreSx,fpPreSy,point);
		if(point[0] == fpBaseXp[basePointIndex-1] &&
		   point[1] == fpBaseYp[basePointIndex-1]){
			// 前の点と一緒の場合は何もしない
			return;
		}
		// 配列サイズに空きがない場合は拡張する
		if(fpBaseXp.length < basePointIndex+1){
			int[] tempXp = new int[basePointIndex+1];
			int[] tempYp = new int[basePointIndex+1];
			System.arraycopy(fpBaseXp,0,tempXp,0,basePointIndex);
			System.arraycopy(fpBaseYp,0,tempYp,0,basePointIndex);
			fpBaseXp = tempXp;
			fpBaseYp = tempYp;
		}

		fpBaseXp[basePointIndex] = point[0];
		fpBaseYp[basePointIndex] = point[1];
		basePointIndex++;

		//strokeWidthが0の時はストローク座標の取得をしない
		if(svgtPath.fpStrokeWidth == 0){
			setPoint(fpPreSx,fpPreSy);
			updateDrawArea(point[0],point[1]);
			return;
		}

		strokePos = new int[4][2];
		// The first call gives the corners at the previous point, the second those at the new
		// point. Both use the same slope, so the four corners frame the segment.
		getStrokePos(fpPreSx,fpPreSy,this.fpPreX,this.fpPreY,strokePos[0],strokePos[1]);
		getStrokePos(this.fpPreX,this.fpPreY,fpPreSx,fpPreSy,strokePos[2],strokePos[3]);

		// When the array is missing or full, the quad is passed to ArrayUtil.addArray. Otherwise
		// it overwrites a slot left over from an earlier path.
		if(fpBaseStrokeRect == null || baseStrokeRectIndex+1 > fpBaseStrokeRect.length){
			fpBaseStrokeRect = ArrayUtil.addArray(fpBaseStrokeRect,strokePos);
		}else{
			fpBaseStrokeRect[baseStrokeRectIndex] = strokePos;
		}
		baseStrokeRectIndex++;

		for(int i=0;i<strokePos.length;i++){
			updateDrawArea(strokePos[i][0],strokePos[i][1]);
		}

		setPoint(fpPreSx,fpPreSy);
		this.fpPreX = fpPreSx;
		this.fpPreY = fpPreSy;
	}
	
	public void addRelativePoint(int fpNx,int fpNy){
		addPoint(this.fpNx+fpNx,this.fpNy+fpNy);
	}

	/**
	 * Scales each edge unless both scales are exactly 1.0. Example: an fpBaseRx2 of 40.0 with
	 * scaleX 0.5 gives rx2 = 20.
	 */
	void calcDrawArea(int scaleX,int scaleY){
		if(scaleX == FixedMath.intToFP(1) &&
		   scaleY == FixedMath.intToFP(1)){
			rx1 = FixedMath.toInt(fpBaseRx1);
			ry1 = FixedMath.toInt(fpBaseRy1);
			rx2 = FixedMath.toInt(fpBaseRx2);
			ry2 = FixedMath.toInt(fpBaseRy2);	
		}else{
			rx1 = FixedMath.toInt(FixedMath.Mul(fpBaseRx1,scaleX));
			ry1 = FixedMath.toInt(FixedMath.Mul(fpBaseRy1,scaleY));
			rx2 = FixedMath.toInt(FixedMath.Mul(fpBaseRx2,scaleX));
			ry2 = FixedMath.toInt(FixedMath.Mul(fpBaseRy2,scaleY));
		}
		if(!isVisible()){
		}
	}

	/**
	 * Builds float vertices, scaled and shifted by (sx,sy), into xpF/ypF and fills them as one
	 * polygon in svgtPath.fillColor.
	 */
	private void fill(Canvas2 g, int scaleX, int scaleY, boolean isOneScale,
			int sx, int sy) {
		int dupCount = 0;
		int count = 0;

		if(xpF == null || xpF.length < basePointIndex){
			xpF = new float[basePointIndex];
			ypF = new float[basePointIndex];
		}

		drawPosIndex = basePointIndex;
		for(int i=0;i<basePointIndex;i++){
			float x,y;
			int fpY;
			if(isOneScale){
				x = FixedMath.toFloat(fpBaseXp[i]);
				fpY = fpBaseYp[i];
			}else{
				x = FixedMath.toFloat(FixedMath.Mul(fpBaseXp[i],scaleX));
				fpY = FixedMath.Mul(fpBaseYp[i],scaleY);
			}
			x -= sx;
			y = FixedMath.toFloat(fpY);
			y -= sy;
			// Counts vertices that scaling or float conversion made equal to the one before them.
			if(i>0 && x == xpF[i-1] && y == ypF[i-1]){
				dupCount++;
			}
			xpF[i] = x;
			ypF[i] = y;
		}
		// Only when there are more than 30 repeats does a second pass recompute the vertices,
		// keeping each one only if it differs from the last one kept. count never passes i, so the
		// buffer is rewritten in place. With 30 or fewer repeats, the repeats stay in the polygon.
		if(dupCount > 30){
			drawPosIndex -= dupCount;
			for(int i=0;i<basePointIndex;i++){
				float x,y;
				int fpY;
				if(isOneScale){
					x = FixedMath.toFloat(fpBaseXp[i]);
					fpY = fpBaseYp[i];
				}else{
					x = FixedMath.toFloat(FixedMath.Mul(fpBaseXp[i],scaleX));
					fpY = FixedMath.Mul(fpBaseYp[i],scaleY);
				}
				x -= sx;
				y = FixedMath.toFloat(fpY);
				y -= sy;
				if(i>0 && x == xpF[count-1] && y == ypF[count-1]){
				}else{
					xpF[count] = x;
					ypF[count] = y;
					count++;
				}
			}
		}
		// Fewer than three vertices enclose no area.
		if(drawPosIndex < 3){
			return;
		}
		g.DrawFillPolygon(xpF, ypF, drawPosIndex, svgtPath.fillColor);
	}

	/**
	 * Fills first so that the stroke lies over the fill, and skips the strokes when the width is
	 * zero. sx and sy shift every point; tx and ty are not read.
	 */
	public void draw(Canvas2 g,int scaleX,int scaleY,int sx,int sy,int tx,int ty){
		boolean isOneScale = false;
        if(scaleX == FixedMath.intToFP(1) &&
           scaleY == FixedMath.intToFP(1)){
            isOneScale = true;
        }
		if(svgtPath.drawFill){
			fill(g,scaleX,scaleY,isOneScale,sx,sy);
		}
		if(svgtPath.fpStrokeWidth == 0){
			return;
		}

		int xp[] = new int[4];
		int yp[] = new int[4];
        // These locals hide the fill buffers of the same name.
        float xpF[] = new float[4];
        float ypF[] = new float[4];
        float tFx = sx;
        float tFy = sy;
		
		for(int i=0;i<baseStrokeRectIndex;i++){
			int[][] rect = (int[][])fpBaseStrokeRect[i];

            if(isOneScale){
                xp[0] = FixedMath.toInt(rect[0][0]) - sx;
                xp[1] = FixedMath.toInt(rect[1][0]) - sx;
                // Corners 3 and 2 are read in that order, so slots 0-1 hold the start pair and
                // slots 2-3 the end pair.
                xp[2] = FixedMath.toInt(rect[3][0]) - sx;
                xp[3] = FixedMath.toInt(rect[2][0]) - sx;
                yp[0] = FixedMath.toInt(rect[0][1]) - sy;
                yp[1] = FixedMath.toInt(rect[1][1]) - sy;
                yp[2] = FixedMath.toInt(rect[3][1]) - sy;
                yp[3] = FixedMath.toInt(rect[2][1]) - sy;
                xpF[0] = FixedMath.toFloat(rect[0][0]) - tFx;
                xpF[1] = FixedMath.toFloat(rect[1][0]) - tFx;
                xpF[2] = FixedMath.toFloat(rect[3][0]) - tFx;
                xpF[3] = FixedMath.toFloat(rect[2][0]) - tFx;
                ypF[0] = FixedMath.toFloat(rect[0][1]) - tFy;
                ypF[1] = FixedMath.toFloat(rect[1][1]) - tFy;
                ypF[2] = FixedMath.toFloat(rect[3][1]) - tFy;
                ypF[3] = FixedMath.toFloat(rect[2][1]) - tFy;
            }else{
                xp[0] = FixedMath.toInt(FixedMath.Mul(rect[0][0],scaleX)) - sx;
                xp[1] = FixedMath.toInt(FixedMath.Mul(rect[1][0],scaleX)) - sx;
                xp[2] = FixedMath.toInt(FixedMath.Mul(rect[3][0],scaleX)) - sx;
                xp[3] = FixedMath.toInt(FixedMath.Mul(rect[2][0],scaleX)) - sx;
                yp[0] = FixedMath.toInt(FixedMath.Mul(rect[0][1],scaleY)) - sy;
                yp[1] = FixedMath.toInt(FixedMath.Mul(rect[1][1],scaleY)) - sy;
                yp[2] = FixedMath.toInt(FixedMath.Mul(rect[3][1],scaleY)) - sy;
                yp[3] = FixedMath.toInt(FixedMath.Mul(rect[2][1],scaleY)) - sy;
                xpF[0] = FixedMath.toFloat(FixedMath.Mul(rect[0][0],scaleX)) - tFx;
                xpF[1] = FixedMath.toFloat(FixedMath.Mul(rect[1][0],scaleX)) - tFx;
                xpF[2] = FixedMath.toFloat(FixedMath.Mul(rect[3][0],scaleX)) - tFx;
                xpF[3] = FixedMath.toFloat(FixedMath.Mul(rect[2][0],scaleX)) - tFx;
                ypF[0] = FixedMath.toFloat(FixedMath.Mul(rect[0][1],scaleY)) - tFy;
                ypF[1] = FixedMath.toFloat(FixedMath.Mul(rect[1][1],scaleY)) - tFy;
                ypF[2] = FixedMath.toFloat(FixedMath.Mul(rect[3][1],scaleY)) - tFy;
                ypF[3] = FixedMath.toFloat(FixedMath.Mul(rect[2][1],scaleY)) - tFy;
            }
            // 整数座標で一点に潰れる線は描画しない
            if(xp[0] != xp[1] ||
                    xp[1] != xp[2] ||
                    xp[2] != xp[3] ||
                    yp[0] != yp[1] ||
                    yp[1] != yp[2] ||
                    yp[2] != yp[3]){
                // The line runs from the midpoint of the start pair to the midpoint of the end
                // pair, with a width equal to the distance across the start pair. Example: corners
                // (10,4) and (10,8) give a start of (10,6) and a width of 4.
                g.DrawPathLine((xpF[0]+xpF[1])*0.5f, (ypF[0]+ypF[1])*0.5f, (xpF[2]+xpF[3])*0.5f, (ypF[2]+ypF[3])*0.5f,
						(float)Math.sqrt((xpF[1]-xpF[0])*(xpF[1]-xpF[0])+(ypF[1]-ypF[0])*(ypF[1]-ypF[0])), svgtPath.strokeColor);
            }
		}
		
	}
	
	/**
	 * Closing adds a segment back to the start, then restores fpNx/fpNy so the current point stays
	 * the last explicit one. If the last vertex already equals the start, addPoint adds nothing.
	 */
	public void end(boolean isClose){
		if(isEnd){
			return;
		}
		if(isClose){
			int preNx = fpNx;
			int preNy = fpNy;
			
			addPoint(this.fpSx,this.fpSy);
			
			fpNx = preNx;
			fpNy = preNy;
		}
		this.isClose = isClose;
		isEnd = true;
	}
	
	/**
	 * Relies on calcDrawArea having run. A box that collapses to one integer point counts as
	 * invisible, while a flat line whose x ends differ counts as visible.
	 */
	public boolean isVisible(){
		if(fpBaseXp==null){
			return false;
		}else if(basePointIndex==0){
			return false;
		}
		return rx1 != rx2 || ry1 != ry2;
	}
}
