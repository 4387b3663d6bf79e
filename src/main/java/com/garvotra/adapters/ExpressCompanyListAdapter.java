/*
 * Lists express companies with an icon and a name, and narrows the list to names containing typed
 * text. The adapter shows `list`, while `tempList` must hold the full set. filter empties `list`,
 * refills it from `tempList` and asks the list view to redraw. getView binds each row through a
 * cached ViewHolder and loads the icon from a fixed server prefix plus the company's picture path.
 */
package com.garvotra.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.garvotra.bean.mappers.ShipCompMapper;
import com.garvotra.zexpress.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressCompanyListAdapter extends BaseAdapter {
    private List<ShipCompMapper> list = new ArrayList<ShipCompMapper>();
    /**
     * The full set that filter copies from. It starts empty, so setTempList must be given every
     * company before filtering, or filtering leaves nothing to show.
     */
    private List<ShipCompMapper> tempList = new ArrayList<ShipCompMapper>();
    private Activity mainActivity;
    /**
     * One image loader for the adapter, built from the activity. It loads each icon and sets it on
     * the row's ImageView.
     */
    private BitmapUtils util;

    public ExpressCompanyListAdapter(List<ShipCompMapper> list,
                                     Activity mainActivity) {
        super();
        this.list = list;
        this.mainActivity = mainActivity;
        util = new BitmapUtils(getMainActivity());
    }

    public List<ShipCompMapper> getList() {
        return list;
    }

    public void setList(List<ShipCompMapper> list) {
        this.list = list;
    }

    public List<ShipCompMapper> getTempList() {
        return tempList;
    }

    public void setTempList(List<ShipCompMapper> tempList) {
        this.tempList = tempList;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Matching is a case-sensitive substring test with indexOf. For names Alpha, Beta and Gamma,
     * input "et" keeps only Beta and input "be" keeps none. A null input throws on length().
     */
    public void filter(String inputContent) {

        // list is cleared before the copy, so it must be a different object from tempList. If both
        // fields pointed to the same list, clearing it would also empty the source.
        list.clear();
        Log.d("TestAdapter","ExpressCompanyAdapter tempList length is"+tempList.size());
        if (inputContent.length()==0) {

            list.addAll(tempList);
        } else {
            for (ShipCompMapper shipComp : tempList) {
                if (shipComp.getShipName().indexOf(inputContent) != -1) {
                    list.add(shipComp);
                }

            }
        }
        // Makes the list view call getCount and getView again with the new contents.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder=null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getMainActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_express_company, null);
            holder = new ViewHolder();
            holder.expressCompanyIcon = (ImageView) convertView
                    .findViewById(R.id.expressCompanyIcon);
            holder.expressCompanyName = (TextView) convertView
                    .findViewById(R.id.expressCompanyName);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // isEmpty covers both null and "", so companies without a picture skip the image load
        // and get an empty icon, as the row may be recycled.
        if(!TextUtils.isEmpty(list.get(position).getPicUrl()))
        {
            util.display(holder.expressCompanyIcon, "http://203.0.113.10/" + list.get(position).getPicUrl());
        }
        else
        {
            holder.expressCompanyIcon.setImageDrawable(null);
        }

        holder.expressCompanyName.setText(list.get(position).getShipName());

        return convertView;
    }

    static class ViewHolder {
        ImageView expressCompanyIcon;
        TextView expressCompanyName;

    }

}
