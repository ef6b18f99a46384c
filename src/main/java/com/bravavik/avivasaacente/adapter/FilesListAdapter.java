/*
 * Binds document rows into the shared category layout. The label is the name, or the title when
 * the name is null, and the icon comes from iconFor. Subclasses such as CategoryListAdapter
 * override iconFor to change only the icon. A tap hands the row's model to listener.
 */
package com.bravavik.avivasaacente.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavik.avivasaacente.R;
import com.bravavik.avivasaacente.model.ServiceReturnModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the document list: folders, files and people. The icon follows the row's kind and, for
 * files, the extension. Taps go to listener.
 */
public class FilesListAdapter extends ServiceReturnModelAdapter {

    /**
     * Public and not set by the constructor, so it must be assigned before any row is tapped.
     */
    public CategorySelect listener;

    public FilesListAdapter(Context context, ArrayList<ServiceReturnModel> models) {
        super(context, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.list_item_category, parent, false);
        }

        final ServiceReturnModel model = models.get(position);

        ImageView imageView = row.findViewById(R.id.imageView);
        TextView textViewTitle = row.findViewById(R.id.textViewTitle);

        // The name wins whenever it is non-null, even if it is empty.
        textViewTitle.setText(model.getName() != null ? model.getName() : model.getTitle());
        imageView.setImageResource(iconFor(model));

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.selected(model);
            }
        });

        return row;
    }

    /**
     * A person, a folder, or a file by the lowercased extension of its server relative url.
     */
    int iconFor(ServiceReturnModel model) {
        // Checked first, so a row with a user id gets the person icon whatever its content type.
        if (model.getUserId() != null) {
            return R.drawable.fbaadmin;
        }
        if ("Folder".equals(model.getContentType())) {
            return R.drawable.icons_8_folder;
        }

        String url = model.getFileServerRelativeUrl();
        // A null url, or one with no dot anywhere, gets the generic file icon.
        if (url == null || url.lastIndexOf(".") < 0) {
            return R.drawable.icons_8_file;
        }

        // Takes the text from the last dot onward. For example, '/Docs/Plan.Final.PDF' gives
        // '.PDF', which is lowercased to '.pdf' and gets the PDF icon. A dot in a folder name, as
        // in '/v1.2/readme', gives '.2/readme' and the default icon. Locale.ENGLISH makes the
        // lowercasing independent of the device locale.
        String ext = url.substring(url.lastIndexOf(".")).toLowerCase(Locale.ENGLISH);
        switch (ext) {
            case ".pdf":
                return R.drawable.icons_8_pdf_2;
            case ".doc":
            case ".docx":
                return R.drawable.icons_8_word;
            case ".xls":
            case ".xlsx":
                return R.drawable.icons_8_xls;
            case ".ppt":
            case ".pptx":
                return R.drawable.icons_8_ppt;
            default:
                return R.drawable.icons_8_file;
        }
    }
}
