/*
 * Binds the category list on the start screen: each row shows the name and preview image at that
 * index of FirstPage's parallel static lists. Tapping a row stores the category name in
 * FirstPage.currentItemSelected, empties MainActivity.imageUrl and starts MainActivity, which uses
 * that name as its database path.
 */
package com.pririnex.viki.wall_n;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.FirstMyHolder>
{
    Context ct;
    ArrayList<Data> al;

    MyAdapter(Context ct,ArrayList al)
    {
        this.ct=ct;
        this.al=al;
    }

    @NonNull
    @Override
    public FirstMyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(ct).inflate(R.layout.first_page_list_layout,parent,false);
        return new FirstMyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FirstMyHolder holder, final int position)
    {
        // names and imageUrl share indexes, so position gives the matching name and preview URL.
        holder.tv1.setText(FirstPage.names.get(position));
        // Loads straight into the ImageView, so Glide drops the row's earlier request when it is
        // rebound; ALL caches both the downloaded data and the cropped result.
        Glide.with(ct).load(FirstPage.imageUrl.get(position)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.loading).into(holder.iv);

        holder.ll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Must be set before startActivity, since MainActivity.onCreate reads it to build
                // its query.
                FirstPage.currentItemSelected=FirstPage.names.get(position);
                Intent intent = new Intent(ct,MainActivity.class);
                // Cleared here, so that no earlier category's images stay in this static list.
                MainActivity.imageUrl.clear();
                ct.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount()
    {
        // Taken from names, which always has the same length as imageUrl because both are filled
        // in the same loop.
        return FirstPage.names.size();
    }

    public static class FirstMyHolder extends RecyclerView.ViewHolder
    {
        TextView tv1;
        ImageView iv;
        RelativeLayout ll;


        public FirstMyHolder(View view)
        {
            super(view);
            tv1 =   view.findViewById(R.id.textname);
            iv = view.findViewById(R.id.imageexample);
            ll=view.findViewById(R.id.firstRelativeLayout);

        }
    }

}
