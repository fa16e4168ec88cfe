/*
 * Shows titled sections of game videos. Each outer row binds a two-column grid of that section's
 * items. Tapping a grid cell starts PlayVideoActivity with the video URL, the cover, and the
 * tapped view's on-screen position and size as extras.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.basesdk.data.response.colleage.ResourceItem;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.ui.video.PlayVideoActivity;

import java.util.List;

public class GamesCommonAdapter extends CommonAdapter<ResourceItem> {

	public GamesCommonAdapter(Context context, List<ResourceItem> datas) {
		super(context, R.layout.item_act_game, datas);
	}

	@Override
	protected void convert(ViewHolder holder, final ResourceItem resourceItem, int position) {
		holder.setText(R.id.tv_indicator, resourceItem.title);
		RecyclerView recyclerView = holder.getView(R.id.rv);
		// A new grid layout manager and inner adapter are created on every bind, built over the
		// section's own item list.
		recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
		InnerAdapter innerAdapter = new InnerAdapter(mContext, resourceItem.items);
		recyclerView.setAdapter(innerAdapter);

		innerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// The click position indexes resourceItem.items, which is the same list the inner
				// adapter displays.
				ResourceItem.Item item = resourceItem.items.get(position);
				String video_url = item.video_url;
				Intent intent = new Intent(mContext, PlayVideoActivity.class);
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				int width = view.getWidth();
				int height = view.getHeight();
				// The x extra is offset a quarter of the view's width from its left edge. For a
				// view at x = 100 that is 400 pixels wide, it is 200. The y extra is the top edge
				// unchanged.
				int x = location[0] + width / 4;
				int y = location[1];
				intent.putExtra("it_img_width", width);
				intent.putExtra("it_img_height", height);

				intent.putExtra("it_x", x);
				intent.putExtra("it_y", y);
				intent.putExtra("it_video_play_url", video_url);
				intent.putExtra("it_video_cover", item.cover);
				mContext.startActivity(intent);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
	}

	public static class InnerAdapter extends CommonAdapter<ResourceItem.Item> {
		public InnerAdapter(Context context, List<ResourceItem.Item> datas) {
			super(context, R.layout.item_act_game_inner, datas);
		}

		@Override
		protected void convert(ViewHolder holder, ResourceItem.Item item, int position) {
			holder.setText(R.id.tv_name, item.title);
			holder.setImageUrl(R.id.cover_img, item.cover);
		}
	}
}
