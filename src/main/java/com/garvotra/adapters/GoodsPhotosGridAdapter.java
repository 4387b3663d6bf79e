/*
 * Shows added goods photos, given as local file paths, as thumbnails in a grid. Each thumbnail's
 * delete button reports its row and position through the ListItemClickHelp callback. The caller
 * then calls deleteItem, which removes the path from the shared list and redraws the grid.
 */
package com.garvotra.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvotra.zexpress.R;

import java.util.List;

/**
 * 下单时添加的货物照片（本地文件路径），每张图片带删除按钮
 */
public class GoodsPhotosGridAdapter extends BaseAdapter {
	/**
	 * The caller's list, shared: deleteItem removes from it, and the caller's own adds show
	 * after notifyDataSetChanged.
	 */
	private List<String> imagePaths;
	private Context context;
	private ListItemClickHelp callback;

	public GoodsPhotosGridAdapter(List<String> imagePaths, Context context, ListItemClickHelp callback) {
		this.imagePaths = imagePaths;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_add_grid_view, null);
		}
		// The listener below captures this final copy and the position, because convertView is a
		// parameter reassigned above.
		final View rowView = convertView;
		// 缩小到1/4采样，避免缩略图占用过多内存
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Each side shrinks by four, so a 4000x3000 photo decodes to 1000x750, one sixteenth of
		// the pixels.
		options.inSampleSize = 4;
		((ImageView) convertView.findViewById(R.id.goodsImage)).setImageBitmap(
				BitmapFactory.decodeFile(imagePaths.get(position), options));
		// The listener is replaced on every bind, so a recycled row always reports its current
		// position rather than an old one.
		convertView.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The third argument is the position the caller deletes.
				callback.onClick(rowView, v, position, v.getId());
			}
		});
		return convertView;
	}

	/**
	 * 删除一张图片并刷新
	 */
	public void deleteItem(int position) {
		// Uses the int overload, so later paths move down one place. The redraw that follows
		// rebinds their listeners with the new positions.
		imagePaths.remove(position);
		notifyDataSetChanged();
	}
}
