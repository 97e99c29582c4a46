/*
 * Loads paragraph rows for a ListView from the database, joined with favourites, and keeps only
 * those whose decrypted title or description contains a search string. It renders them with
 * per-row favourite, share, image and link buttons. The constructor fills the Row array once, and
 * RowCount marks how many leading slots are valid. getView and the click listeners index that same
 * array by position, which each button carries as its view tag. Sharing and enlarging images first
 * try a bundled resource named image_<ID>, then fall back to bitmaps in Global.BitmapField matched
 * by the row ID as a string.
 */
package com.cymerex.hr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbDialogImage;
import com.dalvevex.arbstandard.ArbFile;

import java.io.ByteArrayOutputStream;

public class AdapterParagraph extends BaseAdapter {
    private Activity Act;
    private ListView listView;
    /**
     * Number of valid leading entries in Row; it stays 0 if loading fails, so the list is then
     * empty.
     */
    public int RowCount = 0;
    /**
     * Filled from index 0 by the constructor; slots at or beyond RowCount are not shown.
     */
    public Global.TRow[] Row = new Global.TRow[100000];

    public AdapterParagraph(Activity act, String where, ListView list, String search, boolean isOrder) {
        this.listView = list;
        try {
            // The left join keeps rows without a favourite entry, and COALESCE turns their missing
            // fav.ID into 0, so FavID is nonzero exactly for favourites.
            String sql = "select data.ID, data.Number, Title, Description, IsImage, COALESCE(fav.ID, 0) as FavID from data "
                    + " left join fav on data.ID = fav.ID "
                    + " where (1 = 1) ";
            // where is inserted as raw SQL after " and "; an empty string adds no filter, and (1 =
            // 1) lets the clause start valid either way.
            if (!where.equals("")) {
                sql += " and " + where;
            }
            // With isOrder, rows are sorted by Ord first, and Number descending only breaks ties;
            // otherwise they are sorted by Number descending alone.
            if (isOrder) {
                sql += " order by Ord, Number DESC";
            } else {
                sql += " order by Number DESC";
            }
            Cursor cur = Global.con.con.rawQuery(sql, null);
            cur.moveToFirst();
            // c is the index of the last kept row; it starts at -1 so that the first increment
            // lands on 0.
            int c = -1;
            while (!cur.isAfterLast()) {
                c++;
                this.Row[c] = new Global.TRow();
                this.Row[c].ID = cur.getInt(cur.getColumnIndex("ID"));
                this.Row[c].Number = cur.getInt(cur.getColumnIndex("Number"));
                this.Row[c].Title = Global.decrypt(cur.getString(cur.getColumnIndex("Title")));
                this.Row[c].Description = Global.decrypt(cur.getString(cur.getColumnIndex("Description")));
                this.Row[c].IsFav = cur.getInt(cur.getColumnIndex("FavID")) != 0;
                this.Row[c].IsImage = cur.getInt(cur.getColumnIndex("IsImage")) != 0;
                // Title and Description are stored encrypted, so the search word is matched, without
                // case, against the decrypted texts; a row without it is overwritten by the next.
                if (!(this.Row[c].Title + "\n" + this.Row[c].Description).toLowerCase().contains(search.toLowerCase())) {
                    c--;
                }
                cur.moveToNext();
            }
            cur.close();
            this.Act = act;
            // Example: with three rows where only the second lacks the search word, c goes 0, 1,
            // back to 0, then 1 for the third, so RowCount is 2. An empty search string is
            // contained in every text, so all rows are kept.
            this.RowCount = c + 1;
        } catch (Exception e) {
            // Any failure is recorded as Mes003 with the exception message; RowCount is assigned
            // last in the try block, so it stays 0.
            Setting.AddMessage(Message.Mes003, e.getMessage());
        }
    }

    public int getCount() {
        return this.RowCount;
    }

