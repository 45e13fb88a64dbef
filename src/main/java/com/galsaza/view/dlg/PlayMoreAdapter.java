/*
 * Adapter for the more-options popup that maps each item's group to one of three view types: a
 * header, a 24-pixel blank spacer or an action row. Action rows get a white background whose
 * corners are rounded by 24 pixels at the top, the bottom or both, depending on the group. A click
 * passes the item's type to the listener. setItems replaces the list without notifying the view,
 * so a notify call must follow when the list is already shown.
 */
package com.galsaza.view.dlg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsaza.audiocloud.R;
import com.galsaza.model.playviewmore.PlayMoreItem;

import config.ThemeColors;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the more-options popup, laid out by their group: the track header, spacers, and
 * action rows whose block is rounded at its ends.
 */
public class PlayMoreAdapter extends RecyclerView.Adapter<PlayMoreAdapter.Holder> {
    private static final int TOP = 0;
    private static final int SPACE = 1;
    private static final int ROW = 2;

    private final Context context;
    private List<PlayMoreItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public PlayMoreAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<PlayMoreItem> items) {
        // A null list becomes empty, so getItemCount never fails.
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        PlayMoreItem.EnumMoreGroup group = items.get(position).getGroup();
        if (group == PlayMoreItem.EnumMoreGroup.TYPE_TOP_ITEM) {
            return TOP;
        }
        // TYPE_SPILT and TYPE_BOTTOM both become spacers, and every other group, TYPE_NORMAL
        // included, is an action row.
        return group == PlayMoreItem.EnumMoreGroup.TYPE_SPILT || group == PlayMoreItem.EnumMoreGroup.TYPE_BOTTOM ? SPACE : ROW;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SPACE) {
            View space = new View(context);
            // The height is in raw pixels, not dp, so the gap looks smaller on denser screens.
            space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 24));
            return new Holder(space);
        }
        return new Holder(LayoutInflater.from(context).inflate(viewType == TOP ? R.layout.item_playmore_top : R.layout.item_playmore_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PlayMoreItem item = items.get(position);
        // Views missing from a layout come back null, so each one is checked; a holder without an
        // icon, such as a spacer, stops at the icon check.
        if (holder.title != null) {
            holder.title.setText(item.getTitle());
            holder.title.setTextColor(ThemeColors.textColor);
        }
        if (holder.subtitle != null) {
            holder.subtitle.setText(item.getSubtitle());
        }
        if (holder.icon == null) {
            return;
        }
        holder.icon.setImageResource(item.getIcon());
        // The sleep row's value shows the countdown, which the popup finds by this tag.
        holder.value.setTag(item.getType() == PlayMoreItem.EnumType.TYPE_SLEEP ? "getShutdownView" : null);
        // Cleared on every bind because holders are reused; otherwise a recycled sleep row's
        // countdown could appear on another row.
        holder.value.setText("");
        holder.itemView.setBackground(roundedBackground(item.getGroup()));
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item.getType());
            }
        });
    }

    private static GradientDrawable roundedBackground(PlayMoreItem.EnumMoreGroup group) {
        float r = 24;
        boolean top = group == PlayMoreItem.EnumMoreGroup.TYPE_ROUND_ALL || group == PlayMoreItem.EnumMoreGroup.TYPE_ROUND_TOP;
        boolean bottom = group == PlayMoreItem.EnumMoreGroup.TYPE_ROUND_ALL || group == PlayMoreItem.EnumMoreGroup.TYPE_ROUND_BOTTOM;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        // Radii come as x,y pairs clockwise from top-left, so the first four values round the top
        // corners and the last four the bottom ones; TYPE_ROUND_TOP gives 24,24,24,24,0,0,0,0.
        background.setCornerRadii(new float[]{top ? r : 0, top ? r : 0, top ? r : 0, top ? r : 0,
                bottom ? r : 0, bottom ? r : 0, bottom ? r : 0, bottom ? r : 0});
        return background;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final ImageView icon;
        final TextView value;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.vtitle);
            subtitle = itemView.findViewById(R.id.vsubtitle);
            icon = itemView.findViewById(R.id.vicon);
            value = itemView.findViewById(R.id.vvalue);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PlayMoreItem.EnumType type);
    }
}
