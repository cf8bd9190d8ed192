package com.melrelio.map;

import com.melrelio.vo.AABS;
import com.melrelio.vo.GCell;

import java.util.ArrayList;

/**
 * Grid of lat/long cells with an edge of 2^depth degrees. Indices skip zero: positive n spans
 * ((n-1)*deg, n*deg] and negative n spans [n*deg, (n+1)*deg). At depth 0, x=3 is 2..3 and x=-3 is
 * -3..-2.
 */
public class ZMGeometry {
	final static int CELL_DEPTH_COUNT = 16;
	final static int CELL_MAX_DEPTH = 7;
	final static int CELL_MIN_DEPTH = -8;
	final static double SCREEN_DIVISION = 2;							///<화면에 2등분의 셀로 의미있는 정보 만들기 위해
	/**
	 * The index is depth+8, so depth -8 is 1/256 degree and depth 7 is 128 degrees.
	 */
	static double	depth[] = {0.00390625 , 0.0078125 , 0.015625 , 0.03125 , 0.0625 , 0.125 , 0.25 , 0.5 , 
							   1.0 , 2.0 , 4.0 , 8.0 , 16.0 , 32.0 , 64.0 , 128.0 };		         ///< 미리 계산으로 처리 Depth degree생성

	
	/**
	 * Depth를 이용해서 Degree 추출하기
	 * @param d Depth
	 * @return degreee 얻어진 Degree
	 */
	private static double degreeFromDepth(int d){
		// An out-of-range depth yields 0, and callers that divide by it get infinite or NaN
		// results.
		double degree=0;

		if(d>=CELL_MIN_DEPTH && d<=CELL_MAX_DEPTH)
			degree = depth[d+8];

		return degree;
	}

	/**
	 * 경도 보정하기
	 * @param degree 자유로운 경도
	 * @return 보정된 경도
	 */
	static double EastingRegulate(double degree){
		// Wraps by whole turns into [-180, 180]; e.g. 370 becomes 10.
		while (degree < -180) 
			degree += 360;
		while (degree > 180) 
			degree -= 360;
		return degree;
	}

