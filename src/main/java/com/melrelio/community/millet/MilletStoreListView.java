/*
 * Loads every millet store at creation, stores on each one its straight-line distance in meters
 * from the current location, and lists them in an order chosen by whichever of three tab buttons
 * holds focus. onResume sorts by distance and installs a new adapter and click listener, so the
 * list shows nearest-first whenever the screen returns. A focus change re-sorts the shared
 * milletList and rebuilds the adapter, and a row click opens MilletMapView with the tapped store's
 * name. The adapter, focus listener and click listener all read the same milletList, so its
 * current order decides which store a row index means.
 */
package com.melrelio.community.millet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrelio.R;
import com.melrelio.data.DataManager;
import com.melrelio.mashupmanager.MashupManager;
import com.melrelio.setting.SettingManager;
import com.melrelio.util.UnitConversions;
import com.melrelio.vo.MilletVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Millet Store Location List View Class
 */
public class MilletStoreListView extends Activity {

	private ListView listMilletStore;
	private DataManager dataManager;
	private Button nearbyBtn, sortByNameBtn, sortByAddressBtn;
	private Location currentLocation;
	private MashupManager mashupManager;
	private ArrayList<MilletVo> milletList;
	private ArrayList<MilletVo> selectMilletListAll;
	private SettingManager settingManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.millet_store_list_view);

		listMilletStore = (ListView) findViewById(R.id.listMilletStore);

		nearbyBtn = (Button) findViewById(R.id.nearbyBtn);
		sortByNameBtn = (Button) findViewById(R.id.sortByNameBtn);
		sortByAddressBtn = (Button) findViewById(R.id.sortByAddressBtn);

		dataManager = new DataManager(this);

		// Get all Millet Store Information
		selectMilletListAll = dataManager.selectMilletListAll();

		// Get the current location
		currentLocation = dataManager.getCurrentLocation();

		// One Location is reused for every store; only its coordinates change, and distanceTo
		// reads them at the moment of each call.
		Location location = new Location("");
		milletList = new ArrayList<MilletVo>();
		// milletList holds the same store objects as selectMilletListAll, so sorting it leaves the
		// full list's order untouched while the distances set here appear in both.
		for (MilletVo milletVo : selectMilletListAll) {
			location.setLatitude(milletVo.getLat());
			location.setLongitude(milletVo.getLon());
			milletVo.setDistance(currentLocation.distanceTo(location));
			milletList.add(milletVo);
		}

		// Button change listener for the nearby, Name / Address sort settings
		nearbyBtn.setOnFocusChangeListener(changeListener);
		sortByNameBtn.setOnFocusChangeListener(changeListener);
		sortByAddressBtn.setOnFocusChangeListener(changeListener);

		mashupManager = new MashupManager(this);
		settingManager = new SettingManager(this);
	}

	/**
	 * MilletListAdapter for the millet Store Information List
	 */
	class MilletListAdapter extends ArrayAdapter<MilletVo> {

		private LayoutInflater layoutInflater;
		private ArrayList<MilletVo> milletList;
		private int textViewResourceId;
		private ImageView milletArrowImg;

		/**
		 * The super constructor is given no list, so without this override ArrayAdapter would
		 * report zero rows.
		 */
		@Override
		public int getCount() {
			return milletList.size();
		}

		public MilletListAdapter(Context context, int textViewResourceId, ArrayList<MilletVo> milletList) {
			super(context, textViewResourceId);

			this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.textViewResourceId = textViewResourceId;
			this.milletList = milletList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MilletVo milleVo = milletList.get(position);

			// A new row is inflated on every call; convertView is not reused.
			View view = layoutInflater.inflate(textViewResourceId, null);
			TextView storeName = (TextView) view.findViewById(R.id.storeName);
			TextView storeDistance = (TextView) view.findViewById(R.id.storeDistance);

			storeName.setText(milleVo.getName());
			// Distance is stored in meters, so dividing by 1000 gives kilometers before
			// formatting; for example, 2500 m is passed as 2.5.
			storeDistance.setText(mashupManager.getDistanceByUnit(milleVo.getDistance() / 1000.0F));
			// Rows beyond 100 units replace the formatted text with a cap label; in metric, 150000
			// m becomes 150 km and shows "100 Km up", while imperial first converts kilometers to
			// miles with KM_TO_MI.
			if (SettingManager.IMPERIAL == settingManager.getUnit()) {
				if (UnitConversions.KM_TO_MI * (milleVo.getDistance() / 1000.0F) > 100) {
					storeDistance.setText("100 Mille up");
				}
			} else {
				if (100 < milleVo.getDistance() / 1000.0F) {
					storeDistance.setText("100 Km up");
				}
			}
			return view;
		}

	}

	// nearby, Name / Address sort listener
	View.OnFocusChangeListener changeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The buttons are checked by their own focus rather than by v, and if none holds focus
			// the method returns without sorting or rebuilding the list.
			if (nearbyBtn.hasFocus()) {
				nearbyBtn.setBackgroundResource(R.drawable.tab_3_s);
				sortByNameBtn.setBackgroundResource(R.drawable.tab_3_n);
				sortByAddressBtn.setBackgroundResource(R.drawable.tab_3_n);
				Collections.sort(milletList, nearbyComparator);
			} else if (sortByNameBtn.hasFocus()) {
				nearbyBtn.setBackgroundResource(R.drawable.tab_3_n);
				sortByNameBtn.setBackgroundResource(R.drawable.tab_3_s);
				sortByAddressBtn.setBackgroundResource(R.drawable.tab_3_n);
				Collections.sort(milletList, nameComparator);
			} else if (sortByAddressBtn.hasFocus()) {
				sortByNameBtn.setBackgroundResource(R.drawable.tab_3_n);
				nearbyBtn.setBackgroundResource(R.drawable.tab_3_n);
				sortByAddressBtn.setBackgroundResource(R.drawable.tab_3_s);
				Collections.sort(milletList, addressComparator);
			} else {
				return;
			}
			// A fresh adapter wraps the just-sorted list so the rows match the new order.
			final MilletListAdapter milletListAdapter = new MilletListAdapter(MilletStoreListView.this,
					R.layout.millet_store_row, milletList);
			milletListAdapter.notifyDataSetChanged();

			listMilletStore.setAdapter(milletListAdapter);

		}
	};

	/**
	 * Millet Store on onItemClick
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int index, long arg3) {
			Intent mapIntent = new Intent(MilletStoreListView.this, MilletMapView.class);
			// The index matches milletList because the adapter shows that list in its current
			// order; MilletMapView looks the store up again by this name.
			mapIntent.putExtra("name", milletList.get(index).getName());
			startActivity(mapIntent);

		}

	};

	public void onBack(View v) {
		finish();
	}

	Comparator<MilletVo> nearbyComparator = new Comparator<MilletVo>() {
		@Override
		public int compare(MilletVo lhs, MilletVo rhs) {
			// Sorts ascending by distance: a store at 300 m against one at 1200 m yields -1, so
			// the nearer store comes first.
			return lhs.getDistance() > rhs.getDistance() ? 1 : (lhs.getDistance() < rhs.getDistance() ? -1 : 0);
		}
	};
	Comparator<MilletVo> nameComparator = new Comparator<MilletVo>() {
		@Override
		public int compare(MilletVo lhs, MilletVo rhs) {
			// String.compareTo orders by character code, so uppercase names sort before lowercase
			// ones, e.g. "Zeta" before "alpha".
			return lhs.getName().compareTo(rhs.getName());
		}
	};
	Comparator<MilletVo> addressComparator = new Comparator<MilletVo>() {
		@Override
		public int compare(MilletVo lhs, MilletVo rhs) {
			return lhs.getAddress().compareTo(rhs.getAddress());
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// onResume follows onCreate, so milletList is already filled; sorting here resets the
		// order to nearest-first on every return to the screen.
		Collections.sort(milletList, nearbyComparator);
		MilletListAdapter milletListAdapter = new MilletListAdapter(MilletStoreListView.this, R.layout.millet_store_row,
				milletList);

		listMilletStore.setAdapter(milletListAdapter);

		listMilletStore.setOnItemClickListener(onItemClickListener);
	}
}
