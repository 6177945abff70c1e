/*
 * Wraps a view without caching any children, so binding sets nothing and it only keeps the row's
 * place in the list.
 */
package com.calroza.jkyhds.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Placeholder row for items an adapter cannot show. It looks up no views; the adapters hide its
 * itemView.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
