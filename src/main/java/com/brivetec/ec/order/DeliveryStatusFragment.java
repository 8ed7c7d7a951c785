/*
 * Shows the delivery progress of one order as a fixed three-row list: order received, shipped and
 * arrived. onCreateView builds the list view, then onActivityCreated reads the order detail from
 * the fragment arguments and only afterwards attaches DeliveryStatusAdapter, so row binding reads
 * orderDetail once it is set. Each row's icon depends on which of the shipping and arrival dates
 * are filled. Each shown date is parsed and reformatted to year-month-day, and the raw string is
 * shown when parsing fails.
 */
package com.brivetec.ec.order;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.response.OrderHistoryRP;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.recycler.DividerDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 訂購-配送狀態
 */

public class DeliveryStatusFragment extends BaseFragment {

	/**
	 * View
	 */
	RecyclerView deliveryList;

	/**
	 * 訂單資料
	 */
	OrderHistoryRP.OrderDetail orderDetail;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container) {
		// The layout's root is cast straight to RecyclerView, so frag_delivery_status must have a
		// RecyclerView as its root element.
		deliveryList = (RecyclerView) inflater.inflate(R.layout.frag_delivery_status, container, false);
		deliveryList.addItemDecoration(new DividerDecoration(getResources(), R.dimen.unit1, RecyclerView.VERTICAL));
		return deliveryList;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order detail arrives as a Parcelable under ARG_OBJECT_ORDER_DETAIL; the adapter
		// below reads its OrderDateTime, ShippingDate and ArrivalDate fields.
		orderDetail = CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_OBJECT_ORDER_DETAIL");
		deliveryList.setAdapter(new DeliveryStatusAdapter());
	}

	@Override
	public String getTitleText() {
		return getString(R.string.deliveryStatus);
	}

	@Override
	public void onViewClick(final View v) {

	}

	/**
	 * 配送狀態
	 */
	public final class DeliveryStatusAdapter extends RecyclerView.Adapter {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
			return new DeliveryStatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_status, parent, false));
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			DeliveryStatusViewHolder vh = (DeliveryStatusViewHolder) holder;
			// Keeps only the calendar day, dropping any time of day carried by the value
			// parseDateTime returns.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			// Position picks the stage: 0 is order received, 1 is shipped and 2 is arrival,
			// matching the fixed count of three.
			switch (position) {
				case 0:
					vh.statusImage.setImageResource(R.drawable.send_2_a);
					vh.titleView.setText(R.string.receiveOrder);
					try {
						vh.dateView.setText(sdf.format(CommonUtils.parseDateTime(orderDetail.OrderDateTime)));
					} catch (final ParseException e) {
						e.printStackTrace();
						// On a parse failure the unformatted order date string is shown instead,
						// so the row still carries a date.
						vh.dateView.setText(orderDetail.OrderDateTime);
					}
					break;
				case 1:
					// The shipped row's icon has three states: no shipping date, shipped but not
					// yet arrived, and both dates present.
					if (TextUtils.isEmpty(orderDetail.ShippingDate))
						vh.statusImage.setImageResource(R.drawable.send_1_b);
					else if (TextUtils.isEmpty(orderDetail.ArrivalDate))
						vh.statusImage.setImageResource(R.drawable.send_2_c);
					else
						vh.statusImage.setImageResource(R.drawable.send_2_b);
					vh.titleView.setText(R.string.shipped);
					// An empty shipping date leaves the date text untouched rather than parsing an
					// empty string.
					if (!TextUtils.isEmpty(orderDetail.ShippingDate)) {
						try {
							vh.dateView.setText(sdf.format(CommonUtils.parseDateTime(orderDetail.ShippingDate)));
						} catch (final ParseException e) {
							e.printStackTrace();
							vh.dateView.setText(orderDetail.ShippingDate);
						}
					}
					break;
				case 2:
					// The arrival row has two icon states, keyed only on whether ArrivalDate is
					// empty.
					if (TextUtils.isEmpty(orderDetail.ArrivalDate))
						vh.statusImage.setImageResource(R.drawable.send_1_c);
					else
						vh.statusImage.setImageResource(R.drawable.send_2_d);
					vh.titleView.setText(R.string.arrival);
					if (!TextUtils.isEmpty(orderDetail.ArrivalDate)) {
						try {
							vh.dateView.setText(sdf.format(CommonUtils.parseDateTime(orderDetail.ArrivalDate)));
						} catch (final ParseException e) {
							e.printStackTrace();
							vh.dateView.setText(orderDetail.ArrivalDate);
						}
					}
					break;
			}
		}

		@Override
		public int getItemCount() {
			// Always exactly three rows, whatever the order data; onBindViewHolder handles
			// positions 0 to 2.
			return 3;
		}
	}

	/**
	 * 配送狀態內容
	 */
	final class DeliveryStatusViewHolder extends RecyclerView.ViewHolder {
		private final ImageView statusImage;
		private final TextView titleView;
		private final TextView dateView;

		DeliveryStatusViewHolder(final View itemView) {
			super(itemView);
			statusImage = itemView.findViewById(R.id.ivStatus);
			titleView = itemView.findViewById(R.id.tvTitle);
			dateView = itemView.findViewById(R.id.tvDate);
		}
	}

}
