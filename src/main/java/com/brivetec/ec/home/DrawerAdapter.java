/*
 * Feeds the navigation drawer list in two modes chosen by categoryStack. When the stack is empty,
 * the list shows the fixed menu from the drawerMenu array plus one social-icons row. When the
 * stack is not empty, it shows the child categories of the top stack entry. The category tree is
 * fetched at construction into categoryList, and the first menu row pushes a root entry onto the
 * stack; later taps push deeper categories, and each push is followed by notifyDataSetChanged.
 * Tapping a category with no children turns the stack into up to three category ids for a
 * product-list navigation, while the other menu rows open screens, a login prompt or an external
 * link.
 */
package com.brivetec.ec.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.store.MainActivity;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.general.LoginType;
import com.brivetec.ec.api.response.CategoryListRP;
import com.brivetec.ec.api.response.CategoryListRP.Category;
import com.brivetec.ec.binding.SocialIconsBaseBinding;
import com.brivetec.ec.binding.UserInfoBaseBinding;
import com.brivetec.ec.member.CouponFragment;
import com.brivetec.ec.member.MemberFragment;
import com.brivetec.ec.member.ReferenceFragment;
import com.brivetec.ec.order.OrderHistoryFragment;
import com.brivetec.ec.notify.NotificationCenterFragment;
import com.brivetec.ec.widget.ConfirmDialog;

