/*
 * Binds the wallpaper list of one category: each row shows a "Set Wallpaper" label and the image
 * at that position of the static MainActivity.imageUrl, and tapping the row applies that image
 * through FirstPage.setWallpaper. Binding and the row count read that static list directly, so
 * MainActivity fills it before setting this adapter on its RecyclerView. Each holder looks up the
 * three views once, and binding reuses them.
 */
package com.pririnex.viki.wall_n;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;

public class Adapter extends RecyclerView.Adapter<Adapter.MyHolder>
{
    Context ct;
    ArrayList<Data> al;

    /**
     * ct is used both to inflate rows and as the context for Glide's image requests.
     */
    Adapter(Context ct, ArrayList al)
    {
        Log.d("test","adapter called" );
        this.ct = ct;
        this.al = al;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout's size parameters are applied.
        View view = LayoutInflater.from(ct).inflate(R.layout.wallpaper_list_layout,parent,false);
        Log.d("test","layout inflated");
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position)
    {
        Log.d("test","onBindViewHolder Called" );
        holder.tv1.setText("Set Wallpaper");
        // The image loads asynchronously. The bitmap is put into the holder only if it still shows
        // this position, not once recycled for another. SOURCE caches the downloaded data rather
        // than the cropped result.
        Glide.with(ct).load(MainActivity.imageUrl.get(position)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().placeholder(R.drawable.loading).into(new SimpleTarget<Bitmap>(){
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                if (holder.getAdapterPosition() == position) {
                    holder.iv.setImageBitmap(bitmap);
                }

            }
        });

        Log.d("test","img set to imageview" );

        // Each bind installs a new listener, so a recycled row always taps through to the URL of
        // its latest bound position.
        holder.ll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                FirstPage.setWallpaper(ct,MainActivity.imageUrl.get(position));

            }
        });

    }

    @Override
    public int getItemCount()
    {
        Log.d("test","returned size is "+MainActivity.imageUrl.size() );
        // Read from the static list on every call, so clearing that list (as MyAdapter does before
        // a launch) drops the count to zero too.
        return MainActivity.imageUrl.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder
    {
        TextView tv1;
        ImageView iv;
        RelativeLayout ll;



        /**
         * Finds the label, image and tappable layout once, so later binds reuse them without
         * searching the view tree again.
         */
        public MyHolder(View view)
        {
            super(view);
            Log.d("test","Holder Class called" );
            tv1=view.findViewById(R.id.setWall);
            iv = view.findViewById(R.id.imageView);
            ll=view.findViewById(R.id.sampleRelativeLayout);

        }
    }

}
