/*
 * Presents checkout choices as a flat RecyclerView list built from a tree of PaymentOption: region
 * rows, then the payment ways of the chosen region, then the delivery ways of the chosen payment,
 * each group headed by a label row. Every selection is written straight into the CheckoutRQ passed
 * to the constructor, and onBindViewHolder reads that request back to decide which radio is
 * checked. Tapping a region or payment clears the lower levels and calls rebuildRows, which picks
 * new defaults. Convenience-store delivery rows also show the cached store and ask
 * DeliveryStoreListener to pick one. Regions must be filled and the adapter attached before
 * rebuildRows runs, since it needs the Context.
 */
package com.brivetec.ec.cart;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.brivetec.store.R;
import com.brivetec.ec.api.request.CheckoutRQ;
import com.brivetec.ec.api.response.CollectListRP;
import com.brivetec.ec.api.response.Store711DataRP;
import com.brivetec.ec.binding.RadioItemBaseBinding;
import com.brivetec.ec.binding.TextButtonBaseBinding;

import java.util.ArrayList;
import java.util.List;

public final class PayAndDeliveryAdapter extends RecyclerView.Adapter {
  private Context context;
  /**
   * Flat display list rebuilt from regions by rebuildRows; listeners look rows up in it by adapter
   * position.
   */
  List<ListRow> rows;
  /**
   * Top-level region options; each child list holds payment options (kind 1), whose children hold
   * delivery options (kind 2). Not filled by this class, and rebuildRows does nothing while it is
   * empty.
   */
  List<PaymentOption> regions;

  private PaymentOption selectedRegion;
  private PaymentOption selectedPayment;

  /**
   * Last chosen stores, kept even while another delivery way is selected so they can be reapplied
   * when delivery switches back to code 3 or 91.
   */
  StoreData store711;
  StoreData storeCollect;
  private CheckoutRQ checkoutRequest;

  DeliveryStoreListener storeListener;
  DeliveryWayListener deliveryListener;

  public PayAndDeliveryAdapter(CheckoutRQ checkoutRQ) {
    this.rows = new ArrayList<>();
    this.regions = new ArrayList<>();
    this.checkoutRequest = checkoutRQ;
  }

  /**
   * Copies the store's id, name and address into the request only when the current delivery way is
   * 3, and a null store clears them to empty strings. The store is cached either way, and every
   * store row (viewType 2) is rebound to show the new name. getDeliveryWay() must not be null
   * here.
   */
  public void selectStore711(StoreData storeData) {
    if (checkoutRequest.getDeliveryWay().equals("3")) {
      checkoutRequest.setStoreID((storeData != null) ? storeData.id : "");
      checkoutRequest.setStoreName((storeData != null) ? storeData.name : "");
      checkoutRequest.setStoreAddress((storeData != null) ? storeData.address : "");
    }

    store711 = storeData;

    // 更新資料
    for (int i = 0; i < rows.size(); i++) {
      if (rows.get(i).viewType == 2) {
        notifyItemChanged(i);
      }
    }
  }

  /**
   * Same as selectStore711 for the collect store, keyed on delivery way 91.
   */
  public void selectStoreCollect(StoreData storeData) {
    if (checkoutRequest.getDeliveryWay().equals("91")) {
      checkoutRequest.setStoreID((storeData != null) ? storeData.id : "");
      checkoutRequest.setStoreName((storeData != null) ? storeData.name : "");
      checkoutRequest.setStoreAddress((storeData != null) ? storeData.address : "");
    }
    storeCollect = storeData;

    for (int i = 0; i < rows.size(); i++) {
      if (rows.get(i).viewType == 2) {
        notifyItemChanged(i);
      }
    }
  }

  /**
   * Records the region and sets the request country. IsOversea is N only for code TW, so a region
   * JP gives country JP and IsOversea Y. A null option clears just the country and leaves
   * selectedRegion unchanged.
   */
  final void selectRegion(PaymentOption option) {
    if (option != null) {
      selectedRegion = option;
      checkoutRequest.setCountry(selectedRegion.code);
      checkoutRequest.setIsOversea("TW".equals(selectedRegion.code) ? "N" : "Y");
      if (deliveryListener != null) {
        return;
      }
    } else {
      checkoutRequest.setCountry("");
    }
  }

