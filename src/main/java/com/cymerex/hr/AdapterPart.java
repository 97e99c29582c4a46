/*
 * Lists the fixed parts from TypeApp.Part, each with an icon, and opens a part's paragraphs when
 * its row is tapped. The constructor builds one row per part, using the index both as the ID and
 * as the drawable suffix. It also registers the item click listener on the given ListView, and
 * getView only reads these rows.
 */
package com.cymerex.hr;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class AdapterPart extends BaseAdapter {
    private Activity Act;
    private int RowCount = 0;
    /**
     * Capacity for part rows; only the first TypeApp.Part.length slots are filled.
     */
    public Global.TRow[] Row = new Global.TRow[1000];

    public AdapterPart(Activity act, ListView list) {
        String number;
        try {
            for (int i = 0; i < TypeApp.Part.length; i++) {
                this.Row[i] = new Global.TRow();
                this.Row[i].ID = i;
                this.Row[i].Title = TypeApp.Part[i];
                String rawNumber = Integer.toString(i);
                // drawable names use a two-digit index: part_00, part_01, ...
                if (i <= 9) {
                    number = "0" + rawNumber;
                } else {
                    number = rawNumber;
                }
                // Example: index 3 looks up drawable part_03 and index 12 looks up part_12.
                // getIdentifier returns 0 when no such drawable exists, and getView then shows
                // R.drawable.ico instead.
                this.Row[i].ImageID = act.getResources().getIdentifier("part_" + number, "drawable", act.getApplicationInfo().packageName);
            }
            this.Act = act;
            this.RowCount = TypeApp.Part.length;
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Opens the tapped part's paragraphs by its index and title, then calls
                    // showAdmobThread on the Activity held in Global.Act.
                    Paragraph.ViewParagraph(AdapterPart.this.Act, AdapterPart.this.Row[position].ID, AdapterPart.this.Row[position].Title);
                    Global.Act.showAdmobThread();
                }
            });
        } catch (Exception e) {
            // A failure is recorded as Mes003 with the exception message.
            Setting.AddMessage(Message.Mes003, e.getMessage());
        }
    }

    public int getCount() {
        return this.RowCount;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Same holder pattern as the paragraph list: right alignment is applied only when a layout is
     * inflated, and recycled views reuse their stored WordView.
     */
    public View getView(int pos, View v, ViewGroup parent) {
        WordView holder;
        LayoutInflater in = this.Act.getLayoutInflater();
        if (v == null) {
            holder = new WordView();
            v = in.inflate(R.layout.box_part, null);
            holder.textName = (TextView) v.findViewById(R.id.textName);
            holder.imageView = (ImageView) v.findViewById(R.id.imageView);
            if (TypeApp.IsRight) {
                holder.textName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
            v.setTag(holder);
        } else {
            holder = (WordView) v.getTag();
        }
        if (this.Row[pos] != null) {
            holder.textName.setText(this.Row[pos].Title);
            if (this.Row[pos].ImageID != 0) {
                holder.imageView.setImageResource(this.Row[pos].ImageID);
            } else {
                holder.imageView.setImageResource(R.drawable.ico);
            }
        } else {
            holder.textName.setText("");
        }
        return v;
    }

    private class WordView {
        TextView textName;
        ImageView imageView;
    }
}