    /**
     * Returns the position itself; the click handlers look rows up in Row directly.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the holder pattern: a recycled view keeps its WordView in its tag. View lookups, font
     * size and right alignment are therefore applied only when a row layout is first inflated.
     */
    public View getView(int pos, View v, ViewGroup parent) {
        WordView holder;
        LayoutInflater in = this.Act.getLayoutInflater();
        if (v == null) {
            holder = new WordView();
            v = in.inflate(R.layout.box_paragraph, null);
            holder.textTitle = (TextView) v.findViewById(R.id.textTitle);
            holder.textDescription = (TextView) v.findViewById(R.id.textDescription);
            holder.textDescription.setTextSize(Setting.AddSizeFont + Setting.SizeFont);
            holder.layoutDescription = (LinearLayout) v.findViewById(R.id.layoutDescription);
            holder.imageView = (ImageView) v.findViewById(R.id.imageView);
            holder.imageFAV = (ImageView) v.findViewById(R.id.imageFAV);
            holder.imageShare = (ImageView) v.findViewById(R.id.imageShare);
            holder.imageMore = (ImageView) v.findViewById(R.id.imageMore);
            // The link button is hidden for every row when TypeApp.IsUrl is false, so more_click
            // can only be triggered when it is true.
            if (!TypeApp.IsUrl) {
                holder.imageMore.setVisibility(View.GONE);
            }
            if (TypeApp.IsRight) {
                holder.textTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                holder.textDescription.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
            v.setTag(holder);
        } else {
            holder = (WordView) v.getTag();
        }
        if (this.Row[pos] != null) {
            holder.textTitle.setText(this.Row[pos].Title);
            holder.textDescription.setText(this.Row[pos].Description);
            // Favourites get a fixed tinted background and a black title; other rows get a white
            // background.
            if (this.Row[pos].IsFav) {
                holder.layoutDescription.setBackgroundColor(-1967108);
                holder.textTitle.setTextColor(Color.BLACK);
            } else {
                holder.layoutDescription.setBackgroundColor(Color.WHITE);
            }
            // Each button stores its row position as its tag, so a shared listener class can find
            // the row on click.
            holder.imageShare.setTag(pos);
            holder.imageFAV.setTag(pos);
            // The image view is shown only when the row has an image and Setting.IsImage is on.
            // Global.GetURLImage receives the view, the row ID and this adapter.
            if (!this.Row[pos].IsImage || !Setting.IsImage) {
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setTag(pos);
                holder.imageView.setOnClickListener(new image_click());
                Global.GetURLImage(holder.imageView, this.Row[pos].ID, this);
            }
            holder.imageFAV.setTag(pos);
            holder.imageFAV.setOnClickListener(new fav_click());
            holder.imageShare.setTag(pos);
            holder.imageShare.setOnClickListener(new share_click());
            holder.imageMore.setTag(pos);
            holder.imageMore.setOnClickListener(new more_click());
        } else {
            holder.textTitle.setText("");
            holder.textDescription.setText("");
            holder.imageView.setVisibility(View.GONE);
        }
        return v;
    }

    private class WordView {
        TextView textTitle;
        TextView textDescription;
        ImageView imageView;
        ImageView imageFAV;
        ImageView imageShare;
        ImageView imageMore;
        LinearLayout layoutDescription;
    }

    /**
     * Picks what to share by content. An image row with an empty description shares the picture.
     * Another image row shares its text plus the link when TypeApp.IsUrl is true. Anything else
     * shares plain text. A negative tag does nothing, and any exception is recorded as Mes013.
     */
    public class share_click implements View.OnClickListener {
        public void onClick(View v) {
            try {
                int pos = (Integer) v.getTag();
                if (pos >= 0) {
                    if (AdapterParagraph.this.Row[pos].IsImage && "".equals(AdapterParagraph.this.Row[pos].Description)) {
                        AdapterParagraph.this.shareImage(pos);
                    } else if (AdapterParagraph.this.Row[pos].IsImage && TypeApp.IsUrl) {
                        AdapterParagraph.this.shareText(pos, true);
                    } else {
                        AdapterParagraph.this.shareText(pos, false);
                    }
                }
            } catch (Exception e) {
                Setting.AddMessage(Message.Mes013, e.getMessage());
            }
        }
    }

    /**
     * Opens the row's web page, built from TypeApp.TableName and the row ID, through the Activity
     * in Global.Act; failures are recorded as Mes014.
     */
    public class more_click implements View.OnClickListener {
        public void onClick(View v) {
            try {
                int pos = (Integer) v.getTag();
                if (pos >= 0) {
                    String url = "http://www.publisher.example/?tb=" + TypeApp.TableName + "&id=" + Integer.toString(AdapterParagraph.this.Row[pos].ID);
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    Global.Act.startActivity(myIntent);
                }
            } catch (Exception e) {
                Setting.AddMessage(Message.Mes014, e.getMessage());
            }
        }
    }

    /**
     * The text is the description alone, or the title, a blank line and the description when the
     * title is non-empty. For example, title A and description B give A, a blank line, then B.
     * With showMore, a fixed label and the row's page URL follow after another blank line.
     */
    public void shareText(int pos, boolean showMore) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        String text = this.Row[pos].Description;
        if (!this.Row[pos].Title.equals("")) {
            text = this.Row[pos].Title + "\n" + "\n" + text;
        }
        if (showMore) {
            String url = "http://www.publisher.example/?tb=" + TypeApp.TableName + "&id=" + Integer.toString(this.Row[pos].ID);
            text += "\n" + "\n" + "المزيد" + "\n" + url;
        }
        share.putExtra(Intent.EXTRA_TEXT, text);
        Global.Act.startActivity(Intent.createChooser(share, "Share Text"));
    }