  /**
   * Records the payment option and writes its code to the request; null clears only the request's
   * payment way.
   */
  final void selectPayment(PaymentOption option) {
    if (option != null) {
      selectedPayment = option;
      checkoutRequest.setPaymentWay(selectedPayment.code);
      if (deliveryListener != null) {
        return;
      }
    } else {
      checkoutRequest.setPaymentWay("");
    }
  }

  /**
   * Sets the delivery way first, so that reapplying a cached store passes the delivery-way check
   * inside selectStore711 or selectStoreCollect and copies the store into the request. With no
   * cached store, the request's store fields are cleared. Other codes leave the store fields as
   * they were, and the listener hears of every non-null change.
   */
  final void selectDelivery(PaymentOption option) {
    if (option != null) {
      checkoutRequest.setDeliveryWay(option.code);

      switch (option.code) {
        case "3":
          if (store711 != null) {
            selectStore711(store711);
          } else {
            checkoutRequest.setStoreID("");
            checkoutRequest.setStoreName("");
            checkoutRequest.setStoreAddress("");
          }

          break;

        case "91":
          if (storeCollect != null) {
            selectStoreCollect(storeCollect);
          } else {
            checkoutRequest.setStoreID("");
            checkoutRequest.setStoreName("");
            checkoutRequest.setStoreAddress("");
          }

          break;
      }
      if (deliveryListener != null) {
        deliveryListener.onDeliveryWayChanged(option.code);
      }
    } else {
      checkoutRequest.setDeliveryWay("");
    }
  }

