/*
 * Shows the same rows with the same click handling as MineFansAdapter. Only the binding step is
 * overridden, so each row shows the focus side of its UserFocus record.
 */
package co.telnofen.bxsdkdemo.ui.adapters;

import android.content.Context;

import co.telnofen.bxsdkdemo.ui.bean.UserFocus;

/**
 * 我的关注：与粉丝列表相同，只是每行显示被关注的人（focus 一方）
 */
public class MineFocusAdapter extends MineFansAdapter {

    public MineFocusAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        UserFocus data = datas.get(position);
        holder.bindData(data.getFocusUserId(), data.getFocusName(), data.getFocusAvatar());
    }
}
