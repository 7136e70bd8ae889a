/*
 * Toggles the selection of one grid image when its thumbnail is clicked. In single-select mode it
 * keeps at most one item selected and records that item's path in the adapter. In multi-select
 * mode it updates the check mark, count, map and list in place. It also enforces a limit that
 * counts paths already held in PicSelectionHolder.
 */
package com.galtelix.carwash.picpick;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.view.Toaster;

class ImageClickListener implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final int position;
    final ImageItem item;
    final ImageGridViewHolder holder;

    ImageClickListener(ImageGridAdapter adapter, int position, ImageItem item, ImageGridViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The key is re-read from the adapter's list at the position bound in getView, while item
        // is the object bound at that time.
        String key = adapter.items.get(position).imagePath;
        if (adapter.singleSelect) {
            // Clears every other item, so clicking a new item moves the single selection rather
            // than adding one.
            for (int i = 0; i < adapter.items.size(); i++) {
                if (i == position) {
                    item.isSelected = !item.isSelected;
                } else {
                    adapter.items.get(i).isSelected = false;
                }
            }
            if (item.isSelected) {
                adapter.selectedPath = key;
            } else {
                adapter.selectedPath = null;
            }
            // 点击后刷新全部,为了处理单选时上一个选中的项取消选中                
            adapter.notifyDataSetChanged();
        } else {
            //@formatter:off
            if(PicSelectionHolder.selectedNames.size() + adapter.selectedCount < adapter.maxCount ) {
                item.isSelected = !item.isSelected;
                if (item.isSelected) {
                    holder.checkMark.setImageResource(R.drawable.ic_image_item_selected);
                    holder.nameText.setBackgroundResource(R.drawable.bg_text_name);
                    adapter.selectedCount++;
                    if (adapter.listener != null) {
                        adapter.listener.onIndexSelected(adapter.selectedCount);
                    }
                    adapter.selectedMap.put(key, key);
                    adapter.selectedList.add(key);
                } else if (!item.isSelected) {
                    holder.checkMark.setImageResource(0xffffffff);
                    holder.nameText.setBackgroundColor(0x00000000);
                    adapter.selectedCount--;
                    if (adapter.listener != null) {
                        adapter.listener.onIndexSelected(adapter.selectedCount);
                    }
                    adapter.selectedMap.remove(key);
                    adapter.selectedList.remove(key);
                }
                
            } else if(PicSelectionHolder.selectedNames.size() + adapter.selectedCount >= adapter.maxCount ) {
                Toaster.show(BaseApplication.getInstance(), "最多上传" + adapter.maxCount + "张图", Toast.LENGTH_SHORT);
                if(item.isSelected) {
                    item.isSelected = !item.isSelected;
                    holder.checkMark.setImageResource(0xffffffff);
                    holder.nameText.setBackgroundColor(0x00000000);
                    adapter.selectedCount--;
                    if (adapter.listener != null) {
                        adapter.listener.onIndexSelected(adapter.selectedCount);
                    }
                    adapter.selectedMap.remove(key);
                    adapter.selectedList.remove(key);
                } else {
                    // A refused new selection posts a message with what 0 to the adapter's
                    // handler.
                    Message msg = Message.obtain(adapter.handler, 0);
                    msg.sendToTarget();
                }
            }
            //@formatter:on
        }
    }
}
