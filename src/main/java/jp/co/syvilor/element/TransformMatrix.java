/*
 * Holds a 2-D affine transform as a 3×3 fixed-point matrix and builds it from SVG transform
 * strings. Each operation fills the scratch matrix work and calls product, which multiplies it on
 * the right, so the last command in a string acts on points first. fpMatrix null stands for
 * identity; row 0 holds a c e and row 1 b d f. transform maps points, and getXScale, getYScale and
 * isRotate read scale and rotation back from the entries.
 */
package jp.co.syvilor.element;

import java.util.Stack;

public class TransformMatrix {
	private static final String MATRIX = "matrix";
	private static final String SCALE = "scale";
	private static final String TRANSLATE = "translate";
	private static final String ROTATE = "rotate";
	private static final String SKEWX = "skewX";
	private static final String SKEWY = "skewY";
	public static final int MULTIPLY_FOR_FP = 4096;
	private static final int FP1 = FixedMath.intToFP(1);
	/**
	 * tArray is the storage fpMatrix points at after the first copy; work keeps its bottom row 0 0
	 * 1 and is refilled by every operation.
	 */
	private final int[][] tArray;
	private int[][] fpMatrix;
	private int[][] work;

	public TransformMatrix(){
		tArray = new int[3][3];
		work = new int[][]{{0,0,0},{0,0,0},{0,0,FP1}};
	}

	/**
	 * Copying, rather than keeping the reference, stops the later reuse of work from changing the
	 * stored matrix.
	 */
	private void copy(final int[][] article){
		if(article == null) {
			return;
		}

		if(fpMatrix == null) {
			fpMatrix = tArray;
		}

		for(int i=0;i<3;i++) {
			fpMatrix[i][0] = article[i][0];
			fpMatrix[i][1] = article[i][1];
			fpMatrix[i][2] = article[i][2];
		}
	}


	/**
	 * Scales an entry by MULTIPLY_FOR_FP for toArray(). Integer parts of 8 or more, or below -8, are
	 * multiplied as plain ints, dropping the fraction.
	 */
	private int getPosition(final int fpl){
		final int l = FixedMath.toInt(fpl);
		if(l >= 8 || l < -8) return l*4096;
		return FixedMath.toInt(FixedMath.Mul(fpl,FixedMath.intToFP(MULTIPLY_FOR_FP)));
	}

	private int getRadian(final int rotate){
		return FixedMath.Div(FixedMath.Mul(rotate, 205887),FixedMath.intToFP(180));
	}

	private boolean isDigit(final char c){
		return Character.isDigit(c) || c=='-'|| c=='+' ||c=='.';
	}

	/**
	 * Pops in reverse so p keeps source order. One-argument translate gets y 0, one-argument scale
	 * is uniform, and rotate with a centre moves there, rotates and moves back. matrix needs six
	 * values; unknown commands are dropped.
	 */
	private void parse(final String command, final Stack<String> parameter){
		final int[] p = new int[parameter.size()];
		for(int i=p.length-1;i>=0;i--) {
			p[i] = FixedPoint.toFP(parameter.pop());
		}
		if(command.equals(MATRIX)) {
			matrix(p[0],p[1],p[2],p[3],p[4],p[5]);
		} else if(command.equals(TRANSLATE)) {
			int x;
			int y;
			if(p.length==1) {
				x = p[0];
				y = 0;
			} else {
				x = p[0];
				y = p[1];
			}
			translate(x,y);
		} else if(command.equals(SCALE)) {
			int x;
			int y;
			if(p.length==1) {
				x = p[0];
				y = p[0];
			} else {
				x = p[0];
				y = p[1];
			}
			scale(x,y);
		} else if(command.equals(ROTATE)) {
			if(p.length==1) {
				rotate(p[0]);
			} else {
				int d = p[0];
				int x = p[1];
				int y = p[2];
				translate(x,y);
				rotate(d);
				translate(-x,-y);
			}
		} else if(command.equals(SKEWX)) {
			skewX(p[0]);
		} else if(command.equals(SKEWY)) {
			skewY(p[0]);
		}
	}

	/**
	 * Result is current × b in a fresh array. Example: translate(10,0) then scale(2,2) maps x 1 to
	 * 2, then 12.
	 */
	private void product(final int[][] b){
		if(fpMatrix == null){
		   	copy(b);
		   	return;
		}
		final int[][] tmp = new int[3][3];
		for(int i=0;i<fpMatrix.length;i++) {
			for(int j=0;j<fpMatrix[i].length;j++) {
				tmp[i][j] =  FixedMath.Mul(fpMatrix[i][0],b[0][j]);
				tmp[i][j] += FixedMath.Mul(fpMatrix[i][1],b[1][j]);
				tmp[i][j] += FixedMath.Mul(fpMatrix[i][2],b[2][j]);
			}
		}
		fpMatrix = tmp;
	}


