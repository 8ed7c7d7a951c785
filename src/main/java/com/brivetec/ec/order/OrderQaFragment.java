/*
 * Shows an order's question-and-answer history. onActivityCreated reads the order from the
 * arguments, fills the header labels and posts an "OrderQAList" request, and the response's
 * OrderQaListListener fills the QaAdapter. The adapter shows each question with an answer card
 * that appears only when a reply exists, followed by one invisible trailing row. onViewClick
 * handles the fabAsk view by opening the question form with the same order object.
 */
package com.brivetec.ec.order;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.response.OrderDetailRP;
import com.brivetec.ec.api.response.OrderQAListRP;
import com.brivetec.ec.binding.OrderDataBaseBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.recycler.DividerDecoration;
import app.navigation.TransitionType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderQaFragment extends BaseFragment{

    QaAdapter adapter;
    OrderDataBaseBinding binding;

    /**
     * Kept after onActivityCreated so onViewClick can pass it on to the question screen.
     */
    private OrderDetailRP orderDetail;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_order_qa_history, container, false);
        DividerDecoration divider = new DividerDecoration(getResources(), R.dimen.unit19, RecyclerView.VERTICAL);
        divider.includeEdge = true;
        binding.qaList.addItemDecoration(divider);
        // Passing this compiles only because the base class is a View.OnClickListener.
        binding.fab.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached before the order check, so the list exists, empty, even when no
        // order was passed.
        adapter = new QaAdapter();
        binding.qaList.setAdapter(adapter);
        orderDetail = CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_OBJECT_ORDER_DETAIL_RP");
        // Without an order, no header is filled and no request is sent.
        if(orderDetail==null) return;
        binding.subscriberLabel.setText(orderDetail.DeliveryName);
        binding.orderIdLabel.setText(orderDetail.OrderID);

        try {
            // Dates show as year.month.day; a value that cannot be parsed is shown as received.
            binding.orderCalendarLabel
                    .setText((new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()))
                            .format(CommonUtils.parseDateTime(orderDetail.OrderDateTime)));
        } catch (ParseException e) {
            e.printStackTrace();
            binding.orderCalendarLabel.setText(orderDetail.OrderDateTime);
        }

        try {
            JSONObject req = new JSONObject();
            req.put("orderID", orderDetail.OrderID);

            // OrderQaListListener closes this progress indicator after either response outcome;
            // errors go to the base ApiErrorListener.
            mainActivity.showProgress();
            ApiUtils.getInstance().baseJsonRequest(this, "OrderQAList", req,
                    new OrderQaListListener(this),
                    new ApiUtils.ApiErrorListener(mainActivity, "OrderQAList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewClick(View view) {
        switch(view.getId()){
            case R.id.fabAsk:
                Bundle bundle = new Bundle();
                bundle.putParcelable("ARG_OBJECT_ORDER_DETAIL_RP", orderDetail);
                mainActivity.navigateTo(
                        OrderQuestionFragment.class, TransitionType.LeftRightSwitch, bundle);
                break;
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.orderQA);
    }

    public final class QaAdapter extends RecyclerView.Adapter
    {
        List<OrderQAListRP.OrderQA> orders;

        @Override
        public int getItemCount() {
            // One extra position follows the last question and is bound below as an invisible row;
            // for example, 3 questions give 4 positions, with position 3 invisible. Before the
            // response, orders is null and nothing is bound.
            if(orders!=null) return orders.size() + 1;
            else return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new QaViewHolder(inflater
                    .inflate(R.layout.item_order_qa_record, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            QaViewHolder qaHolder = (QaViewHolder) holder;
            // Times show on two lines, the date above the hour and minute, using the Taiwan
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd\nHH:mm", Locale.TAIWAN);


            if(orders.size()>position){
                // Made visible again because a recycled holder may have been the invisible
                // trailing row.
                qaHolder.itemView.setVisibility(View.VISIBLE);
                OrderQAListRP.OrderQA question = orders.get(position);
                // The subject is bolded and separated from the content by a line break before the
                // HTML is rendered.
                String qstr = "<b>" + question.QuestionSubject + "</b><br/>" + question.QuestionContent;
                qaHolder.questionView.setText(Html.fromHtml(qstr));
                try {
                    qaHolder.questionDateView.setText(sdf.format(CommonUtils.parseDateTime(question.CreatedDatetime)));
                } catch (ParseException e) {
                    e.printStackTrace();
                    qaHolder.questionDateView.setText(question.CreatedDatetime);
                }
                //是否有回覆顯示答案框不顯示
                if(TextUtils.isEmpty(question.AnswerContent) && TextUtils.isEmpty(question.ReplyDatetime)){
                    qaHolder.answerCard.setVisibility(View.GONE);
                    qaHolder.answerDateView.setVisibility(View.GONE);
                }else{
                    qaHolder.answerCard.setVisibility(View.VISIBLE);
                    qaHolder.answerDateView.setVisibility(View.VISIBLE);
                    qaHolder.answerView.setText(question.AnswerContent);
                    try {
                        qaHolder.answerDateView.setText(sdf.format(CommonUtils.parseDateTime(question.ReplyDatetime)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        qaHolder.answerDateView.setText(question.ReplyDatetime);
                    }
                }
            }else {
                // INVISIBLE hides the trailing row while keeping the space it takes up.
                qaHolder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        final class QaViewHolder extends RecyclerView.ViewHolder{
            private TextView questionView;
            private TextView questionDateView;
            private CardView answerCard;
            private TextView answerView;
            private TextView answerDateView;

            QaViewHolder(View itemView) {
                super(itemView);
                // The views are looked up once per holder and reused across binds.
                questionView = itemView.findViewById(R.id.tvQComment);
                questionDateView = itemView.findViewById(R.id.tvQDate);
                answerCard = itemView.findViewById(R.id.cardViewAnswer);
                answerView = itemView.findViewById(R.id.tvAComment);
                answerDateView = itemView.findViewById(R.id.tvADate);

            }
        }
    }
}
