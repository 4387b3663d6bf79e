/*
 * Shows invited users with a round photo, a name, an invite count and the invite time. getView
 * inflates item_invite_person only for new rows and keeps the widgets in a ViewHolder tag. It then
 * loads the photo through BitmapUtils from a fixed server prefix plus the stored path, falling
 * back to the launcher icon. No click callbacks are attached.
 */
package com.garvotra.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.garvotra.bean.mappers.ExpressMyInviteMapper;
import com.garvotra.widgets.CircleImageView;
import com.garvotra.zexpress.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class InviteFriendsListAdapter extends BaseAdapter {

	private Activity mainActivity;
	private List<ExpressMyInviteMapper> friendsList = new ArrayList<ExpressMyInviteMapper>();
	private BitmapUtils utils;

	public InviteFriendsListAdapter(List<ExpressMyInviteMapper> friendsList,
			Activity mainActivity) {
		super();
		this.friendsList = friendsList;
		// Must run before the BitmapUtils line, which reads the activity through getMainActivity.
		this.setMainActivity(mainActivity);
		utils = new BitmapUtils(getMainActivity());
	}

	public Activity getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public int getCount() {
		return friendsList.size();
	}

	@Override
	public Object getItem(int position) {
		return friendsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getMainActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_invite_person, null);
			holder = new ViewHolder();

			holder.invitePersonImage = (CircleImageView) convertView
					.findViewById(R.id.invitePersonImage);

			holder.invitePersonName = (TextView) convertView
					.findViewById(R.id.invitePersonName);

			holder.invitePresonNum = (TextView) convertView
					.findViewById(R.id.invitePresonNum);

			holder.lastTime = (TextView) convertView
					.findViewById(R.id.lastTime);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The photo path is relative to the fixed server prefix. A null or empty path skips
		// loading and puts back the layout's default picture, as the row may be recycled.
		if(!TextUtils.isEmpty(friendsList.get(position).getPhoto()))
		{
			utils.display(holder.invitePersonImage, "http://203.0.113.10/"+friendsList.get(position).getPhoto());
		}
		else
		{
			holder.invitePersonImage.setImageResource(R.drawable.ic_launcher);
		}
		
		holder.invitePersonName.setText(friendsList.get(position).getUserName());
		// Concatenating with a string turns the count into text, so setText does not treat the int
		// as a resource id. A count of 3 shows as 3.
		holder.invitePresonNum.setText(""+friendsList.get(position).getInviteCount());
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		// Uses the same year/month/day hour:minute pattern as the order lists.
		holder.lastTime.setText(df.format(friendsList.get(position).getInviteTime()));
			
		return convertView;
	}

	static class ViewHolder {

		CircleImageView invitePersonImage;
		TextView invitePersonName,invitePresonNum,lastTime;
		
		
		
		

	}

}
