/*
 * Binds login merchants to rows of item_login, each shown as its name with its number in
 * full-width parentheses, for example 便民超市（M100001）. The list is kept by reference, so its size is
 * read anew on each call. A click calls the listener with the row's position at that moment, which
 * the caller maps back into the same list.
 */
package com.dallavan.kafushua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.kafushua.Bean.LoginBean;
import com.dallavan.kafushua.R;

import java.util.List;

/**
 * The merchants of a phone, one row each; a click hands the row's position to the listener.
 */
public class LoginAdapter extends RecyclerView.Adapter<LoginAdapter.ViewHolder> {
    private final Context context;
    private final List<LoginBean.ResponseBean> list;
    /**
     * Set through setMItemClickListener; it must be set before any row is clicked.
     */
    private ItemClickListener mItemClickListener;

    public LoginAdapter(Context context, List<LoginBean.ResponseBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setMItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_login, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LoginBean.ResponseBean bean = list.get(position);
        holder.mMerchant.setText(bean.getMercName() + "（" + bean.getMercNum() + "）");
        // The position is read when the click happens, not when the row was bound, so a row that
        // has moved since reports where it is now.
        holder.itemView.setOnClickListener(v -> mItemClickListener.onLoginListItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ItemClickListener {
        void onLoginListItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mMerchant;

        ViewHolder(View itemView) {
            super(itemView);
            mMerchant = itemView.findViewById(R.id.tv_merchant);
        }
    }
}
