/*
 * Binds CalendarRoute items to list_row views, reusing recycled rows through the RouteRowWrapper
 * stored as each view's tag. Thumbnails are cached per position in thumbImageArray, and an empty
 * slot starts an asynchronous SOAP download. imageViewPositions records which position each
 * ImageView last showed. A download that finishes late therefore draws only into a view that has
 * not been recycled for another row.
 */
package com.melrelio.mypage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.melrelio.R;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.soap.hike.route.HikeRouteHandlerAsync;
import com.melrelio.soap.hike.route.sResultSet;
import com.melrelio.util.DateUtil;
import com.melrelio.util.LocationUtil;
import com.melrelio.util.SoapUtil;
import com.melrelio.vo.CalendarRoute;
import com.melrelio.vo.RouteRowWrapper;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 경로 캘린더 어댑터
 */
public class CalendarRouteListAdapter extends ArrayAdapter<CalendarRoute> {

	ArrayList<CalendarRoute> items;
	private RouteRowWrapper wrapper = null;
	/**
	 * Holds one slot per item position, sized to the list length once in the constructor.
	 */
	private Bitmap[] thumbImageArray;
	private LayoutInflater layoutInflater;
	private LocationUtil util = new LocationUtil();
	// Position each thumbnail view currently shows
	private final Map<ImageView, Integer> imageViewPositions = new WeakHashMap<ImageView, Integer>();

	private MashupManager mashupManager;
	private String userId;
	private Context context;

	public CalendarRouteListAdapter(Context context, int textViewResourceId, ArrayList<CalendarRoute> objects) {

		super(context, textViewResourceId, objects);

		mashupManager = new MashupManager(context);
		// The user ID is read once here, and every row displays this same value.
		userId = mashupManager.getUserId();

		this.items = objects;
		this.context = context;

		int size = objects.size();
		thumbImageArray = new Bitmap[size];

		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated only when no recycled view is given; otherwise the wrapper kept in
		// the tag is reused.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.list_row, null);
			wrapper = new RouteRowWrapper(convertView);
			convertView.setTag(wrapper);
		} else {
			wrapper = (RouteRowWrapper) convertView.getTag();
		}

		// 경로 정보 셋팅
		CalendarRoute info = items.get(position);

		// <!-- MAIN - MyPage - Route List - 게시일 -->
		wrapper.gethRouteDateText().setText(util.getDateFourY(info.getSavedate()));

		// <!-- MAIN - MyPage - Route List - 경로명 -->
		/**
		 * 등록된 경로의 이름
		 */
		wrapper.gethRouteNameText().setText(info.getTitle());

		// <!-- MAIN - MyPage - Route List - 거리 -->
		/**
		 * 등록된 거리
		 */
		String strDistance = mashupManager.getDistanceByUnit(info.getDistance() / 1000f);
		// The stored distance is divided by 1000 before formatting, so 2500 becomes 2.5 when
		// passed to getDistanceByUnit.
		wrapper.gethRouteDistanceText().setText(strDistance);

		// 경로 썸네일 이미지 표시
		Bitmap bmpRouteThumbnail = getRouteThumbnail(position, info, wrapper.getMapthmbnailImg());
		// <!-- MAIN - MyPage - Route List - 경로 썸네일 이미지 -->
		/**
		 * 경로를 표시한 썸네일 이미지
		 */
		wrapper.getMapthmbnailImg().setImageBitmap(bmpRouteThumbnail);

		String routeShearedType = "Local"; // 로컬/쉐어 경로
		// A non-empty group ID marks the route as shared, and an empty one as local.
		if (info.getGroupid().length() > 0) {
			routeShearedType = "Sheared";
		}

		String routeIsGpsType = "Manual";
		// Any non-zero is_gps value counts as GPS.
		if (info.getIs_gps() != 0) {
			routeIsGpsType = "GPS"; // 경로 저장 형태
		}

		// An empty view count string is shown as "0", and the like count below follows the same
		// rule.
		String routeViewCount = "0";
		if (info.getViewCount().length() > 0) {
			routeViewCount = info.getViewCount(); // 경로 뷰 카운트
		}

		String routeLikeCount = "0";
		if (info.getLikeCount().length() > 0) {
			routeLikeCount = info.getLikeCount(); // 경로 라이크 카운트
		}

		wrapper.getRouteShearedType().setText(routeShearedType);
		wrapper.getRouteIsGpsType().setText(routeIsGpsType);
		wrapper.getRouteUserId().setText(userId);
		wrapper.getRouteElapsedTime().setText(DateUtil.getElapseTimeString(info.getElapsedtime()));
		wrapper.getRouteViewCount().setText(routeViewCount);
		wrapper.getRouteLikeCount().setText(routeLikeCount);

		return (convertView);
	}

	// 경로 썸네일 이미지 취득
	private Bitmap getRouteThumbnail(final int pos, CalendarRoute info, ImageView m) {

		// The position is recorded before any download starts, so the callback can check whether
		// this view still belongs to the row.
		imageViewPositions.put(m, pos);

		if (this.thumbImageArray[pos] == null) // 이미 다운로드한 이미지인지 확인
		{
			getAsyncRouteThumbnail(pos, info, m);
		}

		// Before the image arrives this returns null, and setImageBitmap(null) clears a stale
		// bitmap left in a recycled view.
		return thumbImageArray[pos];
	}

	// 경로 썸네일 이미지 서버로부터 다운로드
	private void getAsyncRouteThumbnail(final int pos, CalendarRoute info, final ImageView m) {

		// Instantiate a HikeRouteHandler
		final HikeRouteHandlerAsync hikeRouteHandlerAsync = new HikeRouteHandlerAsync();
		hikeRouteHandlerAsync.GetRouteThumbImage_V1(info.getRouteid()
				, SoapUtil.getTimeStamp()
				, SoapUtil.getCheckSum()
				, hikeRouteHandlerAsync.new GetRouteThumbImage_V1ResultHandler() {

			@Override
			protected void onResult(sResultSet result) {
				super.onResult(result);
				// On a failed result the slot stays null, so the next getView for this position
				// requests the image again.
				if (result.getIsSuccess()) {
					if (result.getRetValue() != null) {
						byte[] rowImageBase64 = SoapUtil.getVeiledServerBase64(result);
						Bitmap image = BitmapFactory.decodeByteArray(rowImageBase64, 0, rowImageBase64.length);
						thumbImageArray[pos] = image;
						// For example, if this view is recycled from position 3 to position 9
						// before the image for 3 arrives, the map holds 9. The bitmap is then
						// cached for position 3 but not drawn into this view.
						Integer currentPos = imageViewPositions.get(m);
						if (currentPos != null && currentPos == pos) {
							m.setImageBitmap(image);
						}
					} else {
						// 썸네일 이미지가 존재하지 않을 경우
						thumbImageArray[pos] = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
					}
				}
			}

			@Override
			protected void onError(Exception e) {
				// Errors go only to the superclass handler and leave the slot null.
				super.onError(e);
			}
		});
	}
}
