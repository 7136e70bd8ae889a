/*
 * Shows a paged list of messages, each with its question, phone, optional photo grid and reply,
 * plus a delete control for the author. addNannies appends a page and clearNannies empties the
 * list. getView fills a new or recycled row and hands deletion and photo clicks to small listener
 * classes that read this adapter's context and handler. The section methods report no headers and
 * no sections.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Nanny;
import com.galtelix.carwash.picpick.NoScrollGridView;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.PinnedSectionAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NannyAdapter extends BaseAdapter implements SectionIndexer, PinnedSectionAdapter {

    private List<Nanny> nannies = new ArrayList<Nanny>();

    private int sortMode = 0;

    private int pageSize = 1;

    /**
     * Package-visible, like handler, because NannyDeleteListener, DeleteConfirmListener and
     * PhotoClickListener read it.
     */
    Context context;
    private String currentDate;
    private double currentPosition;

    Handler handler;

    public NannyAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Appends rather than replaces, so pages add up until clearNannies is called.
     */
    public void addNannies(List<Nanny> shops) {
        this.nannies.addAll(shops);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.nannies.size();
    }

    @Override
    public Object getItem(int position) {
        return getNanny(position);
    }

    public Nanny getNanny(int position) {
        return this.nannies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        NannyViewHolder holder;
        // Only a fresh row is inflated and searched for its views; recycled rows get the holder
        // back from their tag.
        if (view == null) {
            holder = new NannyViewHolder(this);
            view = View.inflate(context, R.layout.adapter_nanny_item, null);
            holder.dateView = (TextView) view.findViewById(R.id.nanny_date);
            holder.deleteLayout = (LinearLayout) view.findViewById(R.id.nanny_delete_layout);
            holder.questionView = (TextView) view.findViewById(R.id.nanny_item_question);
            holder.timeView = (TextView) view.findViewById(R.id.nanny_question_time);
            holder.phoneView = (TextView) view.findViewById(R.id.nanny_phone);
            holder.replyLayout = (LinearLayout) view.findViewById(R.id.nanny_reply_layout);
            holder.replyView = (TextView) view.findViewById(R.id.nanny_reply);
            holder.replyTimeView = (TextView) view.findViewById(R.id.nanny_reply_time);
            holder.replyUserView = (TextView) view.findViewById(R.id.nanny_reply_by);
            holder.photoGrid = (NoScrollGridView) view.findViewById(R.id.nanny_photos);
            holder.contentLayout = (RelativeLayout) view.findViewById(R.id.nanny_item_content_layout);
            view.setTag(holder);
        } else {
            holder = (NannyViewHolder) view.getTag();
        }

        final Nanny nanny = nannies.get(position);
        // Delete is offered only when loggedIn is set and the logged-in member id equals the
        // message's member id.
        if (AppHelper.loggedIn) {
            if (AppHelper.loadUser().getMember_id().equals(nanny.getMember_id())) {
                holder.deleteLayout.setVisibility(View.VISIBLE);
                holder.deleteLayout.setOnClickListener(new NannyDeleteListener(this, nanny));
            } else {
                holder.deleteLayout.setVisibility(View.GONE);
            }
        } else {
            holder.deleteLayout.setVisibility(View.GONE);
        }

        String dateTime = nanny.getQuestion_time();
        String date = "";
        String time = "";
        // Splits the stamp at spaces: "D T" gives date D and time T. With no space, s[1] throws
        // after date is set, which leaves time empty. A null stamp leaves both empty.
        try {
            String[] s = dateTime.split(" ");
            date = s[0];
            time = s[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSectionForPosition(position);
        String photoStatus = nanny.getPhoto_status();
        // Reduces the status to two values: empty or "0" stays "0", and any other value becomes
        // "1".
        if (StringUtils.isEmpty(photoStatus) || "0".equals(photoStatus)) {
            photoStatus = "0";
        } else {
            photoStatus = "1";
        }
        String addrs = nanny.getPhoto_addrs();
        boolean invisible = StringUtils.isEmpty(addrs);
        if (invisible) {
            holder.photoGrid.setVisibility(View.GONE);
        }

        // photos with status "0" are shown only to their owner
        if ((!invisible && "0".equals(photoStatus) && AppHelper.loggedIn
                && AppHelper.loadUser().getMember_id().equals(nanny.getMember_id()))
                || (!invisible && !"0".equals(photoStatus))) {
            holder.photoGrid.setVisibility(View.VISIBLE);
            // The grid gets a new adapter on every bind, so a recycled row never shows the
            // previous message's photos.
            bindPhotos(holder, addrs);
        } else {
            holder.photoGrid.setVisibility(View.GONE);
        }

        this.currentDate = date;
        this.currentPosition = position;
        // The date view gets the whole stamp, while the time view gets only the part after the
        // space.
        holder.dateView.setText(dateTime);
        holder.questionView.setText(nanny.getQuestion_content());
        holder.timeView.setText(time);
        holder.phoneView.setText(nanny.getPhone());

        String replyTime = nanny.getReply_time();
        // A missing reply time means there is no reply. The placeholder text is shown and both
        // reply fields are cleared, since the row may be recycled.
        if (StringUtils.isEmpty(replyTime)) {
            holder.replyView.setText("暂无回复");
            holder.replyTimeView.setText("");
            holder.replyUserView.setText("");
        } else {
            holder.replyView.setText(nanny.getReply_content());
            try {
                String rTime = replyTime.split(" ")[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shows the full reply time stamp.
            holder.replyTimeView.setText(replyTime);
            holder.replyUserView.setText(nanny.getCrm_user());
        }

        return view;
    }

    /**
     * Splits addrs on commas: "a,b" gives two urls, and "a," gives only "a", because split drops
     * trailing empty strings. The grid adapter gets the split list. A separate ArrayList goes to
     * the click listener, which passes it on in an Intent.
     */
    private void bindPhotos(NannyViewHolder holder, String addrs) {
        final PhotoGridAdapter photoAdapter = new PhotoGridAdapter(context);
        final ArrayList<String> photos = new ArrayList<String>();
        if (addrs.contains(",")) {
            String[] urls = addrs.split(",");
            List<String> list = Arrays.asList(urls);
            photos.addAll(list);
            photoAdapter.setPhotoUrls(list);
        } else {
            photoAdapter.addPhotoUrl(addrs);
            photos.add(addrs);
        }
        holder.photoGrid.setAdapter(photoAdapter);
        holder.photoGrid.setOnItemClickListener(new PhotoClickListener(this, photos));
    }

    public void clearNannies() {
        this.nannies.clear();
        notifyDataSetChanged();
    }

    /**
     * No position is ever a section header.
     */
    @Override
    public boolean isSectionHeader(int position) {
        return false;
    }

    @Override
    public String getSectionTitle(int position) {
        return null;
    }

    @Override
    public Object[] getSections() {
        // Empty, so there are no sections to index.
        return new Object[0];
    }

    /**
     * Returns -1 for every section.
     */
    @Override
    public int getPositionForSection(int section) {
        String s = "";
        for (int i = 0; i < getCount(); i++) {
            s = nannies.get(i).getQuestion_time();
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Maps each position to the section with the same number.
        return position;
    }

}