    /**
     * A nonzero ArbFile.getRawID result for image_<ID> is decoded as a resource and shared.
     * Otherwise the first BitmapField entry whose Guid equals the row ID decides the outcome: it
     * is shared if Enable is set; if not, nothing is shared and the search stops.
     */
    public void shareImage(int pos) {
        int imageID = ArbFile.getRawID(this.Act, "image_" + Integer.toString(this.Row[pos].ID));
        if (imageID != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(Global.Act.getResources(), imageID);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, getImageUri(Global.Act, bitmap));
            Global.Act.startActivity(Intent.createChooser(share, "Share Image"));
            return;
        }
        for (int i = 0; i < Global.BitmapField.length; i++) {
            if (Global.BitmapField[i] != null) {
                String Guid = Integer.toString(this.Row[pos].ID);
                if (Global.BitmapField[i].Guid.equals(Guid)) {
                    if (Global.BitmapField[i].Enable) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpeg");
                        share.putExtra(Intent.EXTRA_STREAM, getImageUri(Global.Act, Global.BitmapField[i].Bmp));
                        Global.Act.startActivity(Intent.createChooser(share, "Share Image"));
                        return;
                    }
                    return;
                }
            }
        }
    }

    /**
     * The bitmap reaches other apps by being inserted into the MediaStore image collection with
     * the title "Title". The returned content path is parsed into the Uri that is put into
     * EXTRA_STREAM.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Enlarges the row image in an ArbDialogImage and prefers the bundled resource. Unlike
     * shareImage, a matching BitmapField entry that is not enabled is skipped and the scan goes
     * on. Errors are recorded as Mes017.
     */
    public class image_click implements View.OnClickListener {
        public void onClick(View v) {
            try {
                int pos = (Integer) v.getTag();
                if (pos >= 0) {
                    if (AdapterParagraph.this.Row[pos].IsImage) {
                        int imageID = ArbFile.getRawID(AdapterParagraph.this.Act, "image_" + Integer.toString(AdapterParagraph.this.Row[pos].ID));
                        if (imageID != 0) {
                            ArbDialogImage di = new ArbDialogImage();
                            di.Execute(AdapterParagraph.this.Act, imageID);
                        } else {
                            for (int i = 0; i < Global.BitmapField.length; i++) {
                                if (Global.BitmapField[i] != null) {
                                    String Guid = Integer.toString(AdapterParagraph.this.Row[pos].ID);
                                    if (Global.BitmapField[i].Guid.equals(Guid) && Global.BitmapField[i].Enable) {
                                        ArbDialogImage di = new ArbDialogImage();
                                        di.Execute(AdapterParagraph.this.Act, Global.BitmapField[i].Bmp);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Setting.AddMessage(Message.Mes017, e.getMessage());
            }
        }
    }

    /**
     * Toggles the favourite. Global.SetFAV is called with the row ID, and the in-memory flag is
     * flipped to match without a new query. invalidateViews then redraws the visible rows so the
     * background colour updates.
     */
    public class fav_click implements View.OnClickListener {
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            if (pos >= 0) {
                Global.SetFAV(AdapterParagraph.this.Row[pos].ID);
                AdapterParagraph.this.Row[pos].IsFav = !AdapterParagraph.this.Row[pos].IsFav;
                AdapterParagraph.this.listView.invalidateViews();
            }
        }
    }
}
