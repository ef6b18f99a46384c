/*
 * Holds five FilterItemViewModel entries, each with a key, a label, an icon and a selected flag,
 * and shows them as checkable rows. A tap flips the flag in place and redraws, so the entries
 * themselves hold the selection that the caller reads.
 */
package com.bravavik.avivasaacente.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.bravavik.avivasaacente.R;
import com.bravavik.avivasaacente.model.FilterItemViewModel;

import java.util.ArrayList;

/**
 * The document type filter: a fixed list of checkable types. A tap toggles the type; the caller
 * reads the selection from model.
 */
public class FilterListAdapter extends BaseAdapter {

    Context context;
    /**
     * Public and filled by the constructor in display order. Taps change the entries but never
     * replace them.
     */
    public ArrayList<FilterItemViewModel> model = new ArrayList<>();

    public FilterListAdapter(Context context) {
        this.context = context;

        model.add(new FilterItemViewModel(".doc", "Word", R.drawable.icons_8_word, false));
        model.add(new FilterItemViewModel(".xls", "Excel", R.drawable.icons_8_xls, false));
        model.add(new FilterItemViewModel(".ppt", "PowerPoint", R.drawable.icons_8_ppt, false));
        model.add(new FilterItemViewModel(".pdf", "PDF", R.drawable.icons_8_pdf_2, false));
        // The 'other' key covers any type not in the four above. Every entry starts unselected.
        model.add(new FilterItemViewModel("other", "Diğer", R.drawable.icons_8_file, false));
    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public Object getItem(int position) {
        return model.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the list never changes length.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }

        final FilterItemViewModel item = model.get(position);

        CheckedTextView textView = row.findViewById(android.R.id.text1);
        textView.setText(item.getName());
        // Set on every bind so a reused row shows its own item's state.
        textView.setChecked(item.getSelected());
        // Puts the icon at the start and nothing on the other three sides.
        textView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.getSelected());
                // Redraws the list so the check mark follows the flipped flag.
                notifyDataSetChanged();
            }
        });

        return row;
    }
}