	/**
	 * Compares entries, with null matching only null. It overloads Object.equals rather than
	 * overriding it, so it is chosen only when the argument is typed TransformMatrix.
	 */
	public boolean equals(final TransformMatrix tm){
		if(fpMatrix == null) {
			if(tm.fpMatrix == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if(tm.fpMatrix == null) {
				return false;
			}
		}
		for(int i=0;i<fpMatrix.length;i++) {
			for(int j=0;j<fpMatrix[i].length;j++) {
				if(fpMatrix[i][j] != tm.fpMatrix[i][j]) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * norm is the first column's length; with cos one, a is returned keeping its sign, at cos zero
	 * the norm, else a over cos.
	 */
	public int getXScale() {
		if(fpMatrix == null) {
			return FixedMath.intToFP(1);
		}
		int norm = FixedMath.Sqrt(
				 FixedMath.Mul(fpMatrix[0][0],fpMatrix[0][0]) +
				 FixedMath.Mul(fpMatrix[1][0],fpMatrix[1][0]));

		int cos = FixedMath.Div(fpMatrix[0][0],norm);
		if(cos == FixedMath.intToFP(1)) {
			return fpMatrix[0][0];
		}
		if(cos == 0) {
			return norm;
		}
		return FixedMath.Div(fpMatrix[0][0],cos);
	}

	/**
	 * At cos zero, -c is divided by the sine b/norm. Example: rotate(90) then scale(3) gives b 3,
	 * c -3, norm 3, so the result is 3.
	 */
	public int getYScale() {
		if(fpMatrix == null) {
				return FixedMath.intToFP(1);
		}
		int norm = FixedMath.Sqrt(
				 FixedMath.Mul(fpMatrix[0][0],fpMatrix[0][0]) +
				 FixedMath.Mul(fpMatrix[1][0],fpMatrix[1][0]));

		int cos =  FixedMath.Div(fpMatrix[0][0],norm);
		if(cos == FixedMath.intToFP(1)) {
				return fpMatrix[1][1];
		}
		if(cos == 0) {
				return FixedMath.Div(-fpMatrix[0][1],FixedMath.Div(fpMatrix[1][0],norm));
		}
		return FixedMath.Div(fpMatrix[1][1],cos);
	}
	public void init(final TransformMatrix article) {
		if(article != null) {
			copy(article.fpMatrix);
		}
	}

	public void init(final TransformMatrix article,final String transformCommand) {
		if(article != null) {
			copy(article.fpMatrix);
		}

		if(transformCommand==null) {
			return;
		}

		// Separators are ',' and ' '; a name is a letter run, the character after it is skipped
		// and scanning resumes at the first digit, sign or dot. Numbers with an exponent are
		// normalized through FixedPoint; ')' ends the list and runs parse. Without ')', charAt
		// runs past the end and throws.
		for(int i=0;i<transformCommand.length();i++){
			final char start = transformCommand.charAt(i);
			if(start == ',' || start == ' ') {
				continue;
			}
			int j=i+1;
			for(;;j++){
				final char c = Character.toLowerCase(transformCommand.charAt(j));
				if(c >='a' && c <= 'z') {
					continue;
				}
				break;
			}
			final String command = transformCommand.substring(i,j);
			i=j+1;
			for(;;i++){
				if(isDigit(transformCommand.charAt(i) )) {
					break;
				}
			}
			final StringBuffer value = new StringBuffer();
			final Stack<String> argument = new Stack<String>();
			boolean isDigit = false;
			LOOP:for(;;i++){
				final char c = Character.toUpperCase(transformCommand.charAt(i));
				if(isDigit(c) || c=='E') {
					if(c=='E') {
						isDigit = true;
					}
					value.append(c);
				} else if(value.length()!=0){
					if(isDigit) {
						argument.push(FixedPoint.fpToString(FixedPoint.toFP(value.toString())));
						isDigit = false;
					} else{
						argument.push(value.toString());
					}
					value.setLength(0);
					switch(c){
						case ')' :
							//command->value(number[])
							parse(command,argument);
							break LOOP;
						default:
					}
				}
			}
		}
	}


	/**
	 * True for rotation and for a mirrored axis. Example: scale(1,-1) has cos one and sine zero
	 * but a·d below zero, so it returns true; scale(2,3) returns false at the first test.
	 */
	public boolean isRotate() {
		if(fpMatrix == null)  {
			return false;
		}

		if(fpMatrix[1][0]==0 &&
		   fpMatrix[0][1]==0 &&
		   FixedMath.Mul(fpMatrix[0][0],fpMatrix[1][1])>=0) {
			return false;
		}
		int norm = FixedMath.Sqrt(
				  FixedMath.Mul(fpMatrix[0][0],fpMatrix[0][0]) +
				  FixedMath.Mul(fpMatrix[1][0],fpMatrix[1][0]));

		int cos = FixedMath.Div(fpMatrix[0][0],norm);
		int sin = FixedMath.Div(fpMatrix[1][0],norm);

		boolean r =  !(sin==0&&cos==FixedMath.intToFP(1));

		if(!r && FixedMath.Mul(fpMatrix[0][0],fpMatrix[1][1])<0) {
			r = true;
		}
		return r;
	}


	public void matrix(final int a,final int b,final int c,final int d,final int e,final int f){
		work[0][0]=a;
		work[0][1]=c;
		work[0][2]=e;
		work[1][0]=b;
		work[1][1]=d;
		work[1][2]=f;
		product(work);
	}

	public void matrix(final TransformMatrix tm){
		if(tm.fpMatrix == null) {
			return;
		}
		product(tm.fpMatrix);
	}
	/**
	 * Scales only the translation column; fpMatrix must be set or this throws
	 * NullPointerException.
	 */
	public void mulScale(final int fpScaleX, final int fpScaleY) {
		fpMatrix[0][2] = FixedMath.Mul(fpMatrix[0][2],fpScaleX);
		fpMatrix[1][2] = FixedMath.Mul(fpMatrix[1][2],fpScaleY);
	}

	public void rotate(int fpRotate){
		// Whole turns are removed only above 360: 450 becomes 90, while 360 and negative angles
		// stay.
		if(FixedMath.toInt(fpRotate) > 360) {
			fpRotate = fpRotate - FixedMath.intToFP(FixedMath.toInt(fpRotate)/360*360);
		}

		final int nRotate = getRadian(fpRotate);
		work[0][0] = FixedMath.Cos(nRotate);
		work[0][1] = -FixedMath.Sin(nRotate);
		work[0][2] = 0;
		work[1][0] = FixedMath.Sin(nRotate);
		work[1][1] = FixedMath.Cos(nRotate);
		work[1][2] = 0;
		product(work);
	}

	public void scale(final int sx,final int sy){
		work[0][0] = sx;
		work[0][1] = 0;
		work[0][2] = 0;
		work[1][0] = 0;
		work[1][1] = sy;
		work[1][2] = 0;
		product(work);
	}

	public void setFpMatrix(final int[][] matrix) {
		copy(matrix);
	}
	public void skewX(final int a){
		final int nRad = getRadian(a);
		work[0][0] = FP1;
		work[0][1] = FixedMath.Tan(nRad);
		work[0][2] = 0;
		work[1][0] = 0;
		work[1][1] = FP1;
		work[1][2] = 0;
		product(work);
	}

	public void skewY(final int a){
		final int nRad = getRadian(a);
		work[0][0] = FP1;
		work[0][1] = 0;
		work[0][2] = 0;
		work[1][0] = FixedMath.Tan(nRad);
		work[1][1] = FP1;
		work[1][2] = 0;
		product(work);
	}

	/**
	 * Returns a, c, e, b, d, f through getPosition; needs a non-null matrix.
	 */
	public int[] toArray(){
		return new int[]{this.getPosition(fpMatrix[0][0]),
		this.getPosition(fpMatrix[0][1]),
		this.getPosition(fpMatrix[0][2]),
		this.getPosition(fpMatrix[1][0]),
		this.getPosition(fpMatrix[1][1]),
		this.getPosition(fpMatrix[1][2])
		};
	}


	/**
	 * Writes the mapped point into rates2[0] and rates2[1]; with no matrix the point is copied
	 * unchanged.
	 */
	public void transform(final int rateX, final int rateY, final int[] rates2) {
		if(fpMatrix==null) {
			rates2[0]=rateX;
			rates2[1]=rateY;
			return;
		}
		rates2[0] = FixedMath.Mul(fpMatrix[0][0],rateX) + FixedMath.Mul(fpMatrix[0][1],rateY) + fpMatrix[0][2];
		rates2[1] = FixedMath.Mul(fpMatrix[1][0],rateX) + FixedMath.Mul(fpMatrix[1][1],rateY) + fpMatrix[1][2];
	}

	public void translate(final int x,final int y){
		work[0][0] = FP1;
		work[0][1] = 0;
		work[0][2] = x;
		work[1][0] = 0;
		work[1][1] = FP1;
		work[1][2] = y;
		product(work);
	}

	/**
	 * Zeroes tArray and returns to identity, so the next operation copies into tArray again.
	 */
	public void unuse(){
		for(int i = 0; i<3;i++){
			for(int j = 0; j<3;j++){
				tArray[i][j] = 0;
			}
		}
		this.fpMatrix = null;
	}
}