	/**
	 * 위도 보정하기
	 * @param degree 자유로운 위도
	 * @return 보정된 위도
	 */
	static double NorthingRegulate(double degree){
		// Latitude is clamped, not wrapped.
		if (degree > 90) 
			degree = (double) 90;
		else if (degree < -90) 
			degree = (double) -90;
		return degree;
	}
	/**
	 * 정상처리인가?
	 * @param cell Grid Cell
	 * @return 정상 유무
	 */
	public static boolean IsValidGCell(GCell cell){
		if(cell.getD()<CELL_MIN_DEPTH || cell.getD()>CELL_MAX_DEPTH){
			assert(cell.getD()<CELL_MIN_DEPTH || cell.getD()>CELL_MAX_DEPTH);
			return false;
		}else{
			if(cell.getX()==0){
				assert(cell.getX()!=0);
				return false;
			}
			else if(cell.getY()==0){
				assert(cell.getY()!=0);
				return false;
			}
			else{
				double degree = degreeFromDepth(cell.getD());
				// The ceiling keeps the partial edge cell; at depth 7 cx is 2 and cy is 1.
				int cx = (int)Math.ceil(180/degree);
				int cy = (int)Math.ceil(90/degree);

				if(Math.abs(cell.getX())>cx || Math.abs(cell.getY())>cy)
					return false;			
			}
		}		
		return true;
	}
	/**
	 * GridCell 반환하기
	 * @param cell Grid Cell
	 * @return GridCell의 Bounding Box
	 */
	public static AABS AABSFromID(GCell cell){

		// Invalid cells return this all-zero box.
		AABS ob = new AABS(0,0,0,0);
		if(IsValidGCell(cell)){
			int sx,ex,sy,ey;

			if(cell.getX()>0){
				sx = cell.getX()-1;
				ex = cell.getX();
			}else{ 
				sx = cell.getX();
				ex = cell.getX()+1;
			}
			if(cell.getY()>0){ 
				sy = cell.getY()-1;
				ey = cell.getY();
			}else{
				sy = cell.getY();
				ey = cell.getY()+1;
			}
			double degree = degreeFromDepth(cell.getD());

			ob.setMinX(sx*degree);
			ob.setMaxX(ex*degree);
			ob.setMinY(sy*degree);
			ob.setMaxY(ey*degree);

			// Edge cells can reach past the world; depth 7 x=2 is 128..256 and is clamped to 180.
			if (ob.getMinX() < -180) ob.setMinX(-180);
			if (ob.getMaxX() > 180) ob.setMaxX(180);
			if (ob.getMinY() < -90) ob.setMinY(-90);
			if (ob.getMaxY() > 90) ob.setMaxY(90);
		}

		return ob;
	}
	/**
	 * 경도로 부터  GridCell 반환하기
	 * @param depth Depth
	 * @param TopLong 경도
	 * @param TopLat 위도
	 * @return GridCell
	 */
	public static GCell GCellFromPoint(int depth,double TopLong,double TopLat){
		int cx,cy;

		double degree = degreeFromDepth(depth);
		// Non-positive values round down to land in the negative cell; e.g. -2.5 at depth 0 is
		// cell -3.
		if(TopLong>0)
			cx = (int)(Math.ceil(TopLong/degree));
		else
			cx = (int)(Math.floor(TopLong/degree));

		if(TopLat>0)
			cy = (int)(Math.ceil(TopLat/degree));
		else
			cy = (int)(Math.floor(TopLat/degree));

		// Zero is never a valid index, so it is pushed to -1.
		if(cx == 0) cx=-1;
		if(cy == 0) cy=-1;
		GCell gCell = new GCell(depth,cx,cy);

		return gCell;
	}
	/**
	 * 해당 Depth에서 경도 방향 반쪽(0~180도)의 셀 개수 반환
	 * @param depth Depth
	 * @return 셀 개수, 잘못된 Depth면 0
	 */
	static int CellHalfCountX(int depth)
	{
		int maxx=0;
		if(depth < CELL_MIN_DEPTH || depth > CELL_MAX_DEPTH) return 0;

		double degree = degreeFromDepth(depth);
		maxx = (int)Math.ceil(180/degree);

		return maxx;
	}
	/**
	 * 영역의 긴 변이 SCREEN_DIVISION개 미만의 셀로 덮이는 가장 작은 Depth 반환
	 * @param TopLong 시작 경도
	 * @param TopLat 위쪽 위도
	 * @param BtmLong 끝 경도
	 * @param BtmLat 아래쪽 위도
	 * @return Depth
	 */
	static int BestDepth(double TopLong,double TopLat,double BtmLong,double BtmLat)
	{
		int d = CELL_MIN_DEPTH;
		double degree;
		double base;

		TopLong = EastingRegulate(TopLong);
		BtmLong = EastingRegulate(BtmLong);
		double nlat = NorthingRegulate(TopLat);
		double slat = NorthingRegulate(BtmLat);

		double dw,dh;
		dh = nlat - slat;
		dw = BtmLong - TopLong;

		// Left east of right means the area crosses 180; e.g. 170 to -170 gives a width of 20.
		if(TopLong>BtmLong)
			dw += 360;
		if(dw>dh)
			base = dw;
		else
			base = dh;

		// 조건에 맞는 Depth가 없으면 CELL_MAX_DEPTH 사용
		for(d=CELL_MIN_DEPTH;d<CELL_MAX_DEPTH;d++){
			degree = degreeFromDepth(d);
			// Degrees grow with depth, so this stops at the finest fitting depth; a width of 20
			// stops at 16 degrees, depth 4.
			if((base/degree)<SCREEN_DIVISION) break;
		}

		return d;
	}
	/**
	 * 한 단계 아래 Depth의 하위 셀 목록 반환
	 * @param gCell 상위 셀
	 * @return 유효한 하위 셀 목록
	 */
	public static ArrayList<GCell> get_child(GCell gCell){
		ArrayList<GCell> result = new ArrayList<GCell>();
		if(gCell.getD()==CELL_MIN_DEPTH) return result;

		int deltax,deltay;
		// One level down halves the edge, so index n becomes 2n and its neighbour toward zero;
		// e.g. x=3 gives 6 and 5.
		if(gCell.getX() < 0)
			deltax = 1;
		else
			deltax = -1;

		if(gCell.getY() < 0)
			deltay = 1;
		else
			deltay = -1;

		GCell tempGCell = new GCell(0,0,0);
		tempGCell.setX(gCell.getX()*2);
		tempGCell.setY(gCell.getY()*2);
		tempGCell.setD(gCell.getD()-1);

		// Children outside the grid are dropped; depth 7 x=2 gives 4 and 3 at depth 6, where the
		// limit is 3.
		if(IsValidGCell(tempGCell)) result.add(tempGCell);

		tempGCell = new GCell(0,0,0);
		tempGCell.setX((gCell.getX()*2)+deltax);
		tempGCell.setY(gCell.getY()*2);
		tempGCell.setD(gCell.getD()-1);
		if(IsValidGCell(tempGCell)) result.add(tempGCell);

		tempGCell = new GCell(0,0,0);
		tempGCell.setX(gCell.getX()*2);
		tempGCell.setY((gCell.getY()*2)+deltay);
		tempGCell.setD(gCell.getD()-1);
		if(IsValidGCell(tempGCell)) result.add(tempGCell);

		tempGCell = new GCell(0,0,0);
		tempGCell.setX((gCell.getX()*2)+deltax);
		tempGCell.setY((gCell.getY()*2)+deltay);
		tempGCell.setD(gCell.getD()-1);
		if(IsValidGCell(tempGCell)) result.add(tempGCell);

		return result;
	}
	/**
	 * 영역을 덮는 셀 목록 반환
	 * 180도 경선을 넘는 영역은 반대편 음수 셀로 이어서 처리
	 * @param left 왼쪽 경도
	 * @param top 위쪽 위도
	 * @param right 오른쪽 경도
	 * @param bottom 아래쪽 위도
	 * @return 셀 목록
	 */
	public static ArrayList<GCell> BestCellList(double left,double top,double right,double bottom){
		ArrayList<GCell> cells = new ArrayList<GCell>();

		left = EastingRegulate(left);
		right = EastingRegulate(right);
		top = NorthingRegulate(top);
		bottom = NorthingRegulate(bottom);

		int d = BestDepth(left,top,right,bottom);
		GCell topGCell = GCellFromPoint(d,left,top);
		GCell botGCell = GCellFromPoint(d,right,bottom);

		int maxx = CellHalfCountX(d);
		int cx=0;	
		int ix,iy;

		cx = botGCell.getX()-topGCell.getX();
		// Crossing 180 adds the full ring of columns, and ti above maxx maps to -maxx upward. At
		// depth 4 (maxx 12), 170 to -170 yields columns 11, 12, -12, -11.
		if(topGCell.getX()>botGCell.getX())
			cx = (maxx*2)+cx+1;

		for(int ti=topGCell.getX();ti<=topGCell.getX()+cx;ti++){
			if(ti<=maxx)
				ix = ti;
			else
				ix = (ti-1)-(maxx*2);
			if(ix==0) continue;

			// Rows run from the bottom cell up, so a top below the bottom gives no rows.
			for(int tj=botGCell.getY();tj<=topGCell.getY();tj++){
				iy = tj;
				if(iy==0) continue;

				GCell tempGCell = new GCell(d,ix,iy);
				cells.add(tempGCell);
			}
		}
		return cells;
	}
}