import app.navigation.BackStackEntry;
import app.navigation.TransitionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public final class DrawerAdapter extends RecyclerView.Adapter {

    /**
     * The hosting activity, used for resources, requests, dialogs and navigation, and for the
     * drawer header views that getItemCount shows or hides.
     */
    MainActivity activity;

    /**
     * Stays null until a CategoryList request succeeds; menu action 0 checks it before it opens
     * the category levels.
     */
    CategoryListRP categoryList;

    /**
     * Built in the constructor; every row after the community row sits one position past its array
     * index.
     */
    List<MenuItem> menuItems;
    /**
     * Each entry is a category level whose SubCategory list is shown; an empty stack means the
     * plain menu is shown.
     */
    public Stack<Category> categoryStack;

    public DrawerAdapter(MainActivity activity) {
        this.activity = activity;

        categoryStack = new Stack<>();
        menuItems = new ArrayList<>();
        // Each label keeps its array index as its action, so eight labels give nine rows, and the
        // row at position 7 still carries action 6.
        for (int i = 0; i < activity.getResources().getStringArray(R.array.drawerMenu).length; i++) {
            // the community row sits before the seventh menu entry
            if(i == 6) {
                menuItems.add(new MenuItem());
            }
            menuItems.add(new MenuItem(activity.getResources().getStringArray(R.array.drawerMenu)[i], i));
        }

        // Starts the fetch at once so that categoryList can be filled before the first row is
        // tapped.
        loadCategories();
    }

    /**
     * A drawer row. ViewType 1 is a text row whose action picks the click branch in
     * onBindViewHolder, and viewType 2 is the community row, which has no title or action.
     */
    public class MenuItem {
        int viewType = 1;
        String title;
        int action;

        MenuItem(String label, int action) {
            this.title = label;
            this.action = action;
        }

        MenuItem() {
            viewType = 2;
        }
    }

    /**
     * This fetches the category tree into categoryList. A failed result or an error retries through a
     * dialog callback, so the retry loop ends only when a fetch succeeds or the user dismisses the
     * dialog.
     */
    void loadCategories() {

        ApiUtils.getInstance().baseEmptyBodyRequest(activity, "CategoryList", new Response.Listener<ApiResponse>() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.isZeroSuccess()) {
                            Gson gson = new Gson();
                            // Only a success assigns categoryList; a failure leaves the earlier
                            // value in place.
                            categoryList = gson.fromJson(response.getResult(), CategoryListRP.class);
                        } else {
                            activity.showResponseDialog(response.getAlert(), new ConfirmDialog.DialogCallback() {
                                @Override
                                public void onAction() {
                                    loadCategories();
                                }
                            });
                        }
                    }
                },

                new ApiUtils.ApiErrorListener(activity, "CategoryList", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadCategories();
                    }
                })
        );
    }

    @Override
    public int getItemCount() {
        // the activity's drawer header views depend on whether a category level is shown
        if(categoryStack.size() > 0) {
            activity.binding.userNameText.setVisibility(View.GONE);
            activity.binding.pointText.setVisibility(View.GONE);
            activity.binding.frameContainer.setVisibility(View.VISIBLE);
            // In category mode the row count is the child count of the deepest pushed category.
            return categoryStack.lastElement().SubCategory.size();
        } else {
            activity.binding.userNameText.setVisibility(View.VISIBLE);
            activity.binding.pointText.setVisibility(View.VISIBLE);
            activity.binding.frameContainer.setVisibility(View.GONE);
            return menuItems.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Category rows always use the text layout, and menu rows use their own viewType, which
        // the MenuItem constructors set to 1 or 2.
        if(categoryStack.size() > 0) {
            return 1;
        } else {
            return menuItems.get(position).viewType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder holder;
        // View types map to layouts as 0 header, 1 text, 2 community and 3 back; any other value
        // gets an empty placeholder view.
        switch (viewType) {
            case 0:
                holder = new HeaderHolder(DataBindingUtil.inflate(inflater, R.layout.drawer_header, parent, false));
                break;

            case 1:
                holder = new TextHolder(inflater.inflate(R.layout.drawer_text, parent, false));
                break;

            case 2:
                holder = new CommunityHolder(DataBindingUtil.inflate(inflater, R.layout.drawer_community, parent, false));
                break;

            case 3:
                holder = new BackHolder(inflater.inflate(R.layout.drawer_back, parent, false));
                break;

            default:
                holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                break;

            case 1:
                TextHolder textHolder = (TextHolder) holder;
                if(categoryStack.size() > 0) {
                    final Category category = categoryStack.lastElement().SubCategory.get(position);
                    textHolder.label.setText(category.CategoryTitle);
                    // The arrow marks categories that have children, which open a deeper level
                    // instead of a product list.
                    textHolder.nextArrow.setVisibility(category.SubCategory != null && category.SubCategory.size() > 0 ? View.VISIBLE : View.GONE);
                    textHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The category is looked up again at click time from the holder's
                            // current adapter position, because the position bound earlier can go
                            // stale after the list changes.
                            Category category = categoryStack.lastElement().SubCategory.get(holder.getAdapterPosition());
                            if (category.SubCategory != null && category.SubCategory.size() > 0) {
                                categoryStack.push(category);
                                notifyDataSetChanged();
                            } else {
                                String cat1 = "";
                                String cat2 = "";
                                String cat3 = "";
                                // the bottom stack entry is the root list, deeper entries give the parent category ids
                                Category[] stack = categoryStack.toArray(new Category[0]);
                                // For example, with the root and one category pushed, the stack
                                // holds 2 entries, so cat1 is the pushed category's id and cat2 is
                                // the tapped leaf's id. A stack deeper than 3 matches no case, and
                                // all three ids stay empty.
                                switch (stack.length) {
                                    case 3:
                                        cat3 = category.CategoryID;
                                        cat1 = stack[1].CategoryID;
                                        cat2 = stack[2].CategoryID;
                                        break;

                                    case 2:
                                        cat2 = category.CategoryID;
                                        cat1 = stack[1].CategoryID;
                                        break;

                                    case 1:
                                        cat1 = category.CategoryID;
                                        break;
                                }
                                // The ids are passed in level order, with empty strings for the
                                // levels that are not used.
                                activity.navigateByType("ProductList", "PP123", cat1, cat2, cat3);
                            }
                        }
                    });
                } else {
                    MenuItem menuItem = menuItems.get(position);
                    textHolder.label.setText(menuItem.title);
                    // Only the first row, which opens the category levels, gets the arrow.
                    textHolder.nextArrow.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    textHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The action is the drawerMenu array index, not the row position, so
                            // inserting the community row does not shift these cases.
                            switch (menuItems.get(holder.getAdapterPosition()).action) {
                                case 0:
                                    if (categoryList != null) {
                                        // The pushed root is built from the commodity-category
                                        // title and the fetched top-level list;
                                        // notifyDataSetChanged then switches getItemCount to
                                        // category mode.
                                        categoryStack.push(new Category(activity.getString(R.string.commodityCategory), categoryList.CategoryList));
                                        notifyDataSetChanged();
                                    } else {
                                        // If the tree is not loaded yet, the tap only starts
                                        // another fetch, and the user must tap again once it
                                        // arrives.
                                        loadCategories();
                                    }
                                    break;

                                case 1:
                                    // A signed-in user gets a back stack reset to a single
                                    // MemberFragment entry before navigating, so going back from
                                    // the target lands there. A guest gets the login dialog
                                    // instead.
                                    if (ApiUtils.getInstance().getServiceVerifyResponse(activity).getLoginType() != LoginType.Guest) {
                                        activity.getBackStack().clear();
                                        activity.getBackStack().push(new BackStackEntry(MemberFragment.class, TransitionType.None, new Bundle()));
                                        activity.navigateTo(OrderHistoryFragment.class, TransitionType.LeftRightSwitch);
                                    } else {
                                        activity.showLoginDialog(OrderHistoryFragment.class.getName());
                                    }

                                    break;

                                case 2:
                                    if (ApiUtils.getInstance().getServiceVerifyResponse(activity).getLoginType() != LoginType.Guest) {
                                        activity.getBackStack().clear();
                                        activity.getBackStack().push(new BackStackEntry(MemberFragment.class, TransitionType.None, new Bundle()));
                                        activity.navigateTo(CouponFragment.class, TransitionType.LeftRightSwitch);
                                    } else {
                                        activity.showLoginDialog(CouponFragment.class.getName());
                                    }
                                    break;

                                case 3:
                                    // The notification and catalog screens are opened for any
                                    // login type and keep the current back stack.
                                    activity.navigateTo(NotificationCenterFragment.class, TransitionType.LeftRightSwitch);
                                    break;

                                case 4:
                                    activity.navigateTo(CatalogFragment.class, TransitionType.LeftRightSwitch);
                                    break;

                                case 5:
                                    if (ApiUtils.getInstance().getServiceVerifyResponse(activity).getLoginType() != LoginType.Guest) {
                                        activity.getBackStack().clear();
                                        activity.getBackStack().push(new BackStackEntry(MemberFragment.class, TransitionType.None, new Bundle()));
                                        activity.navigateTo(ReferenceFragment.class, TransitionType.LeftRightSwitch);
                                    } else {
                                        activity.showLoginDialog(MemberFragment.class.getName());
                                    }
                                    break;

                                case 6:
                                    // Hands the link to whatever app handles ACTION_VIEW for it.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("https://line.me/R/ti/p/%40example01"));
                                    activity.startActivity(intent);
                                    break;
                            }
                        }
                    });
                }
                break;

            case 2:
                CommunityHolder communityHolder = (CommunityHolder)holder;
                // Each social icon opens a fixed web address through an ACTION_VIEW intent, and
                // the listeners are set again on every bind.
                communityHolder.binding.ivFb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://www.facebook.com/example.shop/"));
                        activity.startActivity(intent);
                    }
                });
                communityHolder.binding.ivIg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://www.instagram.com/example.shop/?hl=zh-tw"));
                        activity.startActivity(intent);
                    }
                });
                communityHolder.binding.ivLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://line.me/R/ti/p/@example02"));
                        activity.startActivity(intent);
                    }
                });
                communityHolder.binding.ivYoutube.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL"));
                        activity.startActivity(intent);
                    }
                });
                break;
        }
    }

    final class HeaderHolder extends RecyclerView.ViewHolder {

        UserInfoBaseBinding binding;

        HeaderHolder(UserInfoBaseBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    final class TextHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so each bind reuses these references instead of searching the
         * layout again.
         */
        TextView label;
        ImageView nextArrow;


        TextHolder(View itemView) {
            super(itemView);

            label = (TextView)itemView.findViewById(R.id.tvLabel);
            nextArrow = (ImageView)itemView.findViewById(R.id.ivNext);
        }
    }

    final class CommunityHolder extends RecyclerView.ViewHolder {

        SocialIconsBaseBinding binding;


        CommunityHolder(SocialIconsBaseBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    final class BackHolder extends RecyclerView.ViewHolder {

        TextView backText;


        BackHolder(View itemView) {
            super(itemView);

            backText = (TextView)itemView.findViewById(R.id.tvBack);
        }
    }
}
