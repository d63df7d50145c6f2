/*
 * Keeps three lists. services holds the storage's contacts, shown holds the filtered subset the
 * grid displays, and removed holds services tapped away in edit mode. init reloads services and
 * subtracts removed, and filter rebuilds shown from services. Every change to the search or to the
 * lists from a tap is followed by notifyDataSetChange. saveChanges writes the removed contacts
 * back with contact type 0 and forgets them, so a later init shows what the storage now holds.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsatec.mm.StringIds;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.brandservice.ui.base.GridAdapter;
import com.norsatec.mm.storage.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's brand-service contacts of one service type (0 for all). A search shows only the
 * names that hold the query; in edit mode a tap removes a service, and saveChanges stores that.
 */
public class BrandServiceAdapter extends GridAdapter {
    private final Context context;
    private final IndexAdapterCallback callback;
    private final int serviceType;
    private final List<Contact> services = new ArrayList<>();
    private final List<Contact> shown = new ArrayList<>();
    private final List<Contact> removed = new ArrayList<>();
    private boolean searching;
    private String query = "";
    private boolean editing;

    public BrandServiceAdapter(Context context, IndexAdapterCallback callback, int serviceType) {
        this.context = context;
        this.callback = callback;
        this.serviceType = serviceType;
    }

    public final void init() {
        services.clear();
        services.addAll(AccountManager.getAccountStorage().getContactStorage().getBizContacts(serviceType));
        // Removals that are not yet saved stay hidden after a reload.
        services.removeAll(removed);
        filter();
    }

    public final void setSearchState(boolean searching, String query) {
        this.searching = searching;
        this.query = query == null ? "" : query;
        filter();
        // Unlike init, a search change notifies the grid itself.
        notifyDataSetChange();
    }

    public final void setEditing(boolean editing) {
        this.editing = editing;
    }

    /** Services removed in edit mode stop being brand services of the account. */
    public final void saveChanges() {
        for (Contact contact : removed) {
            // Each removed contact gets type 0 before its update; the list is cleared only after
            // every update has been made.
            contact.field_contactType = 0;
            AccountManager.getAccountStorage().getContactStorage().update(contact.field_username, contact);
        }
        removed.clear();
    }

    /**
     * Clears the loaded lists but keeps removed, so unsaved removals survive until saveChanges.
     */
    public final void release() {
        services.clear();
        shown.clear();
    }

    private void filter() {
        shown.clear();
        for (Contact contact : services) {
            // Case-insensitive substring match; outside a search, and for an empty query, every
            // service is shown.
            if (!searching || contact.getDisplayName().toLowerCase().contains(query.toLowerCase())) {
                shown.add(contact);
            }
        }
    }

    @Override
    public final int getCount() {
        return shown.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final Contact contact = shown.get(position);
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The text depends on editing, so the grid must be redrawn after setEditing to show the
        // change, as BrandServiceGridPaper does.
        view.setText(editing ? context.getString(StringIds.brand_service_remove, contact.getDisplayName()) : contact.getDisplayName());
        // The listeners are set again on every call, because a recycled view would otherwise keep
        // acting on an earlier contact.
        view.setOnClickListener(v -> {
            if (editing) {
                // A tap in edit mode moves the contact from services to removed and filters again
                // at once; nothing is stored until saveChanges.
                removed.add(contact);
                services.remove(contact);
                filter();
                notifyDataSetChange();
            } else {
                callback.onServiceClick(contact);
            }
        });
        view.setOnLongClickListener(v -> callback.onServiceLongClick());
        return view;
    }
}
