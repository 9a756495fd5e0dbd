/*
 * Plain mutable holder for a search list's activity, RecyclerView, adapter, items and flags;
 * TouchHandler reads its activity to collapse the search controller.
 */
package app.search.filter;

import androidx.recyclerview.widget.RecyclerView;

import app.listing2.ListingAdapter;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

public final class SearchViewState {
    public boolean active;
    public MainActivity activity;
    public boolean dirty;
    public ArrayList items;
    public boolean pending;
    public ListingAdapter provider;
    public RecyclerView recyclerView;
    public boolean selecting;
}
