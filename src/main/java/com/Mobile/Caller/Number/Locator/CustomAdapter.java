/*
 * Binds rows of rowlayout_recycleitem for a RecyclerView in one of two modes, chosen by
 * constructor. The list constructor supplies parallel lists of names and image resource ids and
 * also stores a map in a static field. The other constructor supplies one bitmap, name and network
 * for a single row. getItemCount and onBindViewHolder tell the modes apart by whether personNames
 * is null.
 */
package com.Mobile.Caller.Number.Locator;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
    /**
     * Static, so every instance shares it; each call to the list constructor replaces it with the
     * map passed in.
     */
    public static Map<String, List<String>> hashsearchmapget;
    Context context;
    ArrayList<String> personNames;
    ArrayList<Integer> personImages;
    List<String> values;
    String name, Network, AreaCode;
    Bitmap my_btmp;

    /**
     * personImages is read at the same positions as personNames, so it needs at least as many
     * entries.
     */
    public CustomAdapter(Context context, ArrayList<String> personNames, ArrayList<Integer> personImages, Map<String, List<String>> myhash) {
        this.context = context;
        this.personNames = personNames;
        this.personImages = personImages;
        CustomAdapter.hashsearchmapget = myhash;
    }

    /**
     * personNames stays null here, which puts the adapter in single-row mode.
     */
    public CustomAdapter(Context contex, Bitmap icon, String compname, String companyname, String areacode) {
        context = contex;
        my_btmp = icon;
        name = compname;
        Network = companyname;
        AreaCode = areacode;

    }

    /**
     * The row count comes from personNames, which only the first constructor sets. The second
     * constructor gives the one row it was made for.
     */
    @Override
    public int getItemCount() {
        return personNames == null ? 1 : personNames.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The list constructor's rows bind the name and image at their position. The second
        // constructor's single row binds its name, bitmap and network.
        if (personNames != null) {
            holder.name.setText(personNames.get(position));
            holder.image.setImageResource(personImages.get(position));
        } else {
            holder.name.setText(name);
            holder.image.setImageBitmap(my_btmp);
            holder.networkname.setText(Network);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowlayout_recycleitem, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, areaname, networkname;
        ImageView image;


        /**
         * Looks up the row's views once, so each bind reuses them instead of searching the layout
         * again.
         */
        public MyViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            networkname = (TextView) v.findViewById(R.id.network);
            image = (ImageView) v.findViewById(R.id.image);
            areaname = (TextView) v.findViewById(R.id.areaname);
        }
    }
}