  @Override
  public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // rebuildRows needs this Context for its label strings, so it can only run after attachment.
    context = recyclerView.getContext();
  }

  @Override
  public final int getItemViewType(int position) {
    return rows.get(position).viewType;
  }

  /**
   * Each group defaults to its first option while the request has no value yet. With an empty
   * country and regions [TW, JP], the first pass calls selectRegion(TW), which fills the country,
   * so JP can then only match by code and is not chosen. When the request already holds a value,
   * the matching option becomes the selection. The later loops read selectedRegion.children and
   * selectedPayment.children, so a region and a payment must be selected by the time each loop
   * starts.
   */
  final void rebuildRows() {
    // 資料未準備完成，不更新畫面
    if (regions.size() == 0) return;

    rows.clear();

    rows.add(new ListRow(context.getString(R.string.buyerRegion)));
    for (PaymentOption option : regions) {
      if (TextUtils.isEmpty(checkoutRequest.getCountry())) {
        selectRegion(option);
      } else if (option.code.equals(checkoutRequest.getCountry())) {
        selectedRegion = option;
      }
      rows.add(new ListRow(option));
    }

    rows.add(new ListRow(context.getString(R.string.payWay)));
    for (PaymentOption option : selectedRegion.children) {
      if (TextUtils.isEmpty(checkoutRequest.getPaymentWay())) {
        selectPayment(option);
      } else if (option.code.equals(checkoutRequest.getPaymentWay())) {
        selectedPayment = option;
      }
      rows.add(new ListRow(option));
    }

    rows.add(new ListRow(context.getString(R.string.deliveryWay)));
    for (PaymentOption option : selectedPayment.children) {
      if (TextUtils.isEmpty(checkoutRequest.getDeliveryWay())) {
        selectDelivery(option);
      } else if (option.code.equals(checkoutRequest.getDeliveryWay())) {
      }
      rows.add(new ListRow(option));
    }

    notifyDataSetChanged();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    // View types follow ListRow: 1 is a plain radio, 2 a convenience-store radio with a store
    // label, and anything else a section label.
    switch (viewType) {
      case 1:
        View radio = inflater.inflate(R.layout.item_pay_and_delivery_radio_button, parent, false);

        return new RadioHolder(radio);

      case 2:
        ViewDataBinding radioItemBaseBinding = DataBindingUtil.inflate(inflater, R.layout.item_pay_and_delivery_radio_button_convenience_store, parent, false);

        return new ConvenienceStoreHolder(radioItemBaseBinding);

      default:
        ViewDataBinding label = DataBindingUtil.inflate(inflater, R.layout.item_pay_and_delivery_label, parent, false);

        return new LabelHolder(label);
    }
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    ListRow row = rows.get(position);

    switch (getItemViewType(position)) {
      // Label rows carry only a title.
      case 0:
        ((LabelHolder) holder).binding.setTitle(row.title);
        break;

      case 1:
        RadioButton radioButton = (RadioButton) holder.itemView;
        radioButton.setText(row.option.label);
        // kind picks which request field the option is compared with: 0 country, 1 payment way, 2
        // delivery way.
        switch (row.option.kind) {
          case 0:
            radioButton.setChecked(row.option.code.equals(checkoutRequest.getCountry()));
            // A listener is attached only to unchecked radios, so only choosing a new option
            // reacts. The row is looked up at tap time through getAdapterPosition, so it matches
            // the current rows list.
            if (!radioButton.isChecked()) {
              radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean checked) {
                  // Changing region clears payment and delivery, so rebuildRows resets them to the
                  // first payment of the new region and the first delivery of that payment.
                  selectRegion(rows.get(holder.getAdapterPosition()).option);
                  selectPayment(null);
                  selectDelivery(null);
                  rebuildRows();
                }
              });
            }
            break;

          case 1:
            radioButton.setChecked(row.option.code.equals(checkoutRequest.getPaymentWay()));
            if (!radioButton.isChecked()) {
              radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean checked) {
                  // Changing payment resets only delivery before the rebuild, and the region stays
                  // as it was.
                  selectPayment(rows.get(holder.getAdapterPosition()).option);
                  selectDelivery(null);
                  rebuildRows();
                }
              });
            }
            break;

          case 2:
            radioButton.setChecked(row.option.code.equals(checkoutRequest.getDeliveryWay()));
            if (!radioButton.isChecked()) {
              radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean checked) {
                  // A delivery change keeps the same rows, so a full rebind is enough to move the
                  // check mark.
                  selectDelivery(rows.get(holder.getAdapterPosition()).option);
                  notifyDataSetChanged();
                }
              });
            }
            break;
        }
        break;

      case 2:
        RadioItemBaseBinding radioItemBaseBinding = ((ConvenienceStoreHolder) holder).binding;

        radioItemBaseBinding.setRadioText(row.option.label);
        radioItemBaseBinding.radioButton.setChecked(row.option.code.equals(checkoutRequest.getDeliveryWay()));

        // The code decides which cached store name is shown under the option; FM shows none.
        String code = rows.get(holder.getAdapterPosition()).option.code;
        switch (code) {
          case "3":
            radioItemBaseBinding.setLabel((store711 != null) ? store711.name : "");
            break;

          case "91":
            radioItemBaseBinding.setLabel((storeCollect != null) ? storeCollect.name : "");
            break;

          case "FM":
            break;
        }

        // Tapping the row selects its delivery way and then asks the listener to open a store
        // picker: 3 requests a 711 store, and 91 requests a collect store and passes the option
        // label.
        radioItemBaseBinding.setClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            selectDelivery(rows.get(holder.getAdapterPosition()).option);
            if (storeListener != null) {
              switch (rows.get(holder.getAdapterPosition()).option.code) {
                case "3":
                  storeListener.onStore711Requested();
                  break;

                case "91":
                  ListRow row = rows.get(holder.getAdapterPosition());
                  storeListener.onCollectStoreRequested(row.option.label);
                  break;

                case "FM":
                  break;
              }
            }
          }
        });

        if (!radioItemBaseBinding.radioButton.isChecked()) {
          radioItemBaseBinding.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean checked) {
              selectDelivery(rows.get(holder.getAdapterPosition()).option);
              notifyDataSetChanged();
            }
          });
        }

        break;
    }
  }

  @Override
  public final void onViewRecycled(RecyclerView.ViewHolder holder) {
    // Listeners are removed so a holder reused for another row does not fire its old listener when
    // the next bind sets its check state.
    if (holder instanceof RadioHolder) {
      ((RadioButton) holder.itemView).setOnCheckedChangeListener(null);
    } else if (holder instanceof ConvenienceStoreHolder) {
      ConvenienceStoreHolder convenienceStoreHolder = (ConvenienceStoreHolder) holder;
      convenienceStoreHolder.binding.setClickListener((View.OnClickListener) null);
      convenienceStoreHolder.binding.radioButton.setOnCheckedChangeListener(null);
    }
  }

  @Override
  public final int getItemCount() {
    return rows != null ? rows.size() : 0;
  }

  final class RadioHolder extends RecyclerView.ViewHolder {
     RadioHolder(View itemView) {
      super(itemView);
    }
  }

  final class ConvenienceStoreHolder extends RecyclerView.ViewHolder {
    RadioItemBaseBinding binding;

     ConvenienceStoreHolder(ViewDataBinding radioItemBaseBinding) {
      super(radioItemBaseBinding.getRoot());
      binding = (RadioItemBaseBinding) radioItemBaseBinding;
    }
  }

  final class LabelHolder extends RecyclerView.ViewHolder {
    TextButtonBaseBinding binding;

     LabelHolder(ViewDataBinding textButtonBaseBinding) {
      super(textButtonBaseBinding.getRoot());
      binding = (TextButtonBaseBinding) textButtonBaseBinding;
    }
  }

  /**
   * viewType 0 is a label, 1 a radio option, and 2 a delivery option (kind 2) with code 3, FM or
   * 91, which uses the store-row layout.
   */
  public final class ListRow {
    int viewType;
    String title;
    String tag = "";
    PaymentOption option;

     ListRow(String title) {
      this.viewType = 0;
      this.title = title;
    }

     ListRow(PaymentOption option) {
      this.viewType = 1;
      if (option.kind == 2 && ("3".equals(option.code) || "FM".equals(option.code) || "91".equals(option.code))) {
        this.viewType = 2;
      }

      this.option = option;
    }
  }

  /**
   * kind is the option's level in the tree: 0 region, 1 payment, 2 delivery. code is the value
   * written into the request.
   */
  final public class PaymentOption {
    int kind;
     String code;
     String label;
     List<PaymentOption> children;

     PaymentOption(int kind, String code, String label, List<PaymentOption> children) {
      this.kind = kind;
      this.code = code;
      this.label = label;
      this.children = children;
    }

    @Override
    public final boolean equals(Object paymentOption) {
      if (paymentOption == null
              || !getClass().getName().equals(paymentOption.getClass().getName())) {
        return false;
      }

      return code.equals(((PaymentOption) paymentOption).code) &&
              label.equals(((PaymentOption) paymentOption).label);
    }
  }

  public interface DeliveryWayListener {
    void onDeliveryWayChanged(String deliveryWayCode);
  }

  public interface DeliveryStoreListener {
    void onStore711Requested();
    void onCollectStoreRequested(String userChoice);
  }

  /**
   * Store chosen for a store delivery, tagged with the delivery code of its source: 3 for a 711
   * store response, 91 for a collect entry. The Parcel constructor reads the four strings in the
   * order writeToParcel writes them.
   */
  public static class StoreData implements Parcelable {
    String id;
    String name;
    String address;
    String deliveryWayCode;

    public StoreData(Store711DataRP store711DataRP) {
      this.id = store711DataRP.getStoreId();
      this.name = store711DataRP.getStoreName();
      this.address = store711DataRP.getStoreAddr();
      this.deliveryWayCode = "3";
    }

    public StoreData(CollectListRP.Collect collect) {
      this.id = collect.CollectID;
      this.name = collect.CollectName;
      this.address = collect.CollectAddr;
      this.deliveryWayCode = "91";
    }

    protected StoreData(Parcel in) {
      id = in.readString();
      name = in.readString();
      address = in.readString();
      deliveryWayCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(id);
      dest.writeString(name);
      dest.writeString(address);
      dest.writeString(deliveryWayCode);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<StoreData> CREATOR = new Creator<StoreData>() {
      @Override
      public StoreData createFromParcel(Parcel in) {
        return new StoreData(in);
      }

      @Override
      public StoreData[] newArray(int size) {
        return new StoreData[size];
      }
    };
  }
}
